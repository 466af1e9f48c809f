/*
 * Holds the log tag, result codes and JSON key names shared by the instant patch flow.
 */
package com.alibaba.android.dingtalk.instant;

public class Consts {

    public static final String TAG = "InstantPatcher";

    /**
     * 检查补丁信息结果
     */
    public static final int CODE_PATCH_INFO = 1001;

    /**
     * 下载补丁结果
     */
    public static final int CODE_PATCH_DOWNLOAD = 1002;

    /**
     * 应用补丁结果
     */
    public static final int CODE_PATCH_APPLY = 1003;

    /**
     * Result code for a patch rollback; the other codes run 1001 to 1003 for info, download and
     * apply.
     */
    public static final int CODE_PATCH_ROLLBACK = 1007;

    /**
     * These values match the keys InstantUpdateInfo reads under data.instantpatch, but that parser
     * uses its own string literals, so renaming a constant here does not change parsing.
     */
    public static final String KEY_DATA = "data";
    public static final String KEY_INSTANT_PATCH = "instantpatch";

    public static final String KEY_PATCH_URL = "patchUrl";
    public static final String KEY_HTTPS_URL = "httpsUrl";
    public static final String KEY_BASE_VERSION = "baseVersion";
    public static final String KEY_PATCH_VERSION = "patchVersion";
    public static final String KEY_BETA = "beta";
    public static final String KEY_MD5 = "md5";
    public static final String KEY_SIZE = "size";
    public static final String KEY_PRIORITY = "priority";
    public static final String KEY_TYPE = "type";
    public static final String KEY_ROLLBACK = "rollback";

    public static final String DEFAULT_APP_CHANNEL = "212200";
}
