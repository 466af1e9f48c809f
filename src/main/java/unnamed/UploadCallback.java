/*
 * Receives an upload's progress as current and total counts, and its final success result or
 * error.
 */
package unnamed;

import com.dingtalk.gaea.jni.GaeaErrorResult;
import com.dingtalk.gaea.jni.GaeaUploadResult;

public interface UploadCallback {

    void onUploadSuccess(GaeaUploadResult result);

    void onError(GaeaErrorResult errorResult);

    void onProgress(long current, long total);
}
