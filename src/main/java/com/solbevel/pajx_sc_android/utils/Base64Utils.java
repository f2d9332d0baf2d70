/*
 * Converts bytes to standard Base64 text ('A'–'Z', 'a'–'z', '0'–'9', '+', '/', with '=' padding)
 * and back with its own tables. The static block fills ENCODE_TABLE with the 64 symbols and
 * DECODE_TABLE with each ASCII symbol's 6-bit value, or -1 for anything else. decode drops spaces,
 * tabs, CR and LF and then reads groups of four, returning null for a bad character, bad padding
 * or nonzero leftover bits. encode writes four characters for each three bytes and pads the last
 * group, and it never wraps lines.
 */
package com.solbevel.pajx_sc_android.utils;

public class Base64Utils {

    private static final int BASE64_ALPHABET_SIZE = 64;
    /**
     * ANDing a byte with this is nonzero only when the byte is negative, which is how encode tells
     * whether a right shift filled in sign bits.
     */
    private static final int HIGH_BIT_MASK = 0xFFFFFF80;
    private static final int BITS_PER_BYTE = 8;
    private static final int BITS_PER_BLOCK = 24;
    private static final int SIXTEEN_BITS = 16;
    private static final int CHARS_PER_GROUP = 4;
    private static final int ASCII_TABLE_SIZE = 128;

    static private char PAD_CHAR = '=';

    /**
     * Indexed by character code, with -1 marking non-alphabet characters. Only codes below 128 are
     * valid indices, which isBase64Char checks first.
     */
    static private byte[] DECODE_TABLE = new byte[ASCII_TABLE_SIZE];

    static private char[] ENCODE_TABLE = new char[BASE64_ALPHABET_SIZE];

    static {
        for (int i = 0; i < ASCII_TABLE_SIZE; i++) {
            DECODE_TABLE[i] = -1;
        }
        // For example, 'C' maps to 2, 'c' to 28 and '7' to 59.
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
        int idx = 0;
        for (int i = 'A'; i <= 'Z'; i++) {
            ENCODE_TABLE[idx++] = (char) i;
        }
        for (int i = 'a'; i <= 'z'; i++) {
            ENCODE_TABLE[idx++] = (char) i;
        }
        for (int i = '0'; i <= '9'; i++) {
            ENCODE_TABLE[idx++] = (char) i;
        }
        ENCODE_TABLE[idx++] = '+';
        ENCODE_TABLE[idx] = '/';
    }

    private static boolean isBase64Char(char c) {
        return (c < ASCII_TABLE_SIZE) && (DECODE_TABLE[c] != -1);
    }

    private static boolean isPadChar(char c) {
        return c == PAD_CHAR;
    }

    private static boolean isWhitespace(char c) {
        return (c == ' ') || (c == '\r') || (c == '\n') || (c == '\t');
    }

    /**
     * Compacts the array in place by moving non-whitespace characters to the front and returning
     * their count. Entries past that count are stale and must be ignored.
     */
    private static int removeWhitespace(char[] data) {
        if (data == null) {
            return 0;
        }
        int newSize = 0;
        int len = data.length;
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(data[i])) {
                data[newSize++] = data[i];
            }
        }
        return newSize;
    }

    public static byte[] decode(String base64Data) {

        if (base64Data == null) {
            return null;
        }

        char[] base64CharData = base64Data.toCharArray();
        int effectiveLength = removeWhitespace(base64CharData);

        // After whitespace is removed the length must be a multiple of four, so "QQ=" with three
        // characters returns null.
        if (effectiveLength % CHARS_PER_GROUP != 0) {
            return null;
        }

        int groupCount = effectiveLength / CHARS_PER_GROUP;
        // Empty or all-whitespace input gives an empty array, not null.
        if (groupCount == 0) {
            return new byte[0];
        }
        // Sized for full groups only, and cut to size later if the last group carries padding.
        byte[] byteResult = new byte[groupCount * 3];

        byte b3;

        byte b2;

        byte b1;

        byte b0;
        int g = 0;
        int i = 0;
        int outputIndex = 0;
        // Every group but the last is decoded here, where '=' is rejected, and the last group is
        // handled below because it may end with padding.
        for (; g < groupCount - 1; ++g) {
            char char0 = base64CharData[i++];
            char char1 = base64CharData[i++];
            char char2 = base64CharData[i++];
            char char3 = base64CharData[i++];

            if (!isBase64Char(char0) || !isBase64Char(char1)
                    || !isBase64Char(char2) || !isBase64Char(char3)) {
                return null;
            }
            b0 = DECODE_TABLE[char0];
            b1 = DECODE_TABLE[char1];
            b2 = DECODE_TABLE[char2];
            b3 = DECODE_TABLE[char3];
            // Packs four 6-bit values into three bytes, and the (byte) casts drop bits shifted
            // above eight. For example, "TWFu" gives 19, 22, 5 and 46, which become 0x4D, 0x61 and
            // 0x6E ("Man").
            byteResult[outputIndex++] = (byte) ((b0 << 2) | (b1 >> 4));
            byteResult[outputIndex++] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
            byteResult[outputIndex++] = (byte) (b3 | (b2 << 6));
        }

        char byte0 = base64CharData[i++];
        char byte1 = base64CharData[i++];
        if (!isBase64Char(byte0) || !isBase64Char(byte1)) {
            return null;
        }
        b0 = DECODE_TABLE[byte0];
        b1 = DECODE_TABLE[byte1];

        // Despite their names, these are the third and fourth characters of the last group.
        char char3 = base64CharData[i++];
        char char4 = base64CharData[i++];
        if (!isBase64Char(char3) || !isBase64Char(char4)) {
            // last group carries padding
            if (isPadChar(char3) && isPadChar(char4)) {
                // "xx==" carries one byte, so the second value's low 4 bits must be zero. For
                // example, "QQ==" gives 16 and 16, which become the single byte 0x41.
                if ((b1 & 0xf) != 0) {
                    return null;
                }
                // After the loop g is groupCount-1 and outputIndex equals g*3, so the full groups
                // are copied and one byte is appended.
                byte[] tmp = new byte[g * 3 + 1];
                System.arraycopy(byteResult, 0, tmp, 0, g * 3);
                tmp[outputIndex] = (byte) ((b0 << 2) | (b1 >> 4));
                return tmp;
            } else if (!isPadChar(char3) && isPadChar(char4)) {
                b2 = DECODE_TABLE[char3];
                if ((b2 & 0x3) != 0) {
                    return null;
                }
                byte[] tmp = new byte[g * 3 + 2];
                System.arraycopy(byteResult, 0, tmp, 0, g * 3);
                tmp[outputIndex++] = (byte) ((b0 << 2) | (b1 >> 4));
                tmp[outputIndex] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
                return tmp;
            } else {
                // Reached when '=' is followed by a non-pad character or when an invalid character
                // appears, and either way the text is rejected.
                return null;
            }
        }

        b2 = DECODE_TABLE[char3];
        b3 = DECODE_TABLE[char4];
        byteResult[outputIndex++] = (byte) ((b0 << 2) | (b1 >> 4));
        byteResult[outputIndex++] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
        byteResult[outputIndex++] = (byte) (b2 << 6 | b3);
        return byteResult;
    }

    public static String encode(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        }
        // Lengths are counted in bits. For example, 5 bytes are 40 bits, which is one full 24-bit
        // block plus 16 left over, so the output is 8 characters ending in one '='.
        int lengthDataBits = binaryData.length * BITS_PER_BYTE;
        if (lengthDataBits == 0) {
            return "";
        }

        int fewerThan24bits = lengthDataBits % BITS_PER_BLOCK;

        int numberTriplets = lengthDataBits / BITS_PER_BLOCK;
        char encodedData[];
        if (fewerThan24bits != 0) {
            encodedData = new char[(numberTriplets + 1) * CHARS_PER_GROUP];
        } else {
            encodedData = new char[numberTriplets * CHARS_PER_GROUP];
        }
        byte byte1 = 0;
        byte byte2 = 0;
        byte byte3 = 0;
        int encodedIndex = 0;
        int dataIndex = 0;
        int i = 0;

        byte val1 = 0;
        byte val2 = 0;
        byte val3 = 0;
        byte val4 = 0;

        for (i = 0; i < numberTriplets; i++) {
            byte1 = binaryData[dataIndex++];
            byte2 = binaryData[dataIndex++];
            byte3 = binaryData[dataIndex++];

            val1 = (byte) (byte2 & 0xf);
            val2 = (byte) (byte1 & 0x3);

            // A right shift of a negative byte fills with ones, the XOR clears two of them, and &
            // 0x3F keeps six bits. For example, 0xFF >> 2 is -1, and this leaves 63, the top six
            // bits of 0xFF.
            val3 = (byte) ((byte1 & HIGH_BIT_MASK) == 0 ? (byte1 >> 2) : (byte1 >> 2) ^ 0xc0);
            val3 &= 0x3F;

            val4 = (byte) ((byte2 & HIGH_BIT_MASK) == 0 ? byte2 >> 4 : (byte2 >> 4) ^ 0xf0);
            val4 &= 0x3F;

            byte val5 = (byte) ((byte3 & HIGH_BIT_MASK) == 0 ? (byte3 >> 6)
                    : (byte3 >> 6) ^ 0xfc);
            val5 &= 0x3F;

            // Input the 6 bits of the first val directly into the output stream
            encodedData[encodedIndex++] = ENCODE_TABLE[val3];

            // Translate the remaining 4 bits to base64 style data
            val3 = (byte) (val2 << 4 | val4);
            // val2 holds byte1's low 2 bits and val4 holds byte2's high 4, together forming the
            // second index.
            encodedData[encodedIndex++] = ENCODE_TABLE[val3];

            // Translate the other 4 bits to base64 style data
            val3 = (byte) (val1 << 2 | val5);
            // byte2's low 4 bits are joined with byte3's top 2 bits.
            encodedData[encodedIndex++] = ENCODE_TABLE[val3];

            // Translate the remaining 6 bits to base64 style data
            byte3 &= 0x3F;
            // byte3 is read again on each pass, so masking it in place does not affect later
            // triplets.
            encodedData[encodedIndex++] = ENCODE_TABLE[byte3];

        }

        // One byte left over gives two characters and "==", and the second character holds the
        // byte's low 2 bits with zeros below. For example, 0x41 gives 16 and 16, written as
        // "QQ==".
        if (fewerThan24bits == BITS_PER_BYTE) {
            // data has 8 bits
            byte1 = binaryData[dataIndex];
            val2 = (byte) (byte1 & 0x3);
            val3 = (byte) ((byte1 & HIGH_BIT_MASK) == 0 ? (byte1 >> 2)
                    : (byte1 >> 2) ^ 0xc0);
            val3 &= 0x3F;
            encodedData[encodedIndex++] = ENCODE_TABLE[val3];
            val3 = (byte) (val2 << 4);
            encodedData[encodedIndex++] = ENCODE_TABLE[val3];

            // write '=' character to display the 2 trailing ='s
            encodedData[encodedIndex++] = PAD_CHAR;

            encodedData[encodedIndex++] = PAD_CHAR;

        } else if (fewerThan24bits == SIXTEEN_BITS) {
            // data has 16 bits
            byte1 = binaryData[dataIndex];
            // Two bytes left over give three characters and one '='. For example, 0x4D, 0x61 gives
            // 19, 22 and 4, written as "TWE=".
            byte2 = binaryData[dataIndex + 1];

            val1 = (byte) (byte2 & 0xf);
            val2 = (byte) (byte1 & 0x3);

            // take the first 6 bits of the first val and translate to base64
            // form
            val3 = (byte) ((byte1 & HIGH_BIT_MASK) == 0 ? (byte1 >> 2)
                    : (byte1 >> 2) ^ 0xc0);
            val3 &= 0x3F;

            val4 = (byte) ((byte2 & HIGH_BIT_MASK) == 0 ? (byte2 >> 4)
                    : (byte2 >> 4) ^ 0xf0);
            val4 &= 0x3F;

            encodedData[encodedIndex++] = ENCODE_TABLE[val3];

            // shift all of the first val 4 bits left, append the second val 4
            // bits from the right, translate the resulting 6 bit value to base64
            // encoding
            val3 = (byte) ((val2 << 4) | val4);
            encodedData[encodedIndex++] = ENCODE_TABLE[val3];

            // shift the second val 2 bits to the left and translate the value
            // to base64
            // encoding
            val3 = (byte) (val1 << 2);
            encodedData[encodedIndex++] = ENCODE_TABLE[val3];
            // Write out one pad character since this is a 2 byte
            // group
            encodedData[encodedIndex++] = PAD_CHAR;

        }
        return new String(encodedData);
    }


}
