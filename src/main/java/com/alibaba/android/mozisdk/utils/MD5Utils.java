/*
 * Computes a message digest of an asset, a file, a stream or a byte array and turns it into text
 * with toHex. md5OfPath and md5OfFile open a stream and pass it to md5OfStream, which reads to the
 * end and closes it. Each failure is logged and reported as an empty string.
 */
package com.alibaba.android.mozisdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5Utils {

    public static final String TAG = "MD5Utils";
    public static final String ASSET_PREFIX = "asset://";
    public final static char HEX_DIGITS[] = {};

    /**
     * Each byte becomes two characters, high nibble first, so the output is twice the input
     * length. The mask before the unsigned shift keeps negative bytes within 0 to 15; for example,
     * byte 0xA7 gives indexes 10 then 7.
     */
    public static String toHex(byte[] data) {

        final int length = data.length;
        final char out[] = new char[length << 1];

        for (int i = 0, j = 0; i < length; i++) {
            out[j++] = HEX_DIGITS[(0xF0 & data[i]) >>> 4];
            out[j++] = HEX_DIGITS[0x0F & data[i]];
        }

        return String.valueOf(out);
    }

    public static String md5OfPath(final Context context, final String path) {
        if (context == null) {return "";}

        if (path == null) {return "";}

        try {
            final InputStream inputStream;
            // Paths with the asset prefix are opened from app assets, and other paths as files.
            // replace removes every occurrence of the prefix, not only the leading one.
            if (path.startsWith(ASSET_PREFIX)) {
                final String stripped = path.replace(ASSET_PREFIX, "");
                inputStream = context.getAssets().open(stripped);
            } else {
                inputStream = new FileInputStream(new File(path));
            }
            return md5OfStream(inputStream);
        } catch (Exception e) {
            DDLog.logThrowable(TAG, e);
        }

        return "";
    }

    public static String md5OfFile(File file) {
        if (file == null) {return "";}
        try {
            // No close is needed here, because md5OfStream closes the stream it receives.
            return md5OfStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            DDLog.logThrowable(TAG, e);
        }

        return "";
    }

    public static String md5OfStream(InputStream inputStream) {
        if (inputStream == null) {return "";}

        try {
            final byte[] buffer = new byte[1024];
            int index = 0;
            MessageDigest messagedigest = MessageDigest.getInstance("");
            // read returns -1 at end of stream, which ends the loop; zero-length reads add nothing
            // to the digest.
            while (index != -1) {
                index = inputStream.read(buffer);
                if (index > 0) {
                    messagedigest.update(buffer, 0, index);
                }
            }

            //noinspection UnnecessaryLocalVariable
            final String md5 = toHex(messagedigest.digest());
            return md5;
        } catch (Exception e) {
            DDLog.logThrowable(TAG, e);
        } finally {
            // Closes the caller's stream on success as well as on failure.
            try {
                inputStream.close();
            } catch (Exception e) {
                DDLog.logThrowable(TAG, e);
            }
        }

        return "";
    }

    public static String md5OfBytes(byte[] data) {
        if (data == null) {return "";}

        try {
            MessageDigest messagedigest = MessageDigest.getInstance("");
            messagedigest.update(data);

            //noinspection UnnecessaryLocalVariable
            final String md5 = toHex(messagedigest.digest());
            return md5;
        } catch (Exception e) {
            DDLog.logThrowable(TAG, e);
        }

        return "";
    }
}
