// Stand-in for the interface of a search for the devices activated under a token.
package com.tuya.smart.interior.config;

public interface ICheckDevAcitveStatusByToken {
    void startSearch();

    void onDestroy();
}
