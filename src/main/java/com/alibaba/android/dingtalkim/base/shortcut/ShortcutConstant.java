/*
 * Shared constants for the shortcut feature: numeric item ids, string keys for passing data, item
 * status codes and tags naming where navigation settings were opened from.
 */
package com.alibaba.android.dingtalkim.base.shortcut;

public final class ShortcutConstant {
    public static final long ITEM_ID_1     = 1;
    public static final long ITEM_ID_2     = 2;
    public static final long ITEM_ID_3     = 3;
    public static final long ITEM_ID_4     = 4;
    public static final long ITEM_ID_101   = 101;
    public static final long ITEM_ID_102   = 102;
    public static final long ITEM_ID_103   = 103;
    public static final long ITEM_ID_104   = 104;
    public static final long ITEM_ID_105   = 105;
    public static final long ITEM_ID_106   = 106;
    public static final long ITEM_ID_107   = 107;

    /**
     * Key strings for the channel origin, a shortcut, and its configurations.
     */
    public static final String CHANNEL_FROM_KEY     = "channelFrom";
    public static final String SHORTCUT_KEY = "shortcut";
    public static final String CONFIGS_KEY = "configs";

    /**
     * Three status codes. STATUS_DEFAULT is 0, so an int status that was never set reads as the
     * default.
     */
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_ENABLED = 1;
    public static final int STATUS_DISABLED = 2;

    /**
     * Marker annotation with no members; no retention or target is declared here.
     */
    public @interface ShortcutStatus {}

    /**
     * Plain String tags, one per source. They are static but not final, so they can be reassigned
     * at runtime.
     */
    public static class NavSettingSource {
        public static String PORTAL = "portal" ;
        public static String SETTING = "setting";
        public static String REDPACKET_TIP = "redpacket_tip";
        public static String VIP_TIP = "vip_tip";
        public static String ATME_TIP = "atme_tip";
        public static String LATER_TIP = "later_tip";
    }


}
