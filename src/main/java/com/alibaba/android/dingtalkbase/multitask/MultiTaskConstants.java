/*
 * Shared strings for the multi-task code: log tags, the uuid, activity id and category id keys, a
 * preference key for task info, the im, doc and h5 category values and a page name.
 */
package com.alibaba.android.dingtalkbase.multitask;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MultiTaskConstants {
    public static final String TAG = "MultiTask";

    public static final String DT_TAG = "DTMultiTask";

    public static final String UUID_KEY = "multi_task_uuid";

    public static final String ACTIVITY_ID_KEY = "multi_task_activity_id";

    public static final String CATEGORY_ID_KEY = "multi_task_category_id";

    public static final String SP_KEY_TASK_INFO = "sp_key_dt_multi_task_info";

    public static final String CATEGORY_IM = "im";

    public static final String CATEGORY_DOC = "doc";

    public static final String CATEGORY_H5 = "h5";

    public static final String PAGE_NAME = "Page_DTMultiTask";

    /**
     * Kept in source only, and the annotation declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskEventType {
    }
}
