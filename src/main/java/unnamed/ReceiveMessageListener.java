/*
 * Callback contract with one method per received message and one per failed message, which also
 * receives the error.
 */
package unnamed;

import com.alibaba.android.tangle.sdk.platform.network.ErrorModel;
import com.alibaba.android.tangle.sdk.platform.network.ReceiveMessageContext;

public interface ReceiveMessageListener {
    /**
     * 收到一条消息
     */
    void onMessageReceived(ReceiveMessageContext context);

    /**
     * 消息出错
     */
    void onMessageError(ReceiveMessageContext context, ErrorModel error);
}
