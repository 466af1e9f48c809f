/*
 * Bundle keys for the file path and MIME type, plus the broadcast action sent once a default app
 * is saved.
 */
package com.alibaba.android.dingtalkbase.external_open;

public class ExternalAppConstants {

    public static final String EXTRA_LOCAL_PATH = "local_path";

    public static final String EXTRA_MIME_TYPE = "mime_type";

    public static final String ACTION_SELECT_DEFAULT_APP = "action_select_default_external_app";

}
