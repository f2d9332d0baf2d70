/*
 * Encodes bytes as uppercase hex with no separators; toHexString just calls encode.
 */
package com.cyrelio.sdk.utils;

/**
 * Base16（十六进制）编码，大写，无分隔
 */
public class Base16Utils {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static String encode(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Shift then mask, so a negative byte such as -1 (0xFF) gives index 15, "F".
            out[i * 2] = DIGITS[(data[i] >> 4) & 0x0F];
            out[i * 2 + 1] = DIGITS[data[i] & 0x0F];
        }
        return new String(out);
    }

    public static String toHexString(byte[] data) {
        return encode(data);
    }
}
