/*
 * Stand-in for the AMap location SDK's support layer, GZipUtils (the maker's location engine, not
 * served). GZIP compression.
 */
package com.amap.location.support.util;

import com.amap.location.support.log.ALLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GZipUtils {
    public static byte[] compress(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(32, data.length / 2));
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            ALLog.w("gzip", e);
            return null;
        }
        return out.toByteArray();
    }
}
