/*
 * A stateless function object that maps a TimeZone to its ID string, such as a region-style zone
 * name.
 */
package cn.dalrinia.mobile.android.biz.settings

import java.util.TimeZone

internal data object TimeZoneIdSelector : (TimeZone) -> String {
    override fun invoke(zone: TimeZone): String {
        return zone.id
    }
}
