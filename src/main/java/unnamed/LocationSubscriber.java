package unnamed;

import com.amap.location.type.location.Location;

/**
 * Named receiver of location updates, with an activity flag and a requested interval.
 */
public interface LocationSubscriber {

    String getName();

    boolean isActive();

    void onLocation(Location location);

    int getInterval();
}
