package com.privovia.joyride.ble;

/**
 * Frame checksum for the OGB command frames.
 * <p>
 * OGBScooterLockManager.CRCByte runs calcCRC8 over the whole masked frame, header included, and
 * appends {@code (byte) (x & 0xFF)} as the single last byte. The caller passes no seed, no
 * reflection and no final XOR, and keeps only the low 8 bits, so the plain catalogue CRC-8 is
 * used: polynomial x^8 + x^2 + x + 1 (0x07), init 0x00, not reflected, no final XOR
 * (CRC-8/SMBUS, check value 0xF4 for "123456789").
 */
public class CRCUtil {

    public static int calcCRC8(byte[] data) {
        int crc = 0x00;
        for (byte b : data) {
            // & 0xFF turns a signed byte into 0..255, so 0x80..0xFF are not sign-extended into the
            // register.
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                if ((crc & 0x80) != 0) {
                    // & 0xFF drops the bit shifted past 8, keeping crc in 0..255. Example: {0x01}
                    // shifts to 0x80 after seven rounds, then gives 0x07.
                    crc = ((crc << 1) ^ 0x07) & 0xFF;
                } else {
                    crc = (crc << 1) & 0xFF;
                }
            }
        }
        // An empty array gives 0x00.
        return crc;
    }
}
