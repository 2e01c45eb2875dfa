// Stand-in answer bean: the server certificate from the cloud.
package com.tuya.sdk.ble.core.connect.bean;

public class SecurityServerCert {
    private String cert;

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }
}
