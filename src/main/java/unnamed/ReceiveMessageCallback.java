package unnamed;

import com.alibaba.android.tangle.sdk.platform.network.ErrorModel;
import com.alibaba.android.tangle.sdk.platform.network.ReceiveMessageToolong2Context;

/**
 * 消息接收回调
 */
public interface ReceiveMessageCallback {
    /**
     * 回调成功
     */
    void onSuccess(ReceiveMessageToolong2Context requestModel);

    /**
     * 回调异常
     */
    void onError(ReceiveMessageToolong2Context requestModel, ErrorModel errorModel);
}
