/*
 * Callback interface receiving a GaeaRequest paired with a GaeaResponse.
 */
package unnamed;

import com.dingtalk.gaea.jni.GaeaRequest;
import com.dingtalk.gaea.jni.GaeaResponse;

public interface GaeaResponseListener {
    void onResponse(GaeaRequest gaeaRequest, GaeaResponse gaeaResponse);
}
