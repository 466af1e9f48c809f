package unnamed;

import com.alibaba.android.dingtalk.common.device.bluetooth.bt.Response;

/**
 * Receives the request string together with its Response, so one callback can tell requests apart.
 */
public interface ResponseCallback {
    void onResponse(String request, Response responseObj);
}
