/*
 * Encodes the text as UTF-8 bytes and digests them with MD5. encode is the same call.
 */
package com.qualatra.gw.base.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码在发送到服务器前的摘要：MD5，32 位小写十六进制
 */
public class SecurityUtils {

	public static String encrypt(String text) {
		// A null input gives null back instead of an exception.
		if (text == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff makes each byte unsigned, so -1 prints as ff and every byte
				// yields exactly two digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			// Java platforms must provide both MD5 and UTF-8, so these checked exceptions are
			// rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	public static String encode(String text) {
		return encrypt(text);
	}
}
