/*
 * An HTTP request that carries the inputs of one location lookup: an AmapFps, a byte payload,
 * history locations and a LocationListener3. It also holds per-request settings, which are changed
 * through setters and read through getters. Each instance gets a random request id when it is
 * constructed. Reverse geocoding counts as enabled if either this request's flag or HeaderConfig's
 * global setting is on.
 */
package unnamed;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.protocal.HistoryLocation;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.network.HttpRequest;

import java.util.List;
import java.util.UUID;

public class LocationRequest2 extends HttpRequest {
    public boolean enabled = true;
    public AmapFps fps = null;
    public byte[] data = null;
    public List<HistoryLocation> history = null;
    public LocationListener3 listener = null;
    /**
     * Defaults to "5.5" until setVersion replaces it.
     */
    public String version = "5.5";
    public boolean forceRefresh = false;
    /**
     * Mode, timeout and retryCount all start at 0 unless set.
     */
    public int mode = 0;
    public int retryCount;
    public int timeout = 0;
    public boolean offlineAllowed = false;
    /**
     * Filled in by the constructor. sessionId stays null until setSessionId is called.
     */
    public String requestId;
    public String sessionId;
    public boolean fromCache;
    public boolean reverseGeo;
    public boolean batched;

    /**
     * Only these four values and the request id are set here; every other field keeps its declared
     * default.
     */
    public LocationRequest2(AmapFps fps, byte[] data, List<HistoryLocation> locations, LocationListener3 listener) {
        this.fps = fps;
        this.data = data;
        this.history = locations;
        this.listener = listener;
        this.requestId = generateUuid();
    }

    public static String generateUuid() {
        // Any Throwable from UUID creation yields the fixed text "unknow", so a fresh request
        // always has a non-null id.
        try {
            return UUID.randomUUID().toString();
        } catch (Throwable e) {
            return "unknow";
        }
    }

    public boolean isBatched() {
        return batched;
    }

    public AmapFps getFps() {
        return fps;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setForceRefresh(boolean refresh) {
        forceRefresh = refresh;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setReverseGeo(boolean reverse) {
        reverseGeo = reverse;
    }

    public byte[] getData() {
        return data;
    }

    public List<HistoryLocation> getHistory() {
        return history;
    }

    public void setRetryCount(int count) {
        retryCount = count;
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    public LocationListener3 getListener() {
        return listener;
    }

    public void setFromCache(boolean cache) {
        fromCache = cache;
    }

    public void setOfflineAllowed(boolean allow) {
        offlineAllowed = allow;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public void setBatched(boolean batched) {
        this.batched = batched;
    }

    public boolean isReverseGeoEnabled() {
        // Setting reverseGeo to false does not turn reverse geocoding off while
        // HeaderConfig.isLocationWithReverseGeo() returns true.
        return reverseGeo || HeaderConfig.isLocationWithReverseGeo();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getMode() {
        return mode;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public String getVersion() {
        return version;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isOfflineAllowed() {
        return offlineAllowed;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
