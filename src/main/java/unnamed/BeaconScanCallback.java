package unnamed;

import androidx.annotation.RequiresApi;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.beacon.BeaconDevice;

/**
 * 蓝牙beacon扫描监听器。
 */
@RequiresApi(api = 18)
public interface BeaconScanCallback extends DeviceScanCallback<BeaconDevice> {
    /**
     * 蓝牙beacon扫描结果
     */
    @Override
    void onScanResult(BeaconDevice beaconDevice, int rssi, byte[] scanRecord);

    /**
     * 扫描失败
     */
    void onScanFailed(int errorCode);

}
