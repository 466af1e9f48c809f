package unnamed;

import com.alibaba.android.dingtalk.common.device.bluetooth.beacon.Beacon;
import com.alibaba.android.dingtalk.common.device.bluetooth.beacon.client.DataProviderException;

public interface BeaconCallback {
    /**
     * Receives the beacon, the settings store and a DataProviderException in one call.
     */
    void onResult(Beacon beacon, SettingsStore settingsStore, DataProviderException e);
}
