/*
 * Static builders for short command byte arrays: two fixed three-byte headers and two-byte frames
 * that tag one value.
 */
package com.tuya.sdk.bluetooth;

public class BleCommandBytes {

    // 0x54 0x59 为 ASCII "TY"
    public static byte[] buildHeaderZero() {
       return new byte[]{0x00,0x54,0x59};
    }

    public static byte[] buildHeaderNine() {
        return new byte[]{0x09,0x54,0x59};
    }

    public static byte[] buildFrameEight(int value) {
        // The cast keeps only the low 8 bits, so 300 becomes 44.
        return new byte[]{0x08, (byte) value};
    }

    public static byte[] buildFrameSix(int value) {
        return new byte[]{0x06, (byte) value};
    }


}
