/*
 * String constants for upload code. Three are keys for biz code, file path and cover image, and
 * three are action names for progress, completion and error. Three more name the progress, result
 * and error-message values, and one is a service action.
 */
package com.taobao.taopai.business.module.upload;

public class UploadConstants {

    public static final String BIZ_CODE_KEY = "bizcode";
    public static final String FILE_PATH_KEY = "filePath";
    public static final String COVER_IMAGE_KEY = "coverImage";

    public static final String ACTION_PROGRESS = "action_upload_progress";
    public static final String ACTION_COMPLETE = "action_upload_complete";
    public static final String ACTION_ERROR = "action_upload_error";

    public static final String PARAM_PROGRESS = "param_upload_progress";
    public static final String PARAM_RESULT = "param_upload_result";
    public static final String PARAM_ERROR_MSG = "param_upload_error_msg";

    public static final String SERVICE_ACTION = "com.taobao.taopai.service.upload.video";

}
