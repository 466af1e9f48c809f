/*
 * String keys for a key-value bundle used by flash features. Each constant's value is its exact
 * key. The keys are case-sensitive and mix camelCase with snake_case (commerce_result,
 * from_rejoin), so callers should use these constants rather than retype the strings.
 */
package com.alibaba.android.mozisdk.conf;

public class FlashDefines {

    public static final String KEY_COMMERCE_RESULT = "commerce_result";
    public static final String KEY_TEMPLATE_ID = "templateId";
    public static final String KEY_DIY_TEMPLATE_KEY = "diyTemplateKey";
    public static final String KEY_DIY_TEMPLATE_VERSION = "diyTemplateVersion";
    public static final String KEY_MINUTES_ORG_ID = "minutesOrgId";
    public static final String KEY_TASK_UUID = "taskUuid";
    public static final String KEY_TASK_ID = "taskId";
    public static final String KEY_BIZ_ORDER = "bizOrder";
    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_SCENE = "scene";
    public static final String KEY_BIZ_TYPE = "bizType";
    public static final String KEY_EXTEND_INFO = "extendInfo";
    public static final String KEY_ENABLE_RECORD_AUDIO = "enableRecordAudio";
    public static final String KEY_ACTIVATE_REASON = "activateReason";
    public static final String KEY_RECORD_TYPE = "recordType";
    public static final String KEY_CORP_ID = "corpId";
    public static final String KEY_TITLE = "title";
    public static final String KEY_FROM_REJOIN = "from_rejoin";
}
