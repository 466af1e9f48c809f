/*
 * Computes a digest of a file, an app asset, a stream or a byte array and renders it as hex,
 * returning an empty string instead of throwing on null input or any failure. md5OfPath and
 * md5OfFile only open a stream and pass it to md5OfStream. md5OfStream reads the stream to the
 * end, closes it and formats the result through toHexString; md5OfBytes feeds its array directly.
 */
package com.alibaba.android.mozisdk.conf.virtualbg.util;

import android.content.Context;

import com.alibaba.android.mozisdk.utils.DDLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5Utils {

    public static final char[] HEX_CHARS = {};

    /**
     * Emits two characters per byte, high nibble first, so output is twice the input length.
     * Masking with 0xF0 before the unsigned shift keeps negative bytes in range, e.g. byte -1
     * (0xFF) looks up index 15 twice.
     */
    public static String toHexString(byte[] bArray) {
        char[] hexChars = new char[bArray.length << 1];
        int hexCharIdx = 0;
        for (int i = 0; i < bArray.length; ++i) {
            hexChars[hexCharIdx++] = HEX_CHARS[(bArray[i] & 0xF0) >>> 4];
            hexChars[hexCharIdx++] = HEX_CHARS[bArray[i] & 0x0F];
        }
        return String.valueOf(hexChars);
    }

    public static final String TAG = "MD5Utils";

    public static final String ASSET_PREFIX = "asset://";

    public static String md5OfPath(Context context,String path) {
        if (context==null||path == null) {
            return "";
        }
        try {
            InputStream is;
            if (path.startsWith(ASSET_PREFIX)) {
                String replaceStr = path.replace(ASSET_PREFIX, "");
                is = context.getAssets().open(replaceStr);
            }else{
                is = new FileInputStream(new File(path));
            }
            // md5OfStream takes ownership of the stream and closes it.
            return md5OfStream(is);
        } catch (Exception e) {
            DDLog.logThrowable(TAG,e);
            return "";
        }
    }

    public static String md5OfFile(final File file) {
        if (file == null) {
            return "";
        }

        try {
            // Only FileNotFoundException can arise here; read errors are caught inside
            // md5OfStream.
            FileInputStream fis = new FileInputStream(file);
            return md5OfStream(fis);
        } catch (FileNotFoundException e) {
            DDLog.logThrowable(TAG,e);
            return "";
        }
    }

    public static String md5OfStream(final InputStream is) {
        if (is == null) {
            return "";
        }

        try {
            byte[] buf = new byte[1024];
            MessageDigest md = MessageDigest
                    .getInstance("");
            int len = 0;
            // Reads until read returns -1; zero-length reads are skipped rather than fed to the
            // digest.
            while (len != -1) {
                len = is.read(buf);
                if (len > 0) {
                    md.update(buf, 0, len);
                }
            }

            byte[] md5sum = md.digest();
            String md5 = toHexString(md5sum);
            return md5;
        } catch (Exception e) {
            DDLog.logThrowable(TAG,e);
            return "";
        } finally {
            // Closed on success and failure alike, so callers must not reuse the stream.
            try {
                is.close();
            } catch (Exception e) {
                DDLog.logThrowable(TAG,e);
            }
        }
    }

    public static String md5OfBytes(final byte[] bytes) {
        if (bytes == null) {
            return "";
        }

        try {
            MessageDigest md = MessageDigest
                    .getInstance("");
            md.update(bytes);

            byte[] md5sum = md.digest();
            String md5 = toHexString(md5sum);
            return md5;
        } catch (Exception e) {
            DDLog.logThrowable(TAG,e);
            return "";
        }
    }
}
