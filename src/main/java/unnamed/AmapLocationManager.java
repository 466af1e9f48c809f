/*
 * Keeps one shared offline location service. init stores the options and settings objects and
 * starts an OfflineLocator built from them. locate and enrichLocationNetwork ask that locator for
 * a fix, and release drops all three. Every lookup first checks isReady, so nothing is located
 * until init has supplied options whose j flag is set and settings whose a() returns true. A
 * missing locator is rebuilt on demand from the stored config and settings, while pause and resume
 * only forward to a locator that already exists.
 */
package unnamed;

import com.amap.location.config.b;
import com.amap.location.config.c;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.uptunnel.UpTunnel;

public class AmapLocationManager {
    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * manager.
     */
    public static volatile AmapLocationManager instance = null;

    public c config;

    public b settings;

    public OfflineLocator locator;

    public AmapLocationManager() {
    }

    public AmapLocationManager(int ignored) {
    }

    public static AmapLocationManager getInstance() {
        if (instance == null) {
            synchronized (AmapLocationManager.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and entering the block.
                if (instance == null) {
                    instance = new AmapLocationManager(0);
                }
            }
        }

        return instance;
    }

    /**
     * Returns null when isReady fails. Otherwise it builds and starts a locator if there is none
     * and returns that locator's offline fix, which may itself be null.
     */
    public synchronized AmapLocationNetwork locate(AmapFps fps, int wifiLevel, boolean isSingle) {
        AmapLocationNetwork location = null;
        if (isReady()) {
            if (this.locator == null) {
                createLocator();
            }

            location = this.locator.locateOffline(fps, wifiLevel, isSingle);
        }

        return location;
    }

    public synchronized AmapLocationNetwork enrichLocationNetwork(AmapFps fps, boolean isCorrectionLocation,
                                                           AmapLocationNetwork outLocation) {
        AmapLocationNetwork inTaskLocation = null;
        int wifiLevel = 0;

        // Only a correction request reads a level from settings; a plain request, or one made
        // without settings, passes 0.
        if (isCorrectionLocation && this.settings != null) {
            wifiLevel = this.settings.e();
        }

        // Each call adds three counts: two here for the request kind, and one after the lookup for
        // whether a correct fix came back.
        if (isCorrectionLocation) {
            UpTunnel.addCount(100033);
            UpTunnel.addCount(100081);
        } else {
            UpTunnel.addCount(100034);
            UpTunnel.addCount(100082);
        }

        // isSingle is false here, while requestLocation passes true with level 0.
        inTaskLocation = locate(fps, wifiLevel, false);
        if (inTaskLocation != null && inTaskLocation.isCorrect()) {
            if (isCorrectionLocation) {
                UpTunnel.addCount(100083);
            } else {
                UpTunnel.addCount(100084);
            }
        } else {
            if (isCorrectionLocation) {
                UpTunnel.addCount(100085);
            } else {
                UpTunnel.addCount(100086);
            }
        }

        // The arguments are output first, so address fields flow from outLocation into
        // inTaskLocation. Nothing is copied when either one is null or when outLocation is more
        // than a minute old.
        copyLocationFields(inTaskLocation, outLocation);

        return inTaskLocation;
    }

    public synchronized void init(c paramAmapLocationOptions,
                                  LocatorConfig offlineLocatorConfig) {
        // Options and settings are kept from the first init until release clears them. A second
        // init with new arguments keeps the old ones but still restarts the locator.
        if (this.config == null) {
            if (paramAmapLocationOptions == null) {
                paramAmapLocationOptions = new c();
            }

            this.config = paramAmapLocationOptions;
        }

        if (this.settings == null) {
            this.settings = new b();

            if (offlineLocatorConfig != null) {
                this.settings.a = offlineLocatorConfig;
            }
        }

        // The old locator is stopped before createLocator replaces it, so init does not leave the
        // previous one running.
        if (this.locator != null) {
            this.locator.stop();
        }

        createLocator();
    }

    public synchronized void requestLocation(AmapFps fps) {
        locate(fps, 0, true);
    }

    public synchronized void reportLocation(AmapFps fps,
                                            AmapLocationNetwork locationNetwork,
                                            String name) {
        if (!isReady()) {
            return;
        }

        if (this.locator == null) {
            createLocator();
        } else {
            this.locator.submitLocation(fps, locationNetwork, name);
        }
    }

    // Copies address details from a location at most one minute old.
    public void copyLocationFields(AmapLocationNetwork output, AmapLocationNetwork input) {
        if (input == null || output == null) {
            return;
        }

        long currentTime = AmapContext.getPlatformStatus().getCurrentTimeMillis();
        // Measured against the platform clock. A fix stamped 60,000 ms ago is still copied; one
        // stamped 60,001 ms ago is not.
        if (currentTime - input.getLocationUtcTime() > 60000L) {
            return;
        }

        // An exception from any getter or setter ends the copy silently, and fields already set
        // stay set.
        try {
            output.setRdesc(input.getRdesc());
            output.setCitycode(input.getCitycode());
            output.setDesc(input.getDesc());
            output.setAdcode(input.getAdcode());
            output.setCountry(input.getCountry());
            output.setProvince(input.getProvince());
            output.setCity(input.getCity());
            output.setDistrict(input.getDistrict());
            output.setRoad(input.getRoad());
            output.setStreet(input.getStreet());
            output.setNumber(input.getNumber());
            output.setPoiid(input.getPoiid());
            output.setAoiname(input.getAoiname());
        } catch (Exception ex) {
        }
    }

    /**
     * Afterwards isReady is false, so locate, the lookup in enrichLocationNetwork and
     * reportLocation do nothing until init runs again.
     */
    public synchronized void release() {
        this.config = null;
        this.settings = null;

        if (this.locator != null) {
            this.locator.stop();
            this.locator = null;
        }
    }

    public synchronized void pause() {
        if (this.locator != null) {
            this.locator.pause();
        }
    }

    public synchronized void resume() {
        if (this.locator != null) {
            this.locator.resume();
        }
    }

    public synchronized boolean isReady() {
        return this.config != null
                && this.config.j
                && this.settings != null
                && this.settings.a();
    }

    /**
     * These getters need settings set by init; release sets it to null.
     */
    public float getAccuracy() {
        return this.settings.j();
    }

    public int getGpsLevel() {
        return this.settings.k();
    }

    public int getWifiLevel() {
        return this.settings.m();
    }

    public int getSensorLevel() {
        return this.settings.n();
    }

    /**
     * Builds the locator from the config and settings current at call time and starts it. It does
     * not stop an existing locator, so callers replace one only after stopping it or when it is
     * null.
     */
    public final void createLocator() {
        this.locator = new OfflineLocator(this.config, this.settings);
        this.locator.start();
    }
}
