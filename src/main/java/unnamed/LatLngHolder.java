/*
 * Keeps a mutable LatLng on a subclass of di whose b override does nothing.
 */
package unnamed;

import com.amap.api.maps.model.LatLng;

public class LatLngHolder extends com.amap.api.mapcore.util.di {
    public LatLng location;
    public LatLngHolder(LatLng location) {
        super();
        this.location = location;
    }
    @Override
    public void b(float v, com.amap.api.mapcore.util.dn dn) {

    }
}
