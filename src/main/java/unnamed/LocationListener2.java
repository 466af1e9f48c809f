/*
 * Callback for location results, with separate success and failure methods.
 */
package unnamed;

import com.amap.api.location.AMapLocation;

public interface LocationListener2 {
    void onLocationChanged(AMapLocation location);
    void onLocationFailed(AMapLocation location);
}
