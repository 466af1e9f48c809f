/*
 * Adapts a legacy GpsStatus to the index-based GnssStatusCompat accessors. GpsStatus exposes its
 * satellites only as an iterable, so getSatellite keeps a forward cursor over one iterator and
 * restarts it when asked for an earlier index, which makes ascending index access cheap. The
 * cursor walk and the cached count both run under a lock on the wrapped GpsStatus. Static helpers
 * map each PRN to a constellation code and a satellite id.
 */
package unnamed;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import androidx.annotation.GuardedBy;
import androidx.annotation.RestrictTo;
import androidx.core.location.GnssStatusCompat;

import java.util.Iterator;
import java.util.Objects;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class GnssStatusWrapper extends GnssStatusCompat {
  public final GpsStatus gpsStatus;

  /**
   * Cached satellite count; -1 means not yet counted.
   */
  @GuardedBy("mWrapped")
  public int satelliteIndex;

  @GuardedBy("mWrapped")
  public Iterator<GpsSatellite> satelliteIterator;

  /**
   * Position of currentSatellite in the iteration; -1 before the first next call.
   */
  @GuardedBy("mWrapped")
  public int cursor;

  @GuardedBy("mWrapped")
  public GpsSatellite currentSatellite;

  // Walks the satellite iterator to the given position, restarting it when moving backwards.
  public final GpsSatellite getSatellite(int idx) {
    synchronized (this.gpsStatus) {
      // Example: cursor -1 and idx 2 advance three times to the third satellite. A later idx 1
      // restarts the iterator and walks again, and an equal idx returns the cached satellite
      // without moving.
      if (idx < this.cursor) {
        this.satelliteIterator = this.gpsStatus.getSatellites().iterator();
        this.cursor = -1;
      }

      while (this.cursor < idx) {
        ++this.cursor;
        if (this.satelliteIterator.hasNext()) {
          this.currentSatellite = this.satelliteIterator.next();
        } else {
          this.currentSatellite = null;
          break;
        }
      }

      // An idx past the last satellite leaves currentSatellite null, so requireNonNull throws a
      // NullPointerException.
      return Objects.requireNonNull(this.currentSatellite);
    }
  }

  public GnssStatusWrapper(GpsStatus status) {
    super(0);
    Objects.requireNonNull(status);
    gpsStatus = status;
    satelliteIndex = -1;
    satelliteIterator = gpsStatus.getSatellites().iterator();
    cursor = -1;
    currentSatellite = null;
  }

  public static final int CONSTELLATION_UNKNOWN = 0;
  public static final int GPS_MAX_PRN = 32;
  public static final int SBAS_MIN_PRN = 33;
  public static final int SBAS_MAX_PRN = 64;
  public static final int SBAS_PRN_OFFSET = -87;
  public static final int GLONASS_PRN_OFFSET = 64;
  public static final int GPS_PRN_LIMIT = 24;
  public static final int BEIDOU_MIN_PRN = 193;
  public static final int BEIDOU_MAX_PRN = 200;
  public static final int GALILEO_PRN_OFFSET = 200;
  public static final int GALILEO_PRN_LIMIT = 35;

  /**
   * Returns 1 for PRN 1 to 32, 2 for 33 to 64, 3 for 65 to 88, 5 for 201 to 235, 4 for 193 to 200,
   * and 0 for anything else, including zero and negatives.
   */
  public static int getConstellationType(int prn) {
    if (prn > 0 && prn <= 32) {
      return 1;
    } else if (prn >= 33 && prn <= 64) {
      return 2;
    } else if (prn > 64 && prn <= 88) {
      return 3;
    } else if (prn > 200 && prn <= 235) {
      return 5;
    } else {
      return prn >= 193 && prn <= 200 ? 4 : 0;
    }
  }

  /**
   * Offsets the PRN by its range: 40 gives 127, 70 gives 6 and 210 gives 10, while codes 1, 4 and
   * 0 return the PRN unchanged.
   */
  public static int prnToSvid(int prn) {
    int type = getConstellationType(prn);
    switch (type) {
      case 2:
        return prn + 87;
      case 3:
        return prn - 64;
      case 4:
      default:
        return prn;
      case 5:
        return prn - 200;
    }
  }

  // Counts the satellites once and caches the result.
  @Override
  public int g() {
    synchronized (this.gpsStatus) {
      // The loop only counts. Starting from -1, adding one per satellite and then one more yields
      // the count; e.g. three satellites go from -1 to 2 and then 3, which later calls return
      // directly.
      int local = this.satelliteIndex;
      if (local == -1) {
        for (GpsSatellite satellite : this.gpsStatus.getSatellites()) {
          ++this.satelliteIndex;
        }

        ++this.satelliteIndex;
        return this.satelliteIndex;
      } else {
        return local;
      }
    }
  }

  @Override
  public int h(int idx) {
    return prnToSvid(getSatellite(idx).getPrn());
  }

  @Override
  public int e(int idx) {
    return getConstellationType(getSatellite(idx).getPrn());
  }

  @Override
  public float d(int idx) {
    return getSatellite(idx).getSnr();
  }

  @Override
  public float f(int idx) {
    return getSatellite(idx).getElevation();
  }

  @Override
  public float a(int idx) {
    return getSatellite(idx).getAzimuth();
  }

  @Override
  public boolean i(int idx) {
    return getSatellite(idx).hasAlmanac();
  }

  @Override
  public boolean l(int idx) {
    return getSatellite(idx).hasEphemeris();
  }

  @Override
  public boolean m(int idx) {
    return getSatellite(idx).usedInFix();
  }

  /**
   * j and k report false for every index, and c and b throw UnsupportedOperationException.
   */
  @Override
  public boolean j(int idx) {
    return false;
  }

  @Override
  public float c(int idx) {
    throw new UnsupportedOperationException();
  }

  @Override
  public float b(int idx) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean k(int idx) {
    return false;
  }

  /**
   * Equality and hash delegate to the wrapped GpsStatus and ignore the cursor state.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (!(obj instanceof GnssStatusWrapper)) {
      return false;
    } else {
      GnssStatusWrapper other = (GnssStatusWrapper)obj;
      return this.gpsStatus.equals(other.gpsStatus);
    }
  }

  @Override
  public int hashCode() {
    return this.gpsStatus.hashCode();
  }
}
