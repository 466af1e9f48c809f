/*
 * Static helpers that return the latitude and longitude, in degrees, of an Android Location by
 * delegating to its own getters.
 */
package unnamed;

import android.annotation.NonNull;
import android.location.Location;

/**
 * Location Extensions
 *
 * 位置扩展
 */
public final class LocationKt {

    /**
     * 获取纬度
     */
    public static final double getLatitudeValue(@NonNull Location location) {
        return location.getLatitude();
    }

    /**
     * 获取经度
     */
    public static final double getLongitudeValue(@NonNull Location location) {
        return location.getLongitude();
    }
}
