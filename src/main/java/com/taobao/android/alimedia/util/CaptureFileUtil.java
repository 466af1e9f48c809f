/*
 * Pulls a whole asset into memory and decodes it in one static call; a read failure is logged
 * under TAG instead of thrown.
 */
package com.taobao.android.alimedia.util;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class CaptureFileUtil {
    public static final String TAG = "CaptureFileUtil";

    /**
     * The asset's text (UTF-8), or null when it cannot be read.
     */
    public static String readAssetFile(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads in 4 KB chunks until end of stream, so an asset of any size is collected
            // whole; a 10,000-byte file takes three reads of data, then one that returns -1.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "cannot read asset " + name, e);
            return null;
        }
    }
}
