/*
 * MD5 and SHA-1 digests rendered as lowercase hex, plus a sleep measured in seconds and a
 * null-or-empty string test.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils5 {
    public final static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String md5(String text) throws NoSuchAlgorithmException {
        // getBytes() uses the platform default charset, so non-ASCII text can hash differently
        // under another charset. The result is 32 hex characters.
        return toHexLowerCase(MessageDigest.getInstance("MD5").digest(text.getBytes()));
    }

    public static String toHexLowerCase(byte[] bytes) {
        // The capacity is two hex characters per byte.
        StringBuilder sb = new StringBuilder(bytes.length << 1);
        for (int i = 0; i < bytes.length; i++) {
            // Masking before the shift stops sign extension. Byte 0xA7 (-89) gives 0xA0 >>> 4 =
            // 10, which is 'a', then 0x07, which is '7', so the output is "a7".
            sb.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return sb.toString();
    }

    public static void sleep(double sec) {
        try {
            // The long cast drops any fraction of a millisecond, so 0.0015 seconds sleeps 1 ms.
            Thread.sleep((long) (sec * 1000));
        } catch (InterruptedException e) {
            // Interruption ends the sleep early, prints the trace and restores the interrupt flag.
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }


    public static String sha1(String raw) throws NoSuchAlgorithmException {
        return toHexLowerCase(MessageDigest.getInstance("SHA-1").digest(raw.getBytes()));
    }
}
