/*
 * Bound-device listener that answers every update by asking DingerManager.INSTANCE to refresh its
 * bound devices.
 */
package unnamed;

import com.obtaren.qwnote.dinger.BoundDevice;
import com.obtaren.qwnote.dinger.BoundDevicesListener;

import java.util.List;

public final class BoundDevicesRefresher implements BoundDevicesListener {
    public BoundDevicesRefresher() {}

    @Override
    public void onBoundDevicesUpdated(List<BoundDevice> list) {
        // A null list throws NullPointerException here; the list's contents are never read.
        list.getClass();
        DingerManager.INSTANCE.refreshBoundDevices();
    }

    public BoundDevicesRefresher(int unused) {}
}
