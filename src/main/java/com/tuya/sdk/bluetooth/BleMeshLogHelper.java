/*
 * Builds Bluetooth mesh log records and hands them to the log plugin that PluginManager looks up.
 * Each log method fills a MeshLogUploadDataBean with a numeric type, the device id and, in some
 * cases, a description or DPS map. It then passes the bean to uploadLog, which wraps it in a
 * one-element "data" list and sends it through the plugin's temporaryEvent. The callback given
 * there calls mergeDataLists, which joins the "data" lists of the entries it receives into one
 * map. logEvent is a separate path that sends a caller's map straight to the plugin's event
 * method.
 */
package com.tuya.sdk.bluetooth;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.sdk.blelib.utils.BluetoothUtils;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.blemesh.bean.MeshLogUploadDataBean;
import com.tuya.smart.interior.log.ITuyaLogPlugin;
import com.tuya.smart.sdk.api.ITemporaryCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe ble mesh log helper
 */
public class BleMeshLogHelper {



    /**
     * mergeLog
     * @param logDataList logDataList
     * @return List<Map<String, Object>>
     */
    public static List mergeDataLists(List logDataList){
        // Unchecked cast from the raw list. Every element is assumed to be a String-keyed map in
        // the shape uploadLog builds.
        return mergeLogData((List<Map<String, Object>>) logDataList);
    }

    /**
     * Joins the "data" lists of all input maps into one list, keeping their input order. Example:
     * inputs holding [a] and [b, c] give a single map whose "data" is [a, b, c]. An entry without
     * "data" is skipped. If an entry's "data" is not a List, the cast throws ClassCastException,
     * which is caught and printed so the remaining entries still merge.
     */
    public static List<Map<String, Object>> mergeLogData(List<Map<String, Object>> jsonList) {

        // process json data
        List mergedData = new ArrayList();
        for (Map<String, Object> json : jsonList) {
            try {
                List dataList =  (List) json.get("data");
                if (dataList != null) {
                    mergedData.addAll(dataList);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        // return null if no data
        if (mergedData.isEmpty()) {
            // Returns null rather than an empty list when nothing was collected, which includes an
            // empty input list, so callers must check for null.
            return null;
        }

        // set merged data to result
        Map<String, Object> resultJson = new HashMap<>();
        resultJson.put("data", mergedData);

        // return merged result in a list
        List<Map<String, Object>> resultList = new ArrayList<>();
        resultList.add(resultJson);

        return resultList;
    }


    /**
     * logEvent
     * @param pid pid
     * @param params params
     */
    public static void logEvent(String pid, Map<String,Object> params){
        // Nothing is sent when no log plugin is registered, and no error is raised.
        ITuyaLogPlugin plugin = PluginManager.service(ITuyaLogPlugin.class);
        if(plugin != null){
            plugin.event(pid,params);
        }
    }




    /**
     * logConnectStart
     * @param devId devId
     */
    public static void logConnectStart(String  devId){
        MeshLogUploadDataBean meshLogUploadDataBean =new MeshLogUploadDataBean();
        // Type 1 marks the start of a connection attempt; the other methods use 2 to 6.
        meshLogUploadDataBean.setType(1);
        meshLogUploadDataBean.setDevId(devId);
        uploadLog(meshLogUploadDataBean);
    }

    /**
     * logDeleteResult
     * @param devId devId
     * @param success success
     * @param errorMsg errorMsg
     */
    public static void logDeleteResult(String  devId, boolean success, String errorMsg){
        // Type 4 records a delete, with the outcome as text. A failure appends the caller's
        // message after the "error:" label.
        MeshLogUploadDataBean meshLogUploadDataBean =new MeshLogUploadDataBean();
        meshLogUploadDataBean.setType(4);
        meshLogUploadDataBean.setDevId(devId);
        if(success){
            meshLogUploadDataBean.setDes("delete success");
        }else{
            meshLogUploadDataBean.setDes("delete failure,error:"+errorMsg);
        }
        uploadLog(meshLogUploadDataBean);
    }

    /**
     * logConnectResult
     * @param devId devId
     * @param success success
     */
    public static void logConnectResult(String  devId, boolean success){
        MeshLogUploadDataBean meshLogUploadDataBean =new MeshLogUploadDataBean();
        // Success is type 2. Failure is type 3 with a note on whether Bluetooth was enabled at the
        // moment the failure was logged.
        if(success){
            meshLogUploadDataBean.setType(2);
        }else{
            meshLogUploadDataBean.setType(3);
            if(BluetoothUtils.isBluetoothEnabled()){
                meshLogUploadDataBean.setDes("bluetooth open");
            }else{
                meshLogUploadDataBean.setDes("bluetooth close");
            }
        }

        meshLogUploadDataBean.setDevId(devId);
        uploadLog(meshLogUploadDataBean);
    }

    /**
     * logDpsRecord
     * @param devId devId
     * @param dpStr dps
     * @param beControl is be control
     */
    public static void logDpsReport(String  devId, String dpStr, boolean beControl){
      // Parses the DPS JSON into an insertion-ordered map, so the data points keep the order they
      // had in the string. A parse result that is null or has no entries ends the method without
      // logging.
      LinkedHashMap<String,Object> dps = JSONObject.parseObject(dpStr, new TypeReference<LinkedHashMap<String,Object>>(){});
      if(dps == null || dps.isEmpty()){
          return;
      }

      MeshLogUploadDataBean meshLogUploadDataBean =new MeshLogUploadDataBean();
      // Type 5 when beControl is true, type 6 otherwise. The parsed map travels with the record.
      if(beControl){
          meshLogUploadDataBean.setType(5);
      }else{
          meshLogUploadDataBean.setType(6);
      }

      meshLogUploadDataBean.setDevId(devId);
      meshLogUploadDataBean.setDps(dps);
      uploadLog(meshLogUploadDataBean);
    }

    /**
     * log ble mesh event
     * @param meshLogUploadDataBean bean
     */
    public static void uploadLog(MeshLogUploadDataBean meshLogUploadDataBean){
        // Each record is sent as a one-element list under "data", which is the shape mergeLogData
        // reads when batches are joined.
        List dataList = new ArrayList();
        dataList.add(meshLogUploadDataBean);
        HashMap<String,Object> logMap =new HashMap<>();
        logMap.put("data",dataList);
        ITuyaLogPlugin plugin = PluginManager.service(ITuyaLogPlugin.class);
        if(plugin != null){
            // The same string is passed as both event code and event key. The callback returns
            // whatever mergeDataLists builds from the list the plugin hands it, which can be null.
            plugin.temporaryEvent("c07fd4cf7b4790aac531f45f3cd7cc6f", "c07fd4cf7b4790aac531f45f3cd7cc6f", logMap, 10, new ITemporaryCallBack() {
                @Override
                public List<Map<String, Object>> onHandler(String eventCode, String eventKey, List<Map<String, Object>> list) {
                    return BleMeshLogHelper.mergeDataLists(list);
                }
            });
        }
    }


}
