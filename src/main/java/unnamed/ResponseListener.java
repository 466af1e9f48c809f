/*
 * Callback taking a name, a boolean flag and a Response.Message.
 */
package unnamed;

import com.alibaba.android.dingtalk.common.device.bluetooth.bt.Response;

public interface ResponseListener {
    void onResponse(String name, boolean flag, Response.Message message);
}
