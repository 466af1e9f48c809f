/*
 * Computes MD5 digests of files, byte arrays and UTF-8 strings and renders them as lowercase hex.
 * fileMd5 and stringMd5 both finish through toHexString, which writes each byte as exactly two hex
 * digits. Missing input and caught exceptions give null instead of a thrown error.
 */
package com.alibaba.android.dingtalkbase.utils;

import com.alibaba.doraemon.utils.ByteArrayPool;
import com.alibaba.doraemon.utils.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
	
	public static final int BUFFER_SIZE = 1024;
	
	/**
	 * Masks each byte with 0xFF so negative values become 0 to 255, then pads single digits: byte
	 * -1 becomes ff and byte 10 becomes 0a. Null or empty input returns null, not an empty string.
	 */
	public static String toHexString(byte buffer[]) {
        if(buffer != null && buffer.length > 0) {
            StringBuilder sb = new StringBuilder("");
            for (int i = 0; i < buffer.length; i++) {
                String c = Integer.toHexString(0xFF & buffer[i]);
                if (c.length() < 2) {
                    sb.append(0);
                }
                sb.append(c);
            }
            return sb.toString();
        }
        return null;
    }
	
	public static String fileMd5(File file) {
		if (file == null) {
			return null;
		}
		if (!file.exists()) {
			return null;
		}
		FileInputStream input = null;
		byte[] buf = new byte[BUFFER_SIZE];
		try {
			// The read buffer is borrowed from the shared pool and returned in finally; each read
			// is capped at BUFFER_SIZE whatever the pooled array's length.
			buf = ByteArrayPool.getBuf(BUFFER_SIZE);
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			int len = 0;
			input = new FileInputStream(file);
			// The file is streamed in chunks of at most 1024 bytes, so memory use does not grow
			// with file size.
			while ((len = input.read(buf, 0, BUFFER_SIZE)) != -1) {
				messageDigest.update(buf, 0, len);
			}
			return toHexString(messageDigest.digest());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (buf != null) {
				ByteArrayPool.returnBuf(buf);
			}
			IOUtils.close(input);
		}
		return null;
	}
	
	public static byte[] md5Digest(byte[] bytes) {
		if (bytes != null) {
			try {
				MessageDigest messageDigest = MessageDigest.getInstance("MD5");
				messageDigest.update(bytes);
				return messageDigest.digest();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * The text is encoded as UTF-8 before hashing, so the result does not depend on the platform's
	 * default charset. A null string gives null.
	 */
	public static String stringMd5(String sign) {
		String result = null;
		if (sign == null) {
			return result;
		}
		try {
			result = toHexString(md5Digest(sign.getBytes("utf-8")));
		} catch (UnsupportedEncodingException e) {
		}
		return result;
	}
}
