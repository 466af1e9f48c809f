/*
 * Copies a file or a whole folder tree. Anything it cannot create or read is logged and skipped
 * instead of thrown, so a copy can end partly done.
 */
package owt.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import owt.base.log.OwtLog;

/** File copies for the SDK's log folders. */
public class IOUtil {
    private static final String TAG = "IOUtil";

    /** Copies a folder and everything in it into dst (made when missing); a file is copied as one. */
    public static void copyFold(File src, File dst) {
        // A null argument or a missing source ends the copy silently, with nothing logged.
        if (src == null || dst == null || !src.exists()) {
            return;
        }
        if (src.isDirectory()) {
            if (!dst.exists() && !dst.mkdirs()) {
                OwtLog.w(TAG, "copyFold: cannot make " + dst);
                return;
            }
            File[] children = src.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Each child is copied under its own name inside dst, recursing into
                    // subfolders. listFiles gives null when the folder cannot be read, and then
                    // nothing in it is copied.
                    copyFold(child, new File(dst, child.getName()));
                }
            }
            return;
        }
        // An existing target file is overwritten. A failed read or write is logged and can leave
        // dst partly written.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            OwtLog.w(TAG, "copyFold: " + src + " -> " + dst + ": " + e.getMessage());
        }
    }
}
