package unnamed;

import com.alibaba.android.dingtalk.common.device.bluetooth.beacon.Beacon;

public interface BeaconListener {

    /**
     * Receives a Beacon together with a BeaconCallback.
     */
    void onBeacon(Beacon beacon, BeaconCallback beaconCallback);

}
