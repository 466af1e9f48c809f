/*
 * Receives each BleResult through onResult and a separate onFinish signal.
 */
package unnamed;

import com.alibaba.android.dingtalk.common.device.bluetooth.model.BleResult;

public interface BleCallback {
    void onResult(BleResult result);

    void onFinish();
}
