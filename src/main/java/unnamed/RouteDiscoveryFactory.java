/*
 * Static helper wrapping the RouteDiscoveryPreference.Builder constructor, passing the preferred
 * feature list and active-scan flag straight through.
 */
package unnamed;

import android.media.RouteDiscoveryPreference;

import java.util.List;

public final class RouteDiscoveryFactory {
    public static RouteDiscoveryPreference.Builder createBuilder(List<String> preferredFeatures, boolean activeScan) {
        return new RouteDiscoveryPreference.Builder(preferredFeatures, activeScan);
    }
}
