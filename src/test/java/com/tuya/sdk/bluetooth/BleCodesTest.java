/*
 * Checks the pure helpers for status codes and command frames, with no host needed.
 * ConfigStatusCodes maps a status constant to its protocol code string, to its name, and to a text
 * of name plus description, with fixed fallbacks for an unknown code. BleCommandBytes builds short
 * byte frames, checked here against their exact expected bytes.
 */
package com.tuya.sdk.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BleCodesTest {

    @Test
    public void statusCodesGiveProtocolCodeNameAndDescription() {
        assertEquals("110", ConfigStatusCodes.toProtocolCode(ConfigStatusCodes.CONFIG_DEVICE_NOT_FOUND));
        assertEquals("101", ConfigStatusCodes.toProtocolCode(ConfigStatusCodes.CONNECT_AUTO_DISCONNECT));
        assertEquals("116", ConfigStatusCodes.toProtocolCode(ConfigStatusCodes.CONFIG_SERVER_REGISTER_ERROR));
        assertEquals("3", ConfigStatusCodes.toProtocolCode(ConfigStatusCodes.CONFIG_PHASE_3));
        // An unknown code such as 999 gives unknown[999] instead of failing.
        assertEquals("unknown[999]", ConfigStatusCodes.toProtocolCode(999));
        assertEquals("BZS_OTA_TIMEOUT", ConfigStatusCodes.getStatusName(ConfigStatusCodes.BZS_OTA_TIMEOUT));
        assertEquals("CONNECT_AUTO_DISCONNECT auto disconnect",
                ConfigStatusCodes.describeStatus(ConfigStatusCodes.CONNECT_AUTO_DISCONNECT));
        // A status with no description gives its name alone; an unknown code gives unknown
        // followed by the number.
        assertEquals("WIFI_PARAM_ERROR", ConfigStatusCodes.describeStatus(ConfigStatusCodes.WIFI_PARAM_ERROR));
        assertEquals("unknown 999", ConfigStatusCodes.describeStatus(999));
    }

    @Test
    public void commandFramesCarryTheirHeaderAndValue() {
        assertArrayEquals(new byte[]{0x00, 'T', 'Y'}, BleCommandBytes.buildHeaderZero());
        assertArrayEquals(new byte[]{0x09, 'T', 'Y'}, BleCommandBytes.buildHeaderNine());
        // 255 fits in one byte and appears as 0xff once cast.
        assertArrayEquals(new byte[]{0x08, (byte) 0xff}, BleCommandBytes.buildFrameEight(255));
        assertArrayEquals(new byte[]{0x06, 0x01}, BleCommandBytes.buildFrameSix(1));
    }
}
