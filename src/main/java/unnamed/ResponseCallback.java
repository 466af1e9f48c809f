package unnamed;

import com.alibaba.android.dingtalk.common.device.bluetooth.bt.Response;

/**
 * Receives the request string together with its Response, so one callback can tell requests apart.
 */
public interface ResponseCallback {
    void onResponse(String request, Response responseObj);

    /**
     * Receives the outcome of one HTTP Call. onResponse itself may throw IOException.
     */
    interface HttpCallback {
        void onFailure(okhttp3.Call call, java.io.IOException e);

        void onResponse(okhttp3.Call call, okhttp3.Response response) throws java.io.IOException;
    }
}
