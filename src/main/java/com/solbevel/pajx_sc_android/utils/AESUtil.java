/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding and carries the ciphertext as Base64
 * text from Android's Base64 class. To encrypt, the UTF-8 bytes of the text are enciphered, with
 * the key and IV taken from the bytes of their strings. To decrypt, those steps run in reverse,
 * reading the key as ASCII, and any failure gives null. The static encrypt and the instance
 * encryptCbc do the same work, and the instance methods are reached through a singleton created on
 * first use. generateRandomHex draws bytes from SHA1PRNG and formats them through bytesToHex and
 * appendHexByte.
 */
package com.solbevel.pajx_sc_android.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Base64;

import java.security.Provider;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    /**
     * Returns null without encrypting when the key is null or the IV is not 16 characters long.
     * AES picks its key size from the key's byte count, so a 16-character ASCII key gives AES-128
     * and a 32-character one gives AES-256, while other lengths make init throw. A null input text
     * or IV throws rather than returning null.
     */
    public static String encrypt(String in, String key, String iv) throws Exception {
        if (key == null) {
            return null;
        }
        // 判断IV是否为16位
        if (iv.length() != 16) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] raw = key.getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(raw, "AES");
        IvParameterSpec iv2 = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv2);
        byte[] encrypted = cipher.doFinal(in.getBytes("utf-8"));
        // Base64.DEFAULT wraps lines every 76 characters and ends with a newline, so long results
        // contain line breaks.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    private static final String HEX_DIGITS = "0123456789ABCDEF";

    //将一个字节的数转换成十六进制字符
    private static void appendHexByte(StringBuffer buf, byte b) {
        // High nibble first, masked with 0xf so that negative bytes stay in range: (byte)0xF0 >> 4
        // is -1, and & 0xf turns it into 15, which appends 'F'.
        buf.append(HEX_DIGITS.charAt((b >> 4) & 0xf));
        buf.append(HEX_DIGITS.charAt(b & 0xf));
    }

    // 每个半字节映射为 'a' 到 'p' 中的一个字符
    public static String bytesToLowerHex(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Each nibble is added to 'a' instead of being looked up, so byte 0x3C becomes "dm" (3
            // and 12), and the output is twice as long as the input.
            sb.append((char) (((b[i] >> 4) & 0xf) + 'a'));
            sb.append((char) (((b[i]) & 0xf) + 'a'));
        }
        return sb.toString();
    }

    /**
     * 生成8个字节16位的Hex随机数
     */
    public static String generateRandomHex() {
        SecureRandom sr;
        try {
            // Eight random bytes become a 16-character uppercase hex string through bytesToHex. If
            // SHA1PRNG is unavailable, the stack trace is printed and null is returned.
            sr = SecureRandom.getInstance("SHA1PRNG");
            byte[] bytes = new byte[8];
            sr.nextBytes(bytes);
            return bytesToHex(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private static AESUtil instance;

    /**
     * Created on first call with no locking. The class has no instance fields, so the instance
     * only gives access to decrypt, encryptCbc and decryptCbc.
     */
    public static AESUtil getInstance() {
        if (instance == null) {
            instance = new AESUtil();
        }
        return instance;
    }

    private AESUtil() {

    }

    private static final String ALGORITHM_AES = "AES";
    private static final String ALGORITHM_SHA1PRNG = "SHA1PRNG";

    /**
     * 以key为种子生成128位AES密钥
     */
    @SuppressLint("DeletedProvider")
    private static byte[] generateAesKey(byte[] key) throws Exception {
        // Draws a 128-bit key from a SHA1PRNG seeded with the given bytes. The source depends on
        // the SDK level: the CryptoProvider class below above 23, the provider registered as
        // "Crypto" from 17 to 23, and the default lookup otherwise.
        KeyGenerator kgen = KeyGenerator.getInstance(ALGORITHM_AES);
        SecureRandom secureRandom = null;
        if (android.os.Build.VERSION.SDK_INT > 23) {
            secureRandom = SecureRandom.getInstance(ALGORITHM_SHA1PRNG, new CryptoProvider());
        } else if (android.os.Build.VERSION.SDK_INT >= 17) {
            secureRandom = SecureRandom.getInstance(ALGORITHM_SHA1PRNG, "Crypto");
        } else
            secureRandom = SecureRandom.getInstance(ALGORITHM_SHA1PRNG);
        secureRandom.setSeed(key);
        kgen.init(128, secureRandom); // 生成AES Key
        SecretKey skey = kgen.generateKey();
        return skey.getEncoded();
    }

    private static String bytesToHex(byte[] bytes) {
        // A null array gives an empty string rather than null, and the buffer is sized for two
        // characters per byte.
        if (bytes == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHexByte(sb, bytes[i]);
        }
        return sb.toString();
    }


    /**
     * Reverses encrypt: the Base64 text is decoded, deciphered and read as UTF-8. Any exception,
     * such as a wrong key length, bad padding or a null argument, is caught, so callers get null
     * instead of an exception.
     */
    public String decrypt(String base64, String key, String iv) throws Exception {
        try {
            byte[] raw = key.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
            byte[] encrypted1 = Base64.decode(base64, Base64.DEFAULT);
            byte[] original = cipher.doFinal(encrypted1);
            String originalString = new String(original, "utf-8");
            return originalString;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 使用AES的CBC模式
     */
    public String encryptCbc(String str, String aesKey, String vi) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] raw = aesKey.getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(raw, "AES");
        IvParameterSpec iv = new IvParameterSpec(vi.getBytes());
        c.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv);
        byte[] encrypted = c.doFinal(str.getBytes("utf-8"));
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    /**
     * Same as decrypt: any failure returns null.
     */
    public String decryptCbc(String base64, String aesKey, String vi) throws Exception {
        try {
            byte[] raw = aesKey.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(vi.getBytes()));
            byte[] encrypted1 = Base64.decode(base64, Base64.DEFAULT);
            byte[] original = cipher.doFinal(encrypted1);
            String originalString = new String(original, "utf-8");
            return originalString;

        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 提供旧版 SHA1PRNG 实现的 Provider
     */
    public static class CryptoProvider extends Provider {

        /**
         * Creates a Provider and puts parameters
         */
        public CryptoProvider() {
            // Registers a provider named "Crypto" that maps SecureRandom.SHA1PRNG to a class by
            // name. The lookup only succeeds if the runtime can load that class.
            super("Crypto", 1.0,
                    "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
            put("SecureRandom.SHA1PRNG",
                    "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }
}
