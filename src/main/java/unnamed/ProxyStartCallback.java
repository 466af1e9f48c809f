/*
 * Callback that receives the GaeaHttpProxyStartResult when a proxy start finishes.
 */
package unnamed;

import com.dingtalk.gaea.jni.GaeaHttpProxyStartResult;

public interface ProxyStartCallback {
    void onResult(GaeaHttpProxyStartResult result);
}
