/*
 * Provides location-request settings through LocationStrategy. Caller-set flags (navigating,
 * indoor, background, GPS, availability) combine with fixed timeouts, cache limits and product
 * checks. The constructor reads cloud configuration for the navigation and non-navigation
 * intervals and the cell freshness, and keeps each default when a key is absent. Navigation turns
 * the strategy off and selects the shorter locate interval.
 */
package unnamed;

import com.amap.location.support.cloud.AmapCloudManager;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.log.ALLog;

import org.json.JSONObject;

public class SdkLocationStrategy
implements LocationStrategy {
    public boolean enabled = true;
    public boolean forceOnline = false;
    public boolean background = false;
    public boolean gpsEnabled = true;
    public boolean available = true;
    public boolean locationEnabled;
    /**
     * Defaults to 10 seconds and is overridden by the "cellFresh" key of the sdkLocationStrategy
     * cloud entry.
     */
    public int cellFreshMs = 10000;
    public boolean navigating = false;
    public boolean indoor = false;
    public boolean wifiEnabled = false;
    /**
     * Used while navigating or indoors; noNaviIntervalMs is used otherwise.
     */
    public int naviIntervalMs = 5000;
    public int noNaviIntervalMs = 20000;

    public SdkLocationStrategy(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
        // The interval keys are read from the forceOnline cloud entry, not from
        // sdkLocationStrategy. Each lookup passes an empty object as its default.
        this.loadNaviIntervals(AmapCloudManager.getInstance().getCloud("forceOnline", new JSONObject()));
        JSONObject root = AmapCloudManager.getInstance().getCloud("sdkLocationStrategy", new JSONObject());
        this.cellFreshMs = root.optInt("cellFresh", this.cellFreshMs);
    }

    @Override
    public boolean isAvailable() {
        // All three conditions must hold; locationEnabled comes from the constructor argument.
        return this.available && !this.navigating && this.locationEnabled;
    }

    /**
     * optInt falls back to the current value when a key is missing or not numeric. A null object
     * throws, the catch absorbs the exception, and both intervals keep their values.
     */
    public final void loadNaviIntervals(JSONObject configObj) {
        try {
            this.naviIntervalMs = configObj.optInt("onNavi", this.naviIntervalMs);
            this.noNaviIntervalMs = configObj.optInt("noNavi", this.noNaviIntervalMs);
        }
        catch (Exception exception) {
            // empty catch block
        }
    }

    public void setNavigating(boolean navigating) {
        this.navigating = navigating;
    }

    public void setIndoor(boolean indoor) {
        this.indoor = indoor;
        ALLog.i("SdkLocationStrategy", "updateIndoorStatus:" + indoor);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setForceOnline(boolean forceOnline) {
        this.forceOnline = forceOnline;
    }

    @Override
    public boolean isForceOnline() {
        return this.forceOnline;
    }

    @Override
    public boolean isCellEnabled() {
        return true;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    @Override
    public boolean isEnabled() {
        // Navigation forces this to false even when enabled is set.
        return this.enabled && !this.navigating;
    }

    @Override
    public long getMinIntervalMs() {
        return 3000L;
    }

    @Override
    public long getMaxCacheAgeMs() {
        // Long.MAX_VALUE places no limit on the age of cached results.
        return Long.MAX_VALUE;
    }

    @Override
    public long getLocateIntervalMs() {
        // With the defaults, this gives 5000 ms while navigating or indoors and 20000 ms
        // otherwise.
        if (this.navigating || this.indoor) {
            return this.naviIntervalMs;
        }
        return this.noNaviIntervalMs;
    }

    @Override
    public long getGpsTimeoutMs() {
        return 20000L;
    }

    @Override
    public long getNetworkTimeoutMs() {
        return 12000L;
    }

    @Override
    public int getMaxCacheCount() {
        return 360;
    }

    @Override
    public int getCacheExpireMs() {
        // 36,000,000 ms is ten hours.
        return 36000000;
    }

    @Override
    public double getAccuracyFactor() {
        // The factor is 1.0 during navigation and 0.618 at all other times.
        if (this.navigating) {
            return 1.0;
        }
        return 0.618;
    }

    @Override
    public int getCellFreshMs() {
        return this.cellFreshMs;
    }

    @Override
    public boolean isGpsEnabled() {
        return this.gpsEnabled;
    }

    @Override
    public boolean isBackground() {
        return this.background;
    }

    @Override
    public boolean isProductEnabled() {
        // True only for product ids 2 and 7; isProductCacheEnabled applies the same test.
        return HeaderConfig.getProductId() == 2 || HeaderConfig.getProductId() == 7;
    }

    @Override
    public boolean isProductCacheEnabled() {
        return HeaderConfig.getProductId() == 2 || HeaderConfig.getProductId() == 7;
    }

    @Override
    public boolean isCacheEnabled() {
        return true;
    }

    @Override
    public int getCacheAccuracyLimit() {
        return 1500;
    }

    @Override
    public boolean isOfflineEnabled() {
        return true;
    }

    @Override
    public boolean isNetworkEnabled() {
        return true;
    }

    public void setGpsEnabled(boolean gpsEnabled) {
        this.gpsEnabled = gpsEnabled;
    }

    @Override
    public void setAvailable(boolean param) {
        this.available = param;
    }
}
