/*
 * Abstract base that answers, for an activity name, which watermark type to use; it supplies the
 * type constants and a public watermarkTypes map that is null until something assigns it.
 */
package com.alibaba.android.rimet.realm.interfaces;

import java.util.Map;

public abstract class WaterMarkConfig {
    public static final String CHAT_MSG_ACTIVITY_NAME = "ChatMsgActivity";
    public static final int NO_MARK = -1;
    public static final int MARK_NORMAL = 0;
    public static final int MARK_DYNAMIC = 1;

    public Map<String, Integer> watermarkTypes;

    /**
     * 获取指定Activity的水印类型
     * @param activityName activity name
     * @return 水印的类型
     */
    public abstract int getMarkType(String activityName);
}
