/*
 * Joins OverlayItem and IArc into one type and adds no members.
 */
package unnamed;

import com.autonavi.amap.mapcore.interfaces.IArc;

public interface ArcOverlay extends OverlayItem, IArc {
}
