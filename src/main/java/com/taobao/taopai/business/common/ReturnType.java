/*
 * Maps a return-type string to an enum constant that carries both that string and the Activity
 * class to open for it. parse compares the text against the Value constants and falls back to the
 * caller's default for null or unrecognized text. EDIT and PUBLISH open the same activity.
 */
package com.taobao.taopai.business.common;

import android.app.Activity;

import com.taobao.taopai.business.BuildConfig;
import com.taobao.taopai.business.TPEditVideoActivity;
import com.taobao.taopai.business.TPMergeVideoActivity;
import com.taobao.taopai.business.record.videopicker.ClipLocalVideoActivity;

/**
 * 返回类型
 */

public enum ReturnType {

    CLIP(Value.CLIP, ClipLocalVideoActivity.class),

    EDIT(Value.EDIT, TPMergeVideoActivity.class),

    EDIT_NO_MERGE(Value.EDIT_NO_MERGE, TPEditVideoActivity.class),

    PUBLISH(Value.PUBLISH, TPMergeVideoActivity.class),

    /**
     * The activity class for this constant comes from the build configuration, so it can differ
     * between builds.
     */
    UPLOAD_MANAGER(Value.UPLOAD_MANAGER, BuildConfig.UPLOAD_MANAGER_ACTIVITY);


    public static final class Value {

        public static final String CLIP = "clip";

        public static final String PUBLISH = "publish";

        public static final String EDIT = "edit";

        public static final String EDIT_NO_MERGE = "edit_no_merge";

        public static final String UPLOAD_MANAGER = "uploadManager";

        /**
         * DRAFT has no matching enum constant, so parse returns the default value for "draft".
         */
        public static final String DRAFT = "draft";

    }

    public final String desc;

    public final Class<? extends Activity> activityClass;

    ReturnType(String desc, Class<? extends Activity> activityClass) {
        this.desc = desc;
        this.activityClass = activityClass;
    }

    /**
     * Matching is exact and case-sensitive: for example, "Clip", "draft" or null all return
     * defaultValue, which may itself be null.
     */
    public static ReturnType parse(String text, ReturnType defaultValue) {
        if (text != null) {
            switch (text) {
                case Value.PUBLISH:
                    return PUBLISH;
                case Value.CLIP:
                    return CLIP;
                case Value.EDIT:
                    return EDIT;
                case Value.EDIT_NO_MERGE:
                    return EDIT_NO_MERGE;
                case Value.UPLOAD_MANAGER:
                    return UPLOAD_MANAGER;
                default:
                    break;
            }
        }
        return defaultValue;
    }
}
