/*
 * Map polyline contract that adds a point hit test and a removal call to the overlay-item and
 * polyline interfaces.
 */
package unnamed;

import com.amap.api.maps.model.LatLng;
import com.autonavi.amap.mapcore.interfaces.IPolyline;

public interface PolylineOverlay extends OverlayItem, IPolyline {
	boolean containsPoint(LatLng point);

	void removePolyline();
}
