/*
 * Turns a Base64-encoded X.509 public key into an RSA PublicKey and encrypts bytes with it,
 * returning Base64 text. loadPublicKey must run first to get the key that encrypt takes.
 */
package com.solbevel.pajx_sc_android.utils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加密：服务器下发Base64编码的X.509公钥
 */
public class RSAUtil {

    /**
     * 由Base64编码的X.509公钥生成PublicKey
     */
    public static PublicKey loadPublicKey(String publicKey) throws Exception {
        // The key text must be Base64 of the DER SubjectPublicKeyInfo structure, not PEM with
        // header lines.
        byte[] keyBytes = Base64Utils.decode(publicKey);
        // A key that is not valid RSA makes generatePublic throw. Callers receive that exception.
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    /**
     * RSA/ECB/PKCS1Padding 加密，结果为Base64
     */
    public static String encrypt(PublicKey publicKey, byte[] data) throws Exception {
        // PKCS#1 v1.5 padding limits one call to the key size in bytes minus 11. For example, a
        // 2048-bit key takes at most 245 bytes, and longer data makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // The padding is random, so the same data gives a different ciphertext on each call.
        return Base64Utils.encode(cipher.doFinal(data));
    }
}
