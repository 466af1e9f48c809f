/*
 * Encrypts a short string with RSA using a public key embedded as Base64 text, and returns the
 * ciphertext Base64-encoded. encryptAndBase64 checks the input size, loadPublicKey parses the
 * X.509 key, and encryptData runs the cipher. Any failure along the way yields null instead of an
 * exception.
 */
package com.alibaba.doraemon.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class EncyptSmallSecretUtil {
    private static final String RSA = "RSA";

    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDADi5gpOfapEB+3aLYTuXSXpSX\n" +
        "kmPBe7wDvhuwR69Ipcy8kqHgQepI0fOyI4db6u1h56i9VRjp4DmaHwFfkAw07GEq\n" +
        "2/YPeqNdJbPVY3/cEuAyp7eI7JupiAOt7ndibwBdMjan3UrCVfIvQv7q2aQzrsPw\n" +
        "sVJqpU2dKqkKmpGqWwIDAQAB";

    private EncyptSmallSecretUtil() {
    }

    public static String encryptAndBase64(String data) {
        if (data == null) {
            return null;
        }

        // Uses the platform default charset, so the size limit applies to encoded bytes rather
        // than characters.
        final byte[] dataBytes = data.getBytes();
        // Assumes a 1024-bit key: 128 bytes minus 11 gives 117, so inputs of 117 or more bytes
        // return null.
        if (dataBytes.length >= (1024 / 8 - 11)) {
            return null;
        }

        try {
            byte[] encryptData = encryptData(dataBytes, loadPublicKey(PUBLIC_KEY));
            if (null != encryptData) {
                // Flag 0 is Base64.DEFAULT, which wraps the output with line breaks.
                return Base64.encodeToString(encryptData, 0);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static byte[] encryptData(byte[] srcData, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(RSA);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            return cipher.doFinal(srcData);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    private static PublicKey loadPublicKey(String publicKey) throws Exception {
        // Decoding with flag 0 ignores the "\n" breaks inside the embedded key text.
        byte[] decodedData = Base64.decode(publicKey, 0);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedData);
        return keyFactory.generatePublic(keySpec);
    }
}
