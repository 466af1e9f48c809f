package com.alibaba.android.mozisdk.conf.virtualbg.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

/**
 * What the virtual background service keeps between runs: the background version it last set, in
 * the app's preferences; and the default background the engine blends when no image is picked.
 */
public final class MoziVBSave {
    private static final String PREFS = "mozi_virtual_background";
    private static final String KEY_VERSION = "version";
    private static final int DEFAULT_WIDTH = 16;
    private static final int DEFAULT_HEIGHT = 9;
    private static Bitmap defaultBitmap;

    private MoziVBSave() {
    }

    public static void setVersion(Context context, String version) {
        prefs(context).edit().putString(KEY_VERSION, version).apply();
    }

    /** The version last set, or null when none was set. */
    public static String getVersion(Context context) {
        return prefs(context).getString(KEY_VERSION, null);
    }

    /** A plain grey 16:9 background, made once. */
    public static synchronized Bitmap getDefaultBitmap() {
        if (defaultBitmap == null) {
            defaultBitmap = Bitmap.createBitmap(DEFAULT_WIDTH, DEFAULT_HEIGHT, Bitmap.Config.ARGB_8888);
            defaultBitmap.eraseColor(Color.GRAY);
        }
        return defaultBitmap;
    }

    /** The background image stored at filePath, or null when it cannot be read. */
    public static Bitmap loadBitmap(Context context, String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return null;
        }
        return BitmapFactory.decodeFile(filePath);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
