package unnamed;

import com.amap.api.mapcore.util.di;
import com.amap.api.mapcore.util.dn;
import com.amap.api.maps.model.LatLng;

/**
 * Animation for LatLng
 *
 */
public class LatLngAnimator extends di {
    public double currentLng;
    public double currentLat;
    public double targetLng;
    public double targetLat;
    public double lastLng;
    public double lastLat;

    /**
     * All fields start at 0 except the target, which is taken from the given point.
     */
    public LatLngAnimator(LatLng target) {
        currentLng = 0;
        currentLat = 0;
        targetLng = 0;
        targetLat = 0;
        lastLng = 0;
        lastLat = 0;
        this.targetLng = target.longitude;
        this.targetLat = target.latitude;
    }

    /**
     * Update animation at the given fraction of time
     *
     * @param interpolatorTime interpolated time fraction
     * @param latlng           the point receiving the calculated value
     */
    @Override
    public void b(final float interpolatorTime, dn latlng) {
        // Each axis gets current + (target - current) * fraction. With current 0, target 10 and
        // fraction 0.5, the result is 5. An axis already at its target stays unchanged. Longitude
        // goes to field a and latitude to field b.
        lastLng = currentLng;
        lastLat = currentLat;
        if (currentLng != targetLng) {
            lastLng += (targetLng - currentLng) * interpolatorTime;
        }
        if (currentLat != targetLat) {
            lastLat += (targetLat - currentLat) * interpolatorTime;
        }
        latlng.a = lastLng;
        latlng.b = lastLat;
    }
}
