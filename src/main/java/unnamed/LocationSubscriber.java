/*
 * A named consumer of AMap location updates that reports whether it is active and an interval
 * value.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocation;

public interface LocationSubscriber {

    String getName();

    boolean isActive();

    void onLocation(AmapLocation location);

    int getInterval();
}
