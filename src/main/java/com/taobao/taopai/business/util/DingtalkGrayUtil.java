/*
 * Stores boolean feature switches in one private SharedPreferences file named by prefName. getFlag
 * and putFlag do all the reading and writing; each is/set pair below only binds one key constant
 * to them, with false as the default for a key never written. A null context or an empty key makes
 * reads return the default and makes writes do nothing. Writes go through apply(), so later reads
 * in this process see them at once while the disk write happens asynchronously.
 */
package com.taobao.taopai.business.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Tool for dingtalk gray.
 */
public class DingtalkGrayUtil {

    /**
     * Every switch is read from this file, so renaming it makes all stored switches read as their
     * defaults.
     */
    public static final String prefName = "taopai_gray_config";

    /**
     * Each constant below is a key inside that file; what is stored is its value, not its Java
     * name.
     */
    public static final String previewOptEnable = "preview_opt_enable";

    public static final String dingtalkGrayEnable = "dingtalk_gray_enable";

    public static final String fixEditorLeakEnable = "fix_editor_leak_enable";

    public static final String fixCameraLensFacingEnable = "fix_camera_lens_facing_enable";

    public static final String fixWatermarkLocLineEnable = "fix_watermark_loc_line_enable";

    public static final String fixStartPreviewDirtyImageEnable = "fix_start_preview_dirty_image_enable";

    public static final String fixPostPhotoOrientationEnable = "fix_post_photo_orientation_enable";

    /**
     * def is returned both when the key is absent and when context is null or target is empty.
     */
    public static boolean getFlag(Context context, String target, boolean def) {
        if (context == null || TextUtils.isEmpty(target)) {
            return def;
        }
        // Goes through the application context, so any Context passed in reaches the same
        // preferences file.
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getBoolean(target, def);
    }

    public static void putFlag(Context context, String target, boolean value) {
        if (context == null || TextUtils.isEmpty(target)) {
            return;
        }
        SharedPreferences.Editor ed = context.getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        ed.putBoolean(target, value);
        ed.apply();
    }

    public static boolean isPreviewOptEnabled(Context context) {
        return getFlag(context, previewOptEnable, false);
    }

    public static void setPreviewOptEnabled(Context context, boolean enable) {
        putFlag(context, previewOptEnable, enable);
    }

    public static boolean isFixEditorLeakEnabled(Context context) {
        return getFlag(context, fixEditorLeakEnable, false);
    }

    public static void setFixEditorLeakEnabled(Context context, boolean enable) {
        putFlag(context, fixEditorLeakEnable, enable);
    }

    public static boolean isFixCameraLensFacingEnabled(Context context) {
        return getFlag(context, fixCameraLensFacingEnable, false);
    }

    public static void setFixCameraLensFacingEnabled(Context context, boolean enable) {
        putFlag(context, fixCameraLensFacingEnable, enable);
    }

    public static boolean isFixWatermarkLocLineEnabled(Context context) {
        return getFlag(context, fixWatermarkLocLineEnable, false);
    }

    public static void setFixWatermarkLocLineEnabled(Context context, boolean enable) {
        putFlag(context, fixWatermarkLocLineEnable, enable);
    }

    public static boolean isFixStartPreviewDirtyImageEnabled(Context context) {
        return getFlag(context, fixStartPreviewDirtyImageEnable, false);
    }

    public static void setFixStartPreviewDirtyImageEnabled(Context context, boolean enable) {
        putFlag(context, fixStartPreviewDirtyImageEnable, enable);
    }

    public static boolean isFixPostPhotoOrientationEnabled(Context context) {
        return getFlag(context, fixPostPhotoOrientationEnable, false);
    }

    public static void setFixPostPhotoOrientationEnabled(Context context, boolean enable) {
        putFlag(context, fixPostPhotoOrientationEnable, enable);
    }

    /**
     * The DingTalk recorder's general gray switch: with it on, the recorder hands its params to
     * the photo page through MissionBridge instead of the intent bundle.
     */
    public static boolean isGray(Context context) {
        // An absent key reads as false, so the switch stays off until setGray(context, true) has
        // run.
        return getFlag(context, dingtalkGrayEnable, false);
    }

    public static void setGray(Context context, boolean enable) {
        putFlag(context, dingtalkGrayEnable, enable);
    }
}
