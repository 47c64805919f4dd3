package com.h9c.wukong.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Security {

	/**
	 * AES/ECB/PKCS5Padding of the UTF-8 content, as Base64 without line breaks. The key's UTF-8
	 * bytes are cut or zero-padded to 16 bytes (AES-128).
	 */
	public static String encrypt(String content, String key) throws UnsupportedEncodingException {
		try {
			// Only the first 16 UTF-8 bytes count, so two keys that differ after byte 16 give the
			// same ciphertext; shorter keys are filled with zero bytes.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 16), "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, keySpec);
			// NO_WRAP keeps the Base64 text on one line.
			return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
	}
}
