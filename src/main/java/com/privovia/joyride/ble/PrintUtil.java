package com.privovia.joyride.ble;

/**
 * Formats command frames for the log.
 */
public class PrintUtil {

    private final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Two uppercase hex digits per byte, no separators; for example {0xA3, 0x05} gives "A305".
     */
    public static String toHexString(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // The mask turns a negative byte into 0..255: byte 0xA3 is -93, v becomes 163, and the
            // digits are A (163 >>> 4 = 10) and 3 (163 & 0x0F).
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
}
