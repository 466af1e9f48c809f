/*
 * Static helpers that Base64-encode bytes and compute MD5 digests of a byte array or of a file's
 * contents; null input and the exceptions each method catches give null instead of a result.
 */
package unnamed;

import android.util.Base64;

import com.alibaba.doraemon.utils.ByteArrayPool;
import com.alibaba.doraemon.utils.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileHashUtil {
    /**
     * Null or empty input gives null. The output has no line breaks.
     */
    public static String encodeBase64(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Returns the 16-byte MD5 of the whole file, read in 1024-byte chunks, or null when the file
     * is null or missing or when opening or reading fails, for example on a directory.
     */
    public static byte[] computeFileMd5(File file) {
        if (file == null) {
            return null;
        }
        if (!file.exists()) {
            return null;
        }
        byte[] buffer = new byte[1024];
        FileInputStream fileInputStream = null;
        try {
            // The read buffer is borrowed from ByteArrayPool; the finally block returns it and
            // closes the stream on every exit, including the successful return inside the loop.
            buffer = ByteArrayPool.getBuf(1024);
            MessageDigest instance = MessageDigest.getInstance("MD5");
            fileInputStream = new FileInputStream(file);
            while (true) {
                int read = fileInputStream.read(buffer, 0, 1024);
                // At end of stream, digest() finalizes the hash; the finally block still runs
                // after this return.
                if (read == -1) {
                    return instance.digest();
                }
                // Only the bytes actually read are hashed, so a short final chunk doesn't pull in
                // stale buffer contents.
                instance.update(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (buffer != null) {
                ByteArrayPool.returnBuf(buffer);
            }
            IOUtils.close(fileInputStream);
        }
    }

    /**
     * Digest of an in-memory array; an empty array is hashed rather than rejected, unlike
     * encodeBase64, which returns null for it.
     */
    public static byte[] computeMd5(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(bytes);
            return instance.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
