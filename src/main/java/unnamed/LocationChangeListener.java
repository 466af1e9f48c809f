package unnamed;

import com.alibaba.android.dingtalkbase.amap.GMapLocation;

/**
 * Told each location a Google location client resolves (null when geocoding failed).
 */
public interface LocationChangeListener {
    void onLocationChanged(GMapLocation location);
}
