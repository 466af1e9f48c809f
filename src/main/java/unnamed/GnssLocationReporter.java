/*
 * Throttles incoming location fixes and turns each accepted fix into a BinaryMessage of type 1.
 * setGnssStatus records the latest satellite list, accuracy and count along with the time they
 * arrived. processLocation reuses that satellite list only when it is at most 3000 ms old and
 * listener.e() is true; otherwise it clears the list first. Both methods share these fields, and
 * the class does no locking of its own.
 */
package unnamed;

import com.amap.location.builder.d;
import com.amap.location.collection.b_2;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GnssLocationReporter {
    public static long MIN_INTERVAL_MS = 2000L;
    public static int MIN_DISTANCE_M = 5;

    public b_2.b listener;
    public d encoder;
    public AmapLocation lastLocation;
    public long lastLocationTime;
    public long lastGnssTime;
    public List<AmapSatellite> satellites = new ArrayList();
    public AmapLocation gpsLocation;
    /**
     * Largest short value, kept until the first setGnssStatus call.
     */
    public short gnssAccuracy = 32767;
    public byte satelliteCount = 0;

    public GnssLocationReporter(b_2.b listener) {
        this.gpsLocation = new AmapLocation("gps", 0, -999);
        this.listener = listener;
        this.encoder = new d();
    }

    public BinaryMessage processLocation(AmapLocation location) {
        long t = AmapContext.getPlatformStatus().getElapsedRealtime();
        // A fix is dropped unless it arrives at least 2000 ms and at least 5 m after the last
        // accepted one. For example, a fix 3000 ms later but 4 m away returns null. The first fix
        // always passes.
        if (this.lastLocation != null && (t - this.lastLocationTime < MIN_INTERVAL_MS || location.distanceTo(this.lastLocation) < (float)MIN_DISTANCE_M)) {
            return null;
        } else {
            this.lastLocationTime = t;
            this.lastLocation = location;
            if (this.listener.e() && this.lastGnssTime != 0L && t - this.lastGnssTime <= 3000L) {
                GpsFieldWriter.write(this.gpsLocation, this.gnssAccuracy, this.satelliteCount, location, AmapContext.getPlatformStatus().getCurrentTimeMillis());
                byte[] track = this.encoder.d(this.gpsLocation, this.satellites, this.listener.a());
                return track != null ? new BinaryMessage((short)1, track) : null;
            } else {
                // GNSS status is stale or missing here, so the satellites are cleared, while the
                // last accuracy and count are still written.
                this.satellites.clear();
                GpsFieldWriter.write(this.gpsLocation, this.gnssAccuracy, this.satelliteCount, location, AmapContext.getPlatformStatus().getCurrentTimeMillis());
                byte[] track = this.encoder.d(this.gpsLocation, this.satellites, this.listener.a());
                return track != null ? new BinaryMessage((short)1, track) : null;
            }
        }
    }

    public void setGnssStatus(int count, float accuracy, List<AmapSatellite> satellites) {
        this.lastGnssTime = AmapContext.getPlatformStatus().getElapsedRealtime();
        this.satellites.clear();
        Iterator iterator = satellites.iterator();

        while(iterator.hasNext()) {
            AmapSatellite satellite = (AmapSatellite)iterator.next();
            // Keeps svid 1 through 32 inclusive.
            if (satellite.getSvid() >= 1 && satellite.getSvid() <= 32) {
                this.satellites.add(satellite);
            }
        }

        // Accuracy is stored in hundredths, so 3.456 becomes 346; values past the short range keep
        // only the low 16 bits. The count is capped at 127, so 200 becomes 127.
        this.gnssAccuracy = (short)Math.round(accuracy * 100.0F);
        this.satelliteCount = (byte)(count <= 127 ? count : 127);
    }
}
