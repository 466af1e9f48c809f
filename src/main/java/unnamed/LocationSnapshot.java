/*
 * An abstract holder for the metadata of one location reading. The provider, offline and altitude
 * flags are fixed at construction. Source, timestamp, accuracy, mock, validity and cache flags can
 * change through setters. Subclasses must implement onLocationUpdate to consume an AmapLocation.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocation;

public abstract class LocationSnapshot {
    /**
     * Static and shared by every instance; no code in this class changes it.
     */
    public static int instanceCount = 0;
    public String source;
    public final String provider;
    /**
     * Stays zero until setTimestamp is called.
     */
    public long timestamp = 0;
    /**
     * Starts at 4 and changes only through setAccuracy.
     */
    public int accuracy = 4;
    public boolean mock = false;
    /**
     * A new reading starts valid, not mocked and not from cache.
     */
    public boolean valid = true;
    public boolean fromCache = false;
    public final boolean offline;
    public final boolean hasAltitude;

    public LocationSnapshot(String provider, boolean offline, boolean hasAltitude) {
        this.provider = provider;
        this.offline = offline;
        this.hasAltitude = hasAltitude;
    }

    public String getSource() {
        return this.source;
    }

    public int getAccuracy() {
        return this.accuracy;
    }

    public String getProvider() {
        return this.provider;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean isFromCache() {
        return this.fromCache;
    }

    public boolean isMock() {
        return this.mock;
    }

    public boolean isOffline() {
        return this.offline;
    }

    public boolean isValid() {
        return this.valid;
    }

    public void setSource(String str) {
        this.source = str;
    }

    public void setFromCache(boolean z) {
        this.fromCache = z;
    }

    public void setAccuracy(int i) {
        this.accuracy = i;
    }

    public void setMock(boolean z) {
        this.mock = z;
    }

    public void setValid(boolean z) {
        this.valid = z;
    }

    public void setTimestamp(long j) {
        this.timestamp = j;
    }

    public abstract void onLocationUpdate(AmapLocation location);

    public boolean hasAltitude() {
        return this.hasAltitude;
    }
}
