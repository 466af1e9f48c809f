/*
 * Encrypts byte arrays with AES/CBC/PKCS5Padding. encrypt gets a 16-byte key from deriveKey and
 * sha1Hex, and rebuilds the IV with getIv on every call. Nothing is cached or shared between
 * calls.
 */
package unnamed;

import com.amap.location.support.security.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {

    // Decodes the IV: reversed byte list -> Base64 text -> reversed byte list.
    public static byte[] getIv() {
        // The reversal works on characters, not on entries, so the digits inside each entry are
        // reversed too before Byte.parseByte reads them. An entry outside -128..127 would throw
        // NumberFormatException.
        StringBuffer buffer = new StringBuffer("16,16,18,77,15,911,121,77,121,911,38,77,911,99,86,67,611,96,48,77,84,911,38,67,021,301,86,67,611,98,48,77,511,77,48,97,511,58,48,97,511,84,501,87,511,96,48,77,221,911,38,77,121,37,86,67,25,301,86,67,021,96,86,67,021,701,86,67,35,56,86,67,611,37,221,87").reverse();
        String[] str = buffer.toString().split(",");
        byte[] rets = new byte[str.length];
        for (int i = 0; i < str.length; i++) {
            rets[i] = Byte.parseByte(str[i]);
        }

        // The parsed bytes hold Base64 text. Its decoded bytes become a String in the platform
        // default charset, then go through the same reverse, split and parse steps.
        byte[] sBuff = Base64.decode(rets, 2);
        String s = new String(sBuff);
        StringBuffer buffer1 = new StringBuffer(s).reverse();
        String[] str1 = buffer1.toString().split(",");
        byte[] rets1 = new byte[str1.length];

        for (int j = 0; j < str1.length; j++) {
            rets1[j] = Byte.parseByte(str1[j]);
        }
        return rets1;
    }

    public static byte[] deriveKey(String key) throws Exception {
        final int keyLength = 16;
        StringBuilder keyBuilder = StringBuilderFactory.newBuilder(keyLength, key == null ? "" : key);
        // Pads with '0' and then truncates, so the text is always exactly sixteen characters. For
        // example, 'abc' gains thirteen zeros and a twenty-character key keeps only its first
        // sixteen.
        while (keyBuilder.length() < keyLength) {
            keyBuilder.append("0");
        }
        if (keyBuilder.length() > keyLength) {
            keyBuilder.setLength(keyLength);
        }
        return sha1Hex(keyBuilder.toString());
    }

    public static byte[] encrypt(String key, byte[] data) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(deriveKey(key), "AES");
        // cipher.init rejects an IV that is not sixteen bytes long, the AES block size.
        IvParameterSpec ivParameterSpec = new IvParameterSpec(getIv());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);
        return cipher.doFinal(data);
    }

    public static byte[] sha1Hex(String str) throws NoSuchAlgorithmException {
        if (str == null || "".equals(str)) {
            return null;
        }
        MessageDigest md = MessageDigest.getInstance("SHA1");
        md.update(str.getBytes());
        byte[] digest = md.digest();
        StringBuilder hexBuilder = new StringBuilder();
        for (byte b : digest) {
            int i = b;
            // Adding 256 maps a signed byte into 0..255, e.g. -1 to 255 ('ff'). The leading '0'
            // keeps every byte at two hex digits.
            if (i < 0) {
                i += 256;
            }
            if (i < 16) {
                hexBuilder.append("0");
            }
            hexBuilder.append(Integer.toHexString(i));
        }

        final int targetLength = 16;
        // The 20-byte digest gives 40 hex characters. The first sixteen, which come from eight
        // digest bytes, become the 16-byte key.
        if (hexBuilder.length() > targetLength) {
            hexBuilder.setLength(targetLength);
        }
        return hexBuilder.toString().getBytes();
    }

}
