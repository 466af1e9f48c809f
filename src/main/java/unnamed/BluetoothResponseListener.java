/*
 * Callback that receives a Bluetooth Response.Message paired with the operateId string it came
 * with.
 */
package unnamed;

import com.alibaba.android.dingtalk.common.device.bluetooth.bt.Response;

public interface BluetoothResponseListener {
    void onResponse(String operateId, Response.Message message);

}
