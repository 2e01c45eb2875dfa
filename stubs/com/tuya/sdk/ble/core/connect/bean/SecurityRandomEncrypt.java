// Stand-in answer bean: a random number that the cloud encrypted.
package com.tuya.sdk.ble.core.connect.bean;

public class SecurityRandomEncrypt {
    private String encryptedRandom;

    public String getEncryptedRandom() {
        return encryptedRandom;
    }

    public void setEncryptedRandom(String encryptedRandom) {
        this.encryptedRandom = encryptedRandom;
    }
}
