/*
 * Joins MapTextBase with the map core IText interface, adding no members.
 */
package unnamed;

import com.autonavi.amap.mapcore.interfaces.IText;

public interface MapText extends MapTextBase, IText {
}
