/*
 * Callback interface for satellite-status updates, first-fix reports and start and stop
 * notifications.
 */
package unnamed;

import com.amap.location.support.bean.gnss.AmapSatellite;

import java.util.List;

public interface GnssSatelliteListener {
    void onSatelliteChanged(int gnssType, float gnssAge, List<AmapSatellite> satellites);
    void onFirstFix(int ttff);
    void onStarted();
    void onStopped();
}
