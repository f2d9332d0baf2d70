/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, carrying the ciphertext
 * as single-line Base64. The key is the bytes of pKey in the platform default charset, so it must
 * come to 16, 24 or 32 bytes for cipher init to succeed, and the same key string must be used both
 * ways.
 */
package com.cyrelio.sdk.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESSecurity {

	/**
	 * Base64-decodes first, then decrypts; any failure, such as a wrong key, bad Base64 or bad
	 * padding, is logged and returns null.
	 */
	public static String decryptAes(String pToDecrypt, String pKey) {
		byte[] test = null;
		byte[] base64Decode = null;
		try {
			SecretKeySpec skeySpec = new SecretKeySpec(pKey.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			base64Decode = android.util.Base64.decode(pToDecrypt, android.util.Base64.NO_WRAP);
			test = cipher.doFinal(base64Decode);
		} catch (Exception e) {
			LogUtils.error(e.toString());
			return null;
		}
		// Plaintext bytes are read back in the default charset, matching how encryptAes turned the
		// text into bytes.
		return new String(test);
	}

	public static String encryptAes(String pToEncrypt, String pKey) {
		byte[] test = null;
		byte[] base64Encode = null;
		try {
			SecretKeySpec skeySpec = new SecretKeySpec(pKey.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			test = cipher.doFinal(pToEncrypt.getBytes());
			base64Encode = android.util.Base64.encodeToString(test, android.util.Base64.NO_WRAP).getBytes();
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
		return new String(base64Encode);
	}

}
