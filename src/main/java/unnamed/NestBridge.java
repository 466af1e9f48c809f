/*
 * Interface with two operations: registering a NestPushListener under a string, and sending a
 * NestRequest with its NestRequestContext and a NestRequestListener.
 */
package unnamed;

import com.dingtalk.nest.core_plugin.NestPushListener;
import com.dingtalk.nest.core_plugin.NestRequest;
import com.dingtalk.nest.core_plugin.NestRequestContext;
import com.dingtalk.nest.core_plugin.NestRequestListener;

public interface NestBridge {
    void registerPushListener(String str, NestPushListener nestPushListener);

    void sendRequest(NestRequest nestRequest, NestRequestContext nestRequestContext, NestRequestListener nestRequestListener);
}
