/*
 * Static helpers that render bytes as hex text for logs, pad or fill byte arrays, and convert
 * between primitives, strings and byte arrays. Multi-byte numbers are laid out little-endian,
 * lowest byte at index 0, and each bytesToX reads back exactly what the matching xToBytes wrote.
 * Float and double go through their IEEE bit patterns and reuse the int and long converters.
 */
package com.cyrelio.sdk.utils;

import java.nio.charset.Charset;

public class ByteUtils {

    public static String bytesToHex(byte[] b) {
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF stops sign extension, so a byte of -1 becomes "ff", not
            // "ffffffff"; e.g. {0x0A, 0xFF} gives "0AFF".
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            hexString.append(hex.toUpperCase());
        }
        return hexString.toString();
    }

    public static byte[] padBytes(final byte[] src, final int len) {
        // When src is already long enough the same array is returned, not a copy, and it is never
        // truncated.
        if (src.length >= len) return src;
        // Shorter input is zero-padded at the end; e.g. {1, 2} with len 4 gives {1, 2, 0, 0}.
        final byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            if (i < src.length) {
                result[i] = src[i];
            } else {
                result[i] = 0;
            }
        }
        return result;
    }

    public static String toHexLog(byte[] data) {
        // The 0x30 limit is 48 characters, which is 16 bytes at three characters ("XX ") each.
        return toSpacedHex(data, 0x30);
    }

    public static String toSpacedHex(byte[] data, int i) {
        // A space follows each pair of characters of the Base16Utils output; the cut below counts
        // characters, including those spaces.
        String s = Base16Utils.encode(data).replaceAll("(.{2})", "$1 ");
        if (s.length() > i) s = s.substring(0, i);
        return s;
    }

    /**
     * char转换成byte[2]
     */
    public static byte[] charToBytes(char value) {
        byte[] rst = new byte[2];
        // Low byte first; e.g. 'A' (0x0041) gives {0x41, 0x00}.
        rst[0] = (byte) (value);
        rst[1] = (byte) (value >> 8);
        return rst;
    }

    /**
     * double转换成byte[8]
     */
    public static byte[] doubleToBytes(double d) {
        long value = Double.doubleToLongBits(d);
        byte[] byteRet = longToBytes(value);
        return byteRet;
    }

    /**
     * float转换成byte[4]
     */
    public static byte[] floatToBytes(float f) {
        int fbit = Float.floatToIntBits(f);
        byte[] byteRet = intToBytes(fbit);
        return byteRet;
    }

    /**
     * int转换成byte[4]
     */
    public static byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];
        // E.g. 0x12345678 gives {0x78, 0x56, 0x34, 0x12}; the byte casts keep only the low 8 bits,
        // so the sign carried by the arithmetic shift does not matter.
        bytes[0] = (byte) (value & 0x000000ff);
        bytes[1] = (byte) ((value & 0x0000ff00) >> 8);
        bytes[2] = (byte) ((value & 0x00ff0000) >> 16);
        bytes[3] = (byte) ((value & 0xff000000) >> 24);
        return bytes;
    }

    /**
     * long转换成byte[8]
     */
    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        // The byte cast keeps only the low 8 bits of each shifted value, so each slot holds
        // exactly one byte of value.
        bytes[0] = (byte) (value & 0x00000000000000ff);
        bytes[1] = (byte) ((value & 0x000000000000ff00) >> 8);
        bytes[2] = (byte) ((value & 0x0000000000ff0000) >> 16);
        bytes[3] = (byte) ((value & 0x00000000ff000000) >> 24);
        bytes[4] = (byte) ((value & 0x000000ff00000000L) >> 32);
        bytes[5] = (byte) ((value & 0x0000ff0000000000L) >> 40);
        bytes[6] = (byte) ((value & 0x00ff000000000000L) >> 48);
        bytes[7] = (byte) ((value & 0xff00000000000000L) >> 56);
        return bytes;
    }

    /**
     * 将String用gbk编码方式转换成byte数组
     */

    public static byte[] gbkStringToBytes(String s) {
        return stringToBytes(s, "GBK");

    }

    /**
     * 将String按照指定编码方式转换成byte数组
     */
    public static byte[] stringToBytes(String s, String charsetName) {
        return s.getBytes(Charset.forName(charsetName));
    }

    /**
     * short转换成byte[2]
     */
    public static byte[] shortToBytes(short value) {
        return new byte[]{
                (byte) (value & 0x00ff),
                (byte) ((value & 0xff00) >> 8)
        };
    }

    /**
     * byte[2]转换成char
     */
    public static char bytesToChar(byte[] bytes) {
        // Reverses charToBytes: {0x41, 0x00} gives 'A'.
        char c0 = (char) (bytes[0] & 0x00ff);
        char c1 = (char) (bytes[1] << 8 & 0xff00);
        return (char) (c0 | c1);
    }

    /**
     * byte[8]转换成double
     */
    public static double bytesToDouble(byte[] bytes) {
        long l = bytesToLong(bytes);
        return Double.longBitsToDouble(l);
    }

    /**
     * byte[4]转换成float
     */
    public static float bytesToFloat(byte[] bytes) {
        int l = bytesToInt(bytes);
        return Float.intBitsToFloat(l);
    }

    /**
     * byte[4]转换成int
     */
    public static int bytesToInt(final byte[] bytes) {
        int i0 = (bytes[0] & 0x000000ff);
        // Masking after the shift drops the sign bits a negative byte would spread into the higher
        // bytes; only indexes 0 to 3 are read, and a shorter array throws.
        int i1 = (bytes[1] << 8 & 0x0000ff00);
        int i2 = (bytes[2] << 16 & 0x00ff0000);
        int i3 = (bytes[3] << 24 & 0xff000000);
        return i0 | i1 | i2 | i3;
    }

    public static int bytesToUnsignedShort(final byte[] bytes) {
        int i0 = (bytes[0] & 0x000000ff);
        // Masks before shifting, so the result stays in 0 to 65535: {0xFF, 0xFF} gives 65535,
        // where bytesToShort gives -1.
        int i1 = (bytes[1] & 0x000000ff) << 8;

        return i0 | i1;
    }

    /**
     * byte[8]转换成long
     */
    public static long bytesToLong(final byte[] bytes) {
        // Each byte is widened to long before shifting, so shifts of 32 and more reach the upper
        // half instead of wrapping as an int shift would.
        long l0 = ((long) bytes[0] & 0x00000000000000ff);
        long l1 = ((long) bytes[1] << 8 & 0x000000000000ff00);
        long l2 = ((long) bytes[2] << 16 & 0x0000000000ff0000);
        long l3 = ((long) bytes[3] << 24 & 0x00000000ff000000L);
        long l4 = ((long) bytes[4] << 32 & 0x000000ff00000000L);
        long l5 = ((long) bytes[5] << 40 & 0x0000ff0000000000L);
        long l6 = ((long) bytes[6] << 48 & 0x00ff000000000000L);
        long l7 = ((long) bytes[7] << 56 & 0xff00000000000000L);
        return l0 | l1 | l2 | l3 | l4 | l5 | l6 | l7;
    }

    /**
     * byte[2]转换成short
     */
    public static short bytesToShort(byte[] bytes) {
        short s0 = (short) (bytes[0] & 0x00ff);
        short s1 = (short) (bytes[1] << 8 & 0xff00);
        return (short) (s0 | s1);
    }

    /**
     * 将字节数组用gbk编码的方式转换为String。
     */
    public static String gbkBytesToString(byte[] b) {
        return bytesToString(b, "GBK");
    }

    /**
     * 将字节数组用指定编码的方式转换为String。
     */
    public static String bytesToString(byte[] b, String charsetName) {
        return new String(b, Charset.forName(charsetName));
    }

    public static byte[] newFilledBytes(final int length) {
        // Every byte is set to 0xFF; a negative length throws NegativeArraySizeException.
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = (byte) 0xff;
        }
        return result;
    }
}
