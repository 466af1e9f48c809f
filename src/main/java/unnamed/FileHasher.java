/*
 * Computes a file's MD5 as lowercase hex by streaming it through MessageDigest and handing the 16
 * digest bytes to toHex, which gives 32 characters. A null, missing or zero-length file, or any
 * Exception while hashing, yields an empty string; once the stream is opened, it is closed on each
 * exit path.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileHasher {
    /**
     * Indexed by nibble values 0 to 15.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String md5OfFile(File file) {
        if (file == null || !file.exists() || file.length() == 0) {
            return "";
        }
        FileInputStream fileInputStream = null;
        try {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                fileInputStream = new FileInputStream(file);
                // 1048576 bytes is 1 MiB; update hashes only the bytes just read, so a short last
                // chunk adds no stale data.
                byte[] buffer = new byte[1048576];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    messageDigest.update(buffer, 0, read);
                }
                String hex = toHex(messageDigest.digest());
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return hex;
            } catch (NoSuchAlgorithmException e2) {
                e2.printStackTrace();
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                        return "";
                    }
                }
                return "";
            } catch (FileNotFoundException e4) {
                e4.printStackTrace();
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                        return "";
                    }
                }
                return "";
            } catch (Exception e6) {
                e6.printStackTrace();
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e7) {
                        e7.printStackTrace();
                        return "";
                    }
                }
                return "";
            }
        } catch (Throwable th) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e8) {
                    e8.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Writes two chars per byte, high nibble first, so the output is twice the input length; null
     * gives null and an empty array gives an empty string.
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int index = i * 2;
            char[] digits = HEX_DIGITS;
            // Masking with 255 makes a negative byte 0 to 255 before the shift: byte -100 becomes
            // 156, 156>>>4 is 9 and 156&15 is 12, giving "9c".
            chars[index] = digits[(bytes[i] & 255) >>> 4];
            chars[index + 1] = digits[bytes[i] & 15];
        }
        return new String(chars);
    }
}
