/*
 * Derives a scene code and a confidence, kept as the iod pair, for each accepted location and
 * writes them onto it. onStart releases model assets, starts a model download and initialises the
 * native estimator. Only when that returns 1 are the sources created and initialized set; every
 * callback returns early until then. onLocationFix feeds GPS fixes to the sources and to native
 * code. onLocation picks the pair from a reliable GPS fix, a satellite estimate, or, for non-GPS
 * fixes, a measurement estimate or map-match heuristics. onReset and onPause stop the sources and
 * clear the pair.
 */
package unnamed;

import com.amap.location.support.AmapContext;
import com.amap.location.support.app.GlobalStorageSync;
import com.amap.location.support.app.MessageCenter;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.guard.LocationGuarder;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.model.ModelLoader;
import com.amap.location.support.nl.NetworkLocationListener;
import com.amap.location.support.nl.NetworkLocatorParam;
import com.amap.location.support.rtk.EphemerisListener;
import com.amap.location.support.rtk.EphemerisManager;
import com.amap.location.support.signal.gnss.AmapGnssMeasurementListener;
import com.amap.location.support.signal.gnss.AmapSatelliteStatusListener;
import com.amap.location.support.uptunnel.UpTunnel;
import com.amap.location.support.util.CloudSdkUtils;
import com.amap.location.support.util.FileUtils;
import com.amap.location.support.util.ManuUtil;
import com.amap.location.support.util.TextUtils;

import java.io.File;
import java.util.List;

public class IodDiscerner implements LocationDispatcher.LocationListener2 {

    /**
     * Estimates the pair natively from raw GNSS measurements plus the last GPS fix. Its listener
     * bodies are empty; the data is pulled through getAmapMeasurements whenever an estimate is
     * due.
     */
    public class MeasurementIodSource extends IodSource {
        public AmapGnssMeasurementListener measurementListener;

        public MeasurementIodSource() {
            super();
            measurementListener = new AmapGnssMeasurementListener() {
                @Override
                public void onStatusChanged(final int status) {
                }

                @Override
                public void onGnssMeasurementsReceived(final List<AmapGnssMeasurement> eventMeasurements,
                                                       final AmapGnssClock rawGnssClock) {
                }
            };
        }

        @Override
        public void onActivate() {
            AmapContext.getSignalManager().getGnss().registerGnssMeasurementsCallback(measurementListener, looper);
        }

        @Override
        public void onDeactivate() {
            AmapContext.getSignalManager().getGnss().unregisterGnssMeasurementsCallback(measurementListener);
        }

        public boolean updateFromMeasurements(final long now) {
            // Registers the listener on first use; later calls do nothing while the source is
            // active.
            activate();
            // Throttle: with intervalMs 1000, a call within 800 ms of the last estimate keeps the
            // current pair and still reports success.
            if (now - lastIodTime <= intervalMs - 200) {
                return true;
            }

            final Object[] result = AmapContext.getSignalManager().getGnss().getAmapMeasurements();
            // Needs the measurement list and clock, plus a GPS fix for latitude, longitude and
            // altitude. Otherwise it returns false, which sends the caller to its fallback
            // heuristics.
            if (result != null && result.length >= 2 && lastLocation != null) {
                // Native code fills both slots; if it leaves them untouched, the pair becomes
                // -1/-1.
                final int[] rgmIod = new int[]{-1, -1};
                AmapContext.getNativeAbility().getIodByRgm((List<AmapGnssMeasurement>) result[0], (AmapGnssClock) result[1],
                        now, lastLocation.getLatitude(), lastLocation.getLongitude(), lastLocation.getAltitude(), rgmIod);
                // Stored without the inset_iod_2_hmm push, since withSource is false.
                updateIod(now, rgmIod[0], rgmIod[1], false);
                // lastIodTime advances only on a computed estimate, so a failed attempt is retried
                // on the next call.
                lastIodTime = now;
                return true;
            }
            return false;
        }
    }

    /**
     * Estimates the pair from satellite status, or takes 2/100 directly when a recent GPS fix is
     * reliable.
     */
    public class SatelliteIodSource extends IodSource {
        public AmapSatelliteStatusListener satelliteListener;

        public SatelliteIodSource() {
            super();
            satelliteListener = new AmapSatelliteStatusListener() {
                @Override
                public void onFirstFix(final int ttff) {
                }

                @Override
                public void onSatelliteChanged(final int time, final float svCount, final List<AmapSatellite> list) {
                }

                @Override
                public void onStarted() {
                }

                @Override
                public void onStopped() {
                }
            };
        }

        /**
         * Fed only by onLocationFix, so lastLocation is always a GPS-provider fix.
         */
        @Override
        public void onLocation(final AmapLocation location) {
            lastLocation = location;
            lastLocationTime = AmapContext.getPlatformStatus().getElapsedRealtime();
        }

        @Override
        public void onActivate() {
            AmapContext.getSignalManager().getGnss().registerSatelliteStatusCallback(satelliteListener, looper);
        }

        @Override
        public void onDeactivate() {
            AmapContext.getSignalManager().getGnss().unregisterSatelliteStatusCallback(satelliteListener);
        }

        public boolean updateFromSatellites(final long now) {
            activate();

            if (now - lastIodTime <= intervalMs - 200) {
                return true;
            }

            // A fix counts only if it is no older than intervalMs. For example, with intervalMs
            // 1000, a fix from 1500 ms ago falls through to the native estimate.
            if (lastLocation != null && now - lastLocationTime <= intervalMs &&
                    isReliableGps(lastLocation)) {
                // This shortcut is pushed with source, unlike the native estimate below.
                updateIod(now, 2, 100, true);
            } else {
                // With no satellite snapshot yet, it reports failure without touching lastIodTime.
                if (AmapContext.getSignalManager().getGnss().getAmapSatellites() == null) {
                    return false;
                }

                final int[] iodResult = {-1, -1};
                AmapContext.getNativeAbility().getIod(AmapContext.getSignalManager().getGnss().getAmapSatellites(), now, iodResult);
                updateIod(now, iodResult[0], iodResult[1], false);
            }

            // Reached from both branches, so the throttle also covers the reliable-fix shortcut.
            lastIodTime = now;
            return true;
        }
    }

    /**
     * Runs network location updates only while the pair is 0 or 1 and no network location is
     * cached. Its listener only bumps counters.
     */
    public class NetworkIodSource {
        public NetworkLocationListener locationListener;
        /**
         * Makes startUpdates and stopUpdates idempotent.
         */
        public boolean requesting;

        public NetworkIodSource() {
            requesting = false;
            locationListener = new NetworkLocationListener(32) {
                @Override
                public void onLocationChanged(AmapLocationNetwork location, AmapFps fps) {
                    if (location != null) {
                        UpTunnel.addCount(100824);
                        if (location.getLocType() == 1) {
                            UpTunnel.addCount(100825);
                        }
                    }
                }
            };
            locationListener.setInterval(3000);
            locationListener.setOnlayOnline(false);
        }

        public final void stopUpdates() {
            if (!requesting) {
                return;
            }
            AmapContext.getNetworkLocator().removeUpdates(locationListener);
            requesting = false;
        }

        public final void startUpdates() {
            if (requesting) {
                return;
            }
            // Three gates must all pass: GNSS enabled, screen on, app in foreground. Each refusal
            // bumps a counter and leaves requesting false, so a later call retries.
            if (!canRequestUpdates()) {
                return;
            }
            AmapContext.getNetworkLocator().requestLocationUpdates(locationListener, false, looper);
            requesting = true;
        }

        public final boolean canRequestUpdates() {
            if (!AmapContext.getSignalManager().getGnss().isGnssEnable()) {
                UpTunnel.addCount(100832);
                return false;
            }
            if (!AmapContext.getSignalManager().getPhoneStat().isScreenOn()) {
                UpTunnel.addCount(100830);
                return false;
            }
            if (!MessageCenter.onForeground()) {
                UpTunnel.addCount(100830);
                return false;
            }
            return true;
        }

        public void applyLastLocation(final AmapLocation location) {
            // A location that already comes from the network stops the updates.
            if (location instanceof AmapLocationNetwork) {
                stopUpdates();
            } else {
                // Otherwise the cached network location lends its semantics and any parkInfo bytes
                // to this location.
                final AmapLocationNetwork lastLocation =
                        AmapContext.getNetworkLocator().getLastAmapLocationNetwork();
                if (lastLocation != null) {
                    location.setSemantics(lastLocation.getSemantics());
                    final byte[] parkInfo =
                            (byte[]) ((AmapLocationNetwork) lastLocation).getOptAttr("parkInfo");
                    if (parkInfo != null) {
                        location.putOptAttr("parkInfo", parkInfo);
                    }
                } else if (iod == 1 || iod == 0) {
                    // With no cached network location and a pair of 0 or 1, it asks for updates,
                    // still subject to canRequestUpdates.
                    startUpdates();
                }
            }
            // A pair of 2 always ends updates, whichever branch ran above.
            if (iod == 2) {
                stopUpdates();
            }
        }
    }

    /**
     * Shared state for the GNSS sources: the last GPS fix, when it arrived, when the pair was last
     * computed, and whether the listener is registered.
     */
    public abstract class IodSource {
        public AmapLocation lastLocation;
        public long lastLocationTime;
        public long lastIodTime;
        public boolean active;

        public IodSource() {
            lastLocation = null;
        }

        public abstract void onActivate();

        public abstract void onDeactivate();

        public void onLocation(final AmapLocation location) {
            lastLocationTime = AmapContext.getPlatformStatus().getElapsedRealtime();
            lastLocation = location;
        }

        /**
         * active prevents double registration, and deactivate mirrors it, so unregister runs only
         * after a register.
         */
        public void activate() {
            if (active) {
                return;
            }
            active = true;
            onActivate();
        }

        public void deactivate() {
            if (!active) {
                return;
            }
            active = false;
            onDeactivate();
        }
    }

    public EphemerisListener ephemerisListener;
    /**
     * Serves as the throttle window in both GNSS sources and as the age limit for a reliable fix.
     */
    public int intervalMs;
    public AmapHandler handler;
    public boolean enableMeasurement;
    public boolean ignoreHuawei;
    public String targetScene;

    /**
     * The current pair. -1 for both means no estimate, which is the state set by the constructor
     * and by onReset.
     */
    public int iod;
    public int iodConfidence;
    public boolean onNavi;
    /**
     * Set only after native init succeeds in onStart, and cleared by onPause.
     */
    public boolean initialized;
    /**
     * Set by the first accepted location, so onReset knows there is something to stop.
     */
    public boolean iodActive;
    public ModelLoader modelLoader;

    public SatelliteIodSource satelliteSource;
    public MeasurementIodSource measurementSource;
    public NetworkIodSource networkSource;
    public AmapLooper looper;

    public IodDiscerner(final int intervalMs, final boolean enableMeasurement, final boolean ignoreHuawei, final String targetScene) {
        this.iod = -1;
        this.iodConfidence = -1;
        this.ephemerisListener = new EphemerisListener() {
            @Override
            public void onChange(final String file, final String host) {
                // An empty path is ignored. A native failure is swallowed and logged as rtkNavOk
                // 0.
                if (TextUtils.isEmpty(file)) {
                    return;
                }
                int rtkNavOk = 0;
                try {
                    rtkNavOk = AmapContext.getNativeAbility().setupRTKnav(file);
                } catch (Throwable ignore) {
                }
                ALLog.i("IodDiscern2", " Ephemeris filePath:" + file + ", " + host + ", rtkNavOk :" + rtkNavOk);
            }
        };
        this.intervalMs = intervalMs;
        this.enableMeasurement = enableMeasurement;
        this.ignoreHuawei = ignoreHuawei;
        this.targetScene = targetScene;
    }

    /**
     * True while navigation is reported and the current scene is not 7; both map-match checks
     * require it.
     */
    private boolean isNavigating() {
        return MessageCenter.onNavi() && MessageCenter.getScene() != 7;
    }

    @Override
    public void onActiveChanged(final boolean onNavi) {
        // Stored flag used by onLocation's checks, separate from the MessageCenter query in
        // isNavigating.
        this.onNavi = onNavi;
    }

    @Override
    public void onReset() {
        // Skips when uninitialized or when no location has arrived, which also keeps stopSources
        // away from sources that were never built.
        if (!initialized || !iodActive) {
            return;
        }
        iodActive = false;
        stopSources();
        iod = -1;
        iodConfidence = -1;
    }

    @Override
    public void onLocation(final AmapLocation location) {
        // Ignored before init, and for locations that fail isLocationCorrect.
        if (!initialized) {
            return;
        }
        if (!AmapLocation.isLocationCorrect(location)) {
            return;
        }
        iodActive = true;
        final long now = AmapContext.getPlatformStatus().getElapsedRealtime();
        final String provider = location.getProvider();
        int scene = -1;
        int conf = -1;

        // A reliable fix settles the pair at 2/100 and stops all sources, since no estimate is
        // needed.
        if (isReliableGps(location)) {
            scene = 2;
            conf = 100;
            updateIod(now, scene, conf, true);
            stopSources();
        } else if (satelliteSource.updateFromSatellites(now)) {
            scene = iod;
            conf = iodConfidence;
            if (measurementSource != null) {
                measurementSource.deactivate();
            }
            // Example: while onNavi is set in scene 4 or 7, a satellite result of 2 with
            // confidence 70 at speed 1.0 is replaced by 1/104 and pushed.
            if (onNavi && (MessageCenter.getScene() == 7 || MessageCenter.getScene() == 4) && scene == 2 && conf < 80 && location.getSpeed() < 1.4) {
                scene = 1;
                conf = 104;
                updateIod(now, scene, conf, true);
            }
            // The overrides below change only the local scene and conf used for the scence and
            // confidence attributes; iod and iodConfidence keep the estimate.
            final AmapLocationNetwork lnlt = AmapContext.getNetworkLocator().getLastAmapLocationNetwork();
            if (scene == 1 || scene == 0) {
                if (lnlt != null) {
                    final String retype = lnlt.getRetype();
                    final String resubtype = lnlt.getResubtype();
                    // parkInfo wins over retype and resubtype. retype 3 with resubtype 2 gives
                    // 3/90; with resubtype 4 it gives 4/90.
                    if (lnlt.has("parkInfo")) {
                        scene = 5;
                        conf = 70;
                    } else if ("3".equals(retype) && "2".equals(resubtype)) {
                        scene = 3;
                        conf = 90;
                    } else if ("3".equals(retype) && "4".equals(resubtype)) {
                        scene = 4;
                        conf = 90;
                    }
                }
            }
        } else if ("gps".equals(provider)) {
            // A GPS fix that is neither reliable nor backed by a satellite estimate gets no scene.
            scene = -1;
            conf = -1;
        } else {
            // For non-GPS fixes, a missing or failed measurement estimate falls back to a fixed
            // ladder, each step pushed with source: link type match gives 1/101, road match 2/102,
            // navigating in open space 2/103, and anything else 1/50.
            if (measurementSource == null || !measurementSource.updateFromMeasurements(now)) {
                if (isLinkTypeMatched()) {
                    scene = 1;
                    conf = 101;
                } else if (isRoadMatched()) {
                    scene = 2;
                    conf = 102;
                } else if (isNavigating() && LocationGuarder.getInstance().isOpenSpace()) {
                    scene = 2;
                    conf = 103;
                } else {
                    scene = 1;
                    conf = 50;
                }
                updateIod(now, scene, conf, true);
            } else {
                scene = iod;
                conf = iodConfidence;
            }
            final AmapLocationNetwork lnlt = AmapContext.getNetworkLocator().getLastAmapLocationNetwork();
            // Applies the same network overrides as above, but to any scene other than 2,
            // including -1 from a measurement estimate.
            if (scene != 2 && lnlt != null) {
                final String retype = lnlt.getRetype();
                final String resubtype = lnlt.getResubtype();
                if (lnlt.has("parkInfo")) {
                    scene = 5;
                    conf = 70;
                } else if ("3".equals(retype) && "2".equals(resubtype)) {
                    scene = 3;
                    conf = 90;
                } else if ("3".equals(retype) && "4".equals(resubtype)) {
                    scene = 4;
                    conf = 90;
                }
            }
        }

        // For scene 1 when the target scene matches, open space without a link-type match rewrites
        // the pair to 2 if road matched and not onNavi, otherwise to 0, with confidence 105.
        if (scene == 1 && MessageCenter.matchTargetScene(targetScene)) {
            if (LocationGuarder.getInstance().isOpenSpace() && !isLinkTypeMatched()) {
                scene = isRoadMatched() && !onNavi ? 2 : 0;
                conf = 105;
                updateIod(now, scene, conf, true);
            }
        }

        // Scene 0 is published as -1 in both attributes; for example, the 0/105 case above yields
        // -1/-1.
        location.putOptAttr("scence", (scene != 0) ? scene : -1);
        location.putOptAttr("confidence", (scene != 0) ? conf : -1);
        // setIod uses the stored pair rather than the local scene, and a scene of -1 blanks it.
        location.setIod((scene != -1) ? iod : -1);
        location.setIodConfidence((scene != -1) ? iodConfidence : -1);

        // The command always carries the stored pair, even when the location received -1.
        MessageCenter.sendCommand("cmdappiod", iod, iodConfidence, null);
        // Runs after the pair is final, so the network source sees the current iod.
        networkSource.applyLastLocation(location);
        // Published as "iod,confidence", for example "2,100", and only when a scene was chosen.
        if (scene != -1) {
            NetworkLocatorParam.getInstance().put("iod", iod + "," + iodConfidence);
        }
    }

    @Override
    public void onLocationUpdate(final AmapLocation location, final boolean b) {
    }

    @Override
    public void onLocationFix(final AmapLocation location) {
        if (!initialized) {
            return;
        }
        if (!AmapLocation.isLocationCorrect(location)) {
            return;
        }
        // Only GPS-provider fixes reach the sources, which matches what isReliableGps and the
        // measurement estimate expect.
        if (!"gps".equals(location.getProvider())) {
            return;
        }
        satelliteSource.onLocation(location);
        if (measurementSource != null) {
            measurementSource.onLocation(location);
        }
        // Native code also receives every accepted GPS fix, together with the current elapsed
        // time.
        AmapContext.getNativeAbility().sendChipGps(location.getLocationUtcTime(),
                AmapContext.getPlatformStatus().getElapsedRealtime(), location.getLatitude(),
                location.getLongitude(), location.getAltitude(), location.getSpeed(),
                location.getBearing(), location.getAccuracy());
    }

    @Override
    public void onPause() {
        if (!initialized) {
            return;
        }
        // onReset must run before initialized is cleared, because it returns early when
        // uninitialized.
        onReset();
        EphemerisManager.getInstance().removeListener(ephemerisListener);

        initialized = false;
    }

    @Override
    public void onStart(final AmapLooper looper) {
        // The looper is kept for listener registration and network requests by the sources.
        this.looper = looper;
        handler = AmapContext.getHandlerThreadManager().createHandler(looper, null);

        // For product id 8, a bundled model zip named by the iod_model_name config is first
        // unzipped into the current directory.
        if (HeaderConfig.getProductId() == 8) {
            final String filePath = System.getProperty("user.dir") + File.separator + CloudSdkUtils.getConfig("iod_model_name", "iod_model.zip");
            final String out_path = ".";
            final File file = new File(filePath);
            FileUtils.unZipFolder(file.getAbsolutePath(), out_path, true);
        }
        // Assets under model/RF are copied to internal storage; native init runs only if this copy
        // reports success.
        final String path = FileUtils.getInnerStoragePath() + "/gnss/model/RF";
        final boolean releaseAssets = AmapContext.getPlatformStatus().releaseAssetsFile("model/RF", path);
        if (HeaderConfig.getProductId() == 8) {
            ALLog.d("IodDiscern2", "init release model success: " + releaseAssets);
        }
        // Downloaded settings are stored only when parseContext reports a cache load;
        // getModelParams reads them at the next init.
        modelLoader = new ModelLoader(looper, "gnss_cn0_model", "https://aloc-modeldata.amap.com/model/get") {
            @Override
            public int getAreaLevel() {
                return 3;
            }

            @Override
            public int getAreaModelId() {
                return 0;
            }

            @Override
            public void parseContext(final boolean loadFromCache, final long version, final String context) {
                if (!loadFromCache) {
                    return;
                }
                GlobalStorageSync.putString("iod_model_settings", context);
            }
        };
        modelLoader.toDownLoad();
        if (releaseAssets) {
            // Init uses the stored model parameters. Any result other than 1 leaves initialized
            // false and no sources built, so every callback stays a no-op.
            final int iodinit = AmapContext.getNativeAbility().initIod(path, this.getModelParams());
            if (iodinit != 1) {
                ALLog.w("IodDiscern2", "init : " + iodinit);
            } else {
                satelliteSource = new SatelliteIodSource();
                networkSource = new NetworkIodSource();
                if (enableMeasurement) {
                    measurementSource = new MeasurementIodSource();
                }
                // From here on, ephemeris updates feed setupRTKnav.
                EphemerisManager.getInstance().addListener(ephemerisListener, looper);
                initialized = true;
            }
            if (HeaderConfig.getProductId() == 8) {
                ALLog.d("IodDiscern2", "init iod success: " + iodinit);
            }

        } else {
            ALLog.w("IodDiscern2", "assets is: " + releaseAssets);
        }
    }

    /**
     * Example: a GPS fix with accuracy 8 and speed 3.0 is reliable, while accuracy 12 or speed 2.0
     * is not. A subtype 770 fix is rejected only when ignoreHuawei is set and the manufacturer
     * check also passes.
     */
    public final boolean isReliableGps(final AmapLocation location) {
        return location != null && "gps".equals(location.getProvider()) &&
                location.getAccuracy() <= 10.0f && location.getSpeed() >= 2.8 &&
                (!ManuUtil.isHuawei() || location.getSubType() != 770 || !ignoreHuawei);
    }

    /**
     * Returns four doubles for native init, read from comma-separated stored settings; any values
     * beyond the fourth are ignored.
     */
    public final double[] getModelParams() {
        // Defaults, overwritten by the stored "iod_model_settings" when it holds at least four values
        final double[] scence_para = {26.87, 8.56, 28.41, 7.75};
        try {
            String new_settings = GlobalStorageSync.getString("iod_model_settings", "");
            if (!TextUtils.isEmpty(new_settings)) {
                String settings_list[] = new_settings.split(",");
                // Fewer than four values keep all defaults. A parse error is caught, leaving any
                // entries parsed before it already replaced.
                if (settings_list.length >= 4) {
                    scence_para[0] = Double.parseDouble(settings_list[0]);
                    scence_para[1] = Double.parseDouble(settings_list[1]);
                    scence_para[2] = Double.parseDouble(settings_list[2]);
                    scence_para[3] = Double.parseDouble(settings_list[3]);
                }
            }
        } catch (Exception e) {
            ALLog.d(e);
            return scence_para;
        }

        return scence_para;
    }

    /**
     * With withSource true, the pair is also pushed to native inset_iod_2_hmm; native estimates
     * pass false.
     */
    private void updateIod(final long now, final int i, final int conf, final boolean withSource) {
        iod = i;
        iodConfidence = conf;
        if (withSource) {
            AmapContext.getNativeAbility().inset_iod_2_hmm(now, i, conf);
        }
    }

    /**
     * Needs the sources built in onStart; its callers reach it only after initialized is set.
     */
    public final void stopSources() {
        networkSource.stopUpdates();
        satelliteSource.deactivate();
        if (measurementSource != null) {
            measurementSource.deactivate();
        }
    }

    /**
     * Requires navigation and a map match no older than 3000 ms by wall clock, plus road class 0
     * to 2, link type 4, or form way 3, 6 or 8.
     */
    public final boolean isRoadMatched() {
        return isNavigating() && MessageCenter.getLastLocationMatch() != null && AmapContext.getPlatformStatus().getCurrentTimeMillis() - MessageCenter.getLastLocationMatch().getLocationUtcTime() <= 3000L && (MessageCenter.getLastLocationMatch().getRoadClass() == 0 || MessageCenter.getLastLocationMatch().getRoadClass() == 1 || MessageCenter.getLastLocationMatch().getRoadClass() == 2 || MessageCenter.getLastLocationMatch().getLinkType() == 4 || MessageCenter.getLastLocationMatch().getFormWay() == 3 || MessageCenter.getLastLocationMatch().getFormWay() == 6 || MessageCenter.getLastLocationMatch().getFormWay() == 8);
    }

    /**
     * Uses the same navigation and 3000 ms freshness test, but accepts only link type 2.
     */
    public final boolean isLinkTypeMatched() {
        return isNavigating() && MessageCenter.getLastLocationMatch() != null && AmapContext.getPlatformStatus().getCurrentTimeMillis() - MessageCenter.getLastLocationMatch().getLocationUtcTime() <= 3000L && MessageCenter.getLastLocationMatch().getLinkType() == 2;
    }

}
