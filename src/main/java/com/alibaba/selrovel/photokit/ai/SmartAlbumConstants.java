/*
 * Shared constants for the smart album feature: a SharedPreferences file name with keys for the
 * feature switch, guide and red-dot state and NPS timing, plus thresholds, weights, levels, an id
 * prefix and category labels. Each field is a compile-time constant that Java inlines into the
 * classes using it, so after a value changes those classes must be recompiled.
 */
package com.alibaba.selrovel.photokit.ai;

public class SmartAlbumConstants {
    /**
     * Name of the preferences file; each KEY_ constant below is an entry stored in it.
     */
    public static final String PREFS_FILE_NAME = "sp_dt_smart_album";
    public static final String KEY_FUNCTION_ENTRY_VISIBLE = "pref_key_smart_album_function_entry_visible";
    public static final String KEY_ENABLE = "pref_key_smart_album_enable";
    public static final String KEY_HAS_ENABLE = "pref_key_smart_album_has_enable";
    public static final String KEY_HAS_SHOWN_NEW_USER_GUIDE = "pref_key_smart_album_has_shown_new_user_guide";
    public static final String KEY_HAS_SHOWN_TASK_DONE_RED_DOT = "pref_key_smart_album_has_shown_task_done_red_dot";
    public static final String KEY_NPS_CHECK_TIME = "pref_key_smart_album_nps_check_time";
    public static final String KEY_NPS_LAST_SHOW_TIME = "pref_key_smart_album_nps_last_show_time";
    public static final String KEY_NPS_SHOW_TIMES = "pref_key_smart_album_nps_show_times";

    public static final int GROUP_SIZE = 2;

    /**
     * Thresholds are ordered HIGH above MEDIUM above LOW.
     */
    public static final float THRESHOLD_HIGH = 0.99F;
    public static final float THRESHOLD_MEDIUM = 0.93F;
    public static final float THRESHOLD_LOW = 0.7F;
    public static final float SCALE_FACTOR = 1.45F;

    public static final float SCORE_LIMIT = 50.0F;
    /**
     * WEIGHT_TINY and WEIGHT_MEDIUM have the same value of 0.2.
     */
    public static final float WEIGHT_TINY = 0.2F;
    public static final float WEIGHT_MEDIUM = 0.2F;
    public static final float WEIGHT_LARGE = 0.3F;
    public static final float WEIGHT_SMALL = 0.1F;
    /**
     * THRESHOLD_PORTRAIT and THRESHOLD_SCENE have the same value of 0.451.
     */
    public static final float THRESHOLD_PORTRAIT = 0.451F;
    public static final float THRESHOLD_SCENE = 0.451F;
    public static final float EPSILON = 0.01F;
    public static final float RATIO_QUARTER = 0.25F;

    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_FOUR = 4;
    public static final int LEVEL_FIVE = 5;

    public static final String ID_PREFIX = "M-";
    /**
     * Category labels are written as Unicode escapes so the source file stays ASCII.
     */
    public static final String CATEGORY_GROUP_PHOTO = "\u5408\u5f71";
    public static final String CATEGORY_BUSINESS_CARD = "\u540d\u7247";
    public static final boolean DEFAULT_FLAG = false;
    /**
     * Sentinel that is distinct from every real non-negative time or count.
     */
    public static final long INVALID_VALUE = -1000L;
}
