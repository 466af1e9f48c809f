/*
 * Extends IUiSettings without adding any methods of its own.
 */
package unnamed;

import com.autonavi.amap.mapcore.interfaces.IUiSettings;

public interface UiSettingsExt extends IUiSettings{
}
