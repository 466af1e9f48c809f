/*
 * Callback with separate hooks for a download's final result, an error result and each
 * GaeaDownloadFrag.
 */
package unnamed;

import com.dingtalk.gaea.jni.GaeaDownloadFrag;
import com.dingtalk.gaea.jni.GaeaDownloadResult;
import com.dingtalk.gaea.jni.GaeaErrorResult;

public interface GaeaDownloadListener {
    void onDownloadComplete(GaeaDownloadResult result);
    void onError(GaeaErrorResult result);
    void onFragment(GaeaDownloadFrag frag);
}
