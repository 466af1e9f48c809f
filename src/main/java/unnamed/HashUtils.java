/*
 * Returns the SHA-1 of a string's UTF-8 bytes as 40 lowercase hex characters, or null for blank
 * input or when any exception is raised.
 */
package unnamed;

import java.security.MessageDigest;

public class HashUtils {
    public static String sha1(String str) {
        try {
            if (StringUtil2.isBlank(str)) {
                return null;
            }
            MessageDigest instance = MessageDigest.getInstance("SHA-1");
            instance.update(str.getBytes("UTF-8"));
            byte[] digest = instance.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // %02x on a Byte formats it as unsigned, so byte -1 becomes "ff" and byte 10
                // becomes "0a".
                sb.append(String.format("%02x", Byte.valueOf(digest[i])));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
