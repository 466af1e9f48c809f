package unnamed;

import com.dingtalk.gaea.http.jni.GaeaHttpError;
import com.dingtalk.gaea.http.jni.GaeaHttpResponse;
import com.dingtalk.gaea.http.jni.GaeaHttpStreamingResponse;

/**
 * Outcome of one request sent through the native HTTP client: streamed parts as they arrive, then
 * the full response or the error.
 */
public interface GaeaHttpCallback {

    void onProgress(GaeaHttpStreamingResponse response);

    void onSuccess(GaeaHttpResponse response);

    void onFailure(GaeaHttpError error);
}
