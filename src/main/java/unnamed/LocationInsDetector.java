/*
 * Checks GPS fixes against the most recent NMEA GGA sentence, tagging the location's subtype and
 * extra attributes and reporting large position gaps. A process-wide singleton owns a NmeaCache
 * that records the newest GGA and RMC sentences as GNSS delivers them. detectDrift starts NMEA
 * listening while accuracy is worse than 30 and stops it otherwise, then parses the cached GGA
 * fields. The looper given to addNmeaListener is the one stored by registerCloudListener and stays
 * null until that call. Cloud updates of the "nmea_gga" config change the static enabled flag.
 */
package unnamed;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.cloud.AmapCloudManager;
import com.amap.location.support.cloud.IAmapCloudListener;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.gnss.AmapNmeaListener;
import com.amap.location.support.uptunnel.UpTunnel;
import com.amap.location.support.util.GeoUtils;
import com.amap.location.support.util.ManuUtil;
import com.amap.location.support.util.TextUtils;

import org.json.JSONObject;

public class LocationInsDetector {
    /**
     * Static, so one flag governs every instance; only applyConfig changes it.
     */
    public static boolean enabled = false;
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    public static volatile LocationInsDetector instance;
    public static Object instanceLock = new Object();
    public AmapLooper looper;
    /**
     * Tracks registration so the NMEA listener is added and removed at most once per transition.
     */
    public boolean listening;
    public LocationInsDetector.NmeaCache nmeaListener = new LocationInsDetector.NmeaCache();

    public static LocationInsDetector getInstance() {
        if (instance == null) {
            synchronized(instanceLock) {
                if (instance == null) {
                    instance = new LocationInsDetector();
                }
            }
        }

        return instance;
    }

    public static void applyConfigTo(LocationInsDetector detector, JSONObject config) {
        detector.applyConfig(config);
    }

    /**
     * A null config, or one without an "enable" key, leaves enabled unchanged.
     */
    public final void applyConfig(JSONObject config) {
        if (config != null) {
            enabled = config.optBoolean("enable", enabled);
        }

    }

    // Converts an NMEA ddmm.mmmm coordinate and its hemisphere into signed decimal degrees
    public final double toDecimalDegrees(double value, String hemisphere) {
        // Integer division splits degrees from minutes: 3113.4567 with "N" gives degrees 31 and
        // minutes 13.4567, so 31 + 13.4567/60 ≈ 31.2243, and with "S" the result is ≈ -31.2243.
        int whole = (int)value;
        double degrees = (double)(whole / 100);
        value -= degrees * 100.0;
        return !"S".equals(hemisphere) && !"W".equals(hemisphere) ? degrees + value / 60.0 : -(degrees + value / 60.0);
    }

    /**
     * listening becomes true even when it already was, so a repeated call never registers a second
     * time.
     */
    public final void startGnssListening() {
        if (!this.listening) {
            AmapContext.getSignalManager().getGnss().addNmeaListener(this.nmeaListener, this.looper);
        }

        this.listening = true;
    }

    public void stopGnssListening() {
        if (this.listening) {
            AmapContext.getSignalManager().getGnss().removeNmeaListener(this.nmeaListener);
        }

        this.listening = false;
    }

    /**
     * Does nothing unless enabled is set, the location comes from the "gps" provider, and neither
     * manufacturer check in ManuUtil is true.
     */
    public void detectDrift(AmapLocation location) {
        if (enabled && location != null && "gps".equals(location.getProvider())
                && !ManuUtil.isHuawei() && !ManuUtil.isHonor()) {
            // Listening stays on only while accuracy exceeds 30, so the parsing below runs only
            // for such fixes.
            if (location.getAccuracy() > 30.0F) {
                this.startGnssListening();
            } else {
                this.stopGnssListening();
            }

            if (this.listening) {
                try {
                    // Null unless a GGA arrived within 1000 ms of the location's UTC time; at
                    // least nine fields are needed because indexes up to 8 are read.
                    String[] fields = this.nmeaListener.splitGgaFields(location.getLocationUtcTime());
                    if (fields == null || fields.length < 9) {
                        location.setSubType(771);
                        return;
                    }

                    try {
                        // Per NMEA, field 6 is the GGA fix quality; 6 sets subtype 770, 0 sets
                        // 769, and any other value leaves the subtype as it was.
                        int fixQuality = Integer.parseInt(fields[6]);
                        if (fixQuality == 6) {
                            location.setSubType(770);
                        } else if (fixQuality == 0) {
                            location.setSubType(769);
                        }
                    } catch (Exception ignored) {
                    }

                    // Each field has its own try, so one malformed field never stops the others
                    // from being read.
                    try {
                        int satelliteCount = Integer.parseInt(fields[7]);
                        // Field 7 is the satellite count, stored only when the location has no
                        // positive count yet (a missing key reads as 0).
                        if (location.getOptAttrInt("satelliteCount", 0) <= 0) {
                            location.putOptAttr("satelliteCount", satelliteCount);
                        }
                    } catch (Exception ignored) {
                    }

                    try {
                        // Field 8 is stored under the key spelled "hodp".
                        location.putOptAttr("hodp", Double.parseDouble(fields[8]));
                    } catch (Exception ignored) {
                    }

                    try {
                        // Fields 2–5 hold latitude, N/S, longitude and E/W in ddmm.mmmm form,
                        // converted before measuring against the location's own coordinates.
                        double distance = GeoUtils.distance(
                                this.toDecimalDegrees(Double.parseDouble(fields[2]), fields[3]),
                                this.toDecimalDegrees(Double.parseDouble(fields[4]), fields[5]),
                                location.getLatitude(),
                                location.getLongitude());
                        if (distance >= 100.0) {
                            // The payload joins the location log, the GGA and RMC sentences and
                            // the distance to one decimal with '#', encoded in the platform
                            // default charset.
                            UpTunnel.reportBlockData(
                                    100816,
                                    new StringBuffer()
                                            .append(TextUtils.getLocationLog(location))
                                            .append("#")
                                            .append(this.nmeaListener.ggaSentence)
                                            .append("#")
                                            .append(this.nmeaListener.rmcSentence)
                                            .append("#")
                                            .append(String.format("%.1f", distance))
                                            .toString()
                                            .getBytes()
                            );
                        }
                    } catch (Exception e) {
                        // Failures here are logged at debug level and do not reach the outer
                        // catch.
                        ALLog.d(e);
                    }
                } catch (Exception e) {
                    ALLog.e("LocationInsDetector", e);
                }
            }
        }
    }

    public void registerCloudListener(AmapLooper looper) {
        this.looper = looper;
        // onUpdated reloads the "nmea_gga" config, defaulting to an empty object, while onDisabled
        // does nothing, so enabled keeps its last value.
        AmapCloudManager.getInstance().addListener(new IAmapCloudListener("nmea_gga") {
            @Override
            public void onDisabled() {
            }

            @Override
            public void onUpdated() {
                LocationInsDetector.this.applyConfig(AmapCloudManager.getInstance().getCloud("nmea_gga", new JSONObject()));
            }
        }, this.looper);
    }

    /**
     * Last-seen sentence store, written by NMEA callbacks on the looper and read by detectDrift.
     */
    public class NmeaCache implements AmapNmeaListener {
        public long ggaTimeMillis;
        public String ggaSentence;
        public String rmcSentence;

        public NmeaCache() {
            this.ggaSentence = "";
            this.rmcSentence = "";
        }

        /**
         * With ggaTimeMillis 10000, a time of 10800 differs by 800 and yields fields, while 11500
         * differs by 1500 and yields null; an empty sentence also yields null.
         */
        public String[] splitGgaFields(long time) {
            return !TextUtils.isEmpty(this.ggaSentence) && Math.abs(time - this.ggaTimeMillis) <= 1000L
                    ? this.ggaSentence.split(",")
                    : null;
        }

        /**
         * Matching by substring accepts any talker prefix, and only GGA sentences update the
         * stored time.
         */
        @Override
        public void onNmeaReceived(long time, String sentence) {
            if (!TextUtils.isEmpty(sentence)) {
                if (sentence.contains("GGA")) {
                    this.ggaSentence = sentence;
                    this.ggaTimeMillis = time;
                }

                if (sentence.contains("RMC")) {
                    this.rmcSentence = sentence;
                }
            }

        }
    }
}
