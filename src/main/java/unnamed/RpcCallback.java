/*
 * Callback pair for the RPC layer: one method receives an incoming request with its context, the
 * other receives a response.
 */
package unnamed;

import com.dingtalk.aladdin.jni.RpcContextOpen;
import com.dingtalk.aladdin.jni.RpcRequestOpen;
import com.dingtalk.aladdin.jni.RpcResponseOpen;

public interface RpcCallback {

    void onRequest(RpcRequestOpen request, RpcContextOpen context);
    void onResponse(RpcResponseOpen response);

}
