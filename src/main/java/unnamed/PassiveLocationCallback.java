package unnamed;

import com.amap.api.location.AMapLocation;

/**
 * A one-shot location listener of LocationProxy: when its timed request ends it gets one last
 * result, the freshest fix through onLocationResult (or onLocationFailed).
 */
public interface PassiveLocationCallback extends LocationListener2 {
    void onLocationResult(AMapLocation location);
}
