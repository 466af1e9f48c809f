/*
 * Decides, for each location passed to checkLocation, whether it falls in a restricted area, using
 * satellite fences paired by index with network fences. init reads a cloud switch and URL, then
 * builds a FenceLoader whose parseFence fills both lists under the write lock and sets ready.
 * checkLocation scans the satellite fences under the read lock; on a hit it asks for network
 * locations, and the network listener stores the latest correct network fix and its time, which a
 * later check tests against the paired network fence. A single lazily created instance holds this
 * state.
 */
package unnamed;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.cloud.AmapCloudManager;
import com.amap.location.support.fence.FenceLoader;
import com.amap.location.support.fence.RectangleFence;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.nl.NetworkLocationListener;
import com.amap.location.support.security.Base64;
import com.amap.location.support.uptunnel.UpTunnel;
import com.amap.location.support.util.FileUtils;
import com.amap.location.support.util.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class GnssRestrictor {
    /**
     * Monitor used only by getInstance to guard creation of the single instance.
     */
    public static Object instanceLock = new Object();
    public static volatile GnssRestrictor instance;
    /**
     * Elapsed-realtime time of lastLocation, written by the network listener and compared against
     * a 30000 ms freshness window in checkLocation.
     */
    public long lastLocationTime;
    public AmapLooper looper;
    public FenceLoader fenceLoader;
    /**
     * Set from the cloud config in init; while false, checkLocation returns 2 without touching the
     * fences.
     */
    public boolean enabled;
    /**
     * True only after a parse produced at least one fence pair; volatile so checkLocation sees the
     * update parseFence makes on the loader's thread.
     */
    public volatile boolean ready;
    public AmapLocation lastLocation;
    /**
     * fences and networkFences are index-aligned: entry i of one belongs with entry i of the
     * other, and parseFence adds to both in the same step.
     */
    public List<GnssFence> fences;
    public List<GnssFence> networkFences;
    public final ReentrantReadWriteLock fenceLock;
    public String url;
    /**
     * Tracks an outstanding network request, so requestLocationUpdates is issued once and
     * stopNetworkUpdates removes only updates that were requested.
     */
    public boolean networkRequested;
    public NetworkLocationListener networkListener;

    public GnssRestrictor() {
        this.ready = false;
        this.lastLocation = null;
        this.fences = new ArrayList();
        this.networkFences = new ArrayList();
        this.fenceLock = new ReentrantReadWriteLock();
        this.url = "https://aloc-gnss-eph.amap.com/gnss-2fence";
        this.networkRequested = false;
        // Keeps only network fixes that report isCorrect(), timed on the same elapsed-realtime
        // clock that checkLocation compares against.
        this.networkListener = new NetworkLocationListener(8) {
            @Override
            public void onLocationChanged(AmapLocationNetwork amapLocationNetwork, AmapFps amapFps) {
                if (amapLocationNetwork != null && amapLocationNetwork.isCorrect()) {
                    GnssRestrictor other = GnssRestrictor.this;
                    other.lastLocation = amapLocationNetwork;
                    other.lastLocationTime = AmapContext.getPlatformStatus().getElapsedRealtime();
                }

            }
        };
    }

    /**
     * Each static helper sets or reads one field of the given instance; setters return the value
     * passed in so the assignment can be used as an expression.
     */
    public static long setLastLocationTime(GnssRestrictor restrictor, long lastLocationTime) {
        restrictor.lastLocationTime = lastLocationTime;
        return lastLocationTime;
    }

    public static AmapLocation setLastLocation(GnssRestrictor restrictor, AmapLocation lastLocation) {
        restrictor.lastLocation = lastLocation;
        return lastLocation;
    }

    public static GnssRestrictor getInstance() {
        if (instance == null) {
            Object lock = instanceLock;
            synchronized (lock) {
                if (instance == null) {
                    instance = new GnssRestrictor();
                }
            }
        }

        return instance;
    }

    public static List getFences(GnssRestrictor restrictor) {
        return restrictor.fences;
    }

    public static boolean setReady(GnssRestrictor restrictor, boolean ready) {
        restrictor.ready = ready;
        return ready;
    }

    public static List getNetworkFences(GnssRestrictor restrictor) {
        return restrictor.networkFences;
    }

    public static boolean isReady(GnssRestrictor restrictor) {
        return restrictor.ready;
    }

    public static String getUrl(GnssRestrictor restrictor) {
        return restrictor.url;
    }

    /**
     * Returns 1 when the location is in a satellite fence and the recent network fix is in its
     * paired network fence, 3 while network confirmation is pending or stale, and 2 otherwise.
     * Example: location inside fence 0, last network fix 45000 ms old; 45000 >= 30000, so with a
     * request already outstanding it logs 45 seconds and returns 3.
     */
    public int checkLocation(AmapLocation amapLocation) {
        if (!this.enabled) {
            return 2;
        } else {
            FenceLoader fenceLoader = this.fenceLoader;
            if (fenceLoader != null) {
                // The loader is fed every location, even before fences are ready, so it can fetch
                // fences for the current position.
                fenceLoader.onLocationChanged(amapLocation);
            }

            if (this.ready && amapLocation != null) {
                try {
                    // The read lock keeps parseFence from clearing the lists during the scan; the
                    // finally releases it on every return path.
                    this.fenceLock.readLock().lock();

                    for (int i = 0; i < this.fences.size(); ++i) {
                        if (this.fences.get(i).isIn(amapLocation.getLatitude(), amapLocation.getLongitude())) {
                            // A missing network fix or one at least 30 seconds old cannot confirm
                            // the hit, so the method returns 3 without checking later fences.
                            if (this.lastLocation == null || AmapContext.getPlatformStatus().getElapsedRealtime() - this.lastLocationTime >= 30000L) {
                                if (!this.networkRequested) {
                                    this.networkRequested = true;
                                    ALLog.i("gnssres", "gps in fence request network");
                                    AmapContext.getNetworkLocator().requestLocationUpdates(this.networkListener, false, this.looper);
                                    return 3;
                                }

                                ALLog.i("gnssres", "network unavailable:" + (AmapContext.getPlatformStatus().getElapsedRealtime() - this.lastLocationTime) / 1000L);
                                return 3;
                            }

                            // The size check keeps the index inside networkFences; if the paired
                            // network fence does not contain the last network fix, the loop moves
                            // on to the next satellite fence.
                            if (this.networkFences.size() > i && this.networkFences.get(i).isIn(this.lastLocation.getLatitude(), this.lastLocation.getLongitude())) {
                                // The reported bytes are the md5Id string of the matched network
                                // fence.
                                UpTunnel.reportBlockData(100771, ((GnssFence) this.networkFences.get(i)).md5Id.getBytes());
                                return 1;
                            }
                        }
                    }
                } finally {
                    this.fenceLock.readLock().unlock();
                }

                // Reached only when no fence produced a result, so any outstanding network request
                // is cancelled.
                this.stopNetworkUpdates();
                return 2;
            } else {
                return 2;
            }
        }
    }

    /**
     * With enable false nothing is set up and enabled stays false, so checkLocation keeps
     * returning 2. If reading the cloud config throws, the exception is logged and setup continues
     * with the current enabled flag and url.
     */
    public void init(AmapLooper looper, boolean enable) {
        if (enable) {
            try {
                JSONObject cloud = AmapCloudManager.getInstance().getCloud("restrictor", new JSONObject());
                this.enabled = cloud.optBoolean("enable", false);
                if (!this.enabled) {
                    ALLog.i("110153", "cloud enable is close");
                    return;
                }

                // The cloud config may replace the default url; the loader's getUrl reads this
                // field on each call.
                this.url = cloud.optString("url", this.url);
            } catch (Exception e) {
                ALLog.d(e);
            }

            this.looper = looper;
            this.networkListener.setInterval(20000);
            this.networkListener.setOnlayOnline(false);
            String path = FileUtils.getInnerStoragePath() + "/fences/restrictor";
            // ready is cleared before the new loader exists, so checks return 2 until a new parse
            // succeeds.
            this.ready = false;
            this.fenceLoader = new FenceLoader("GnssRestrictor", path, looper) {
                @Override
                public String getUrl() {
                    return GnssRestrictor.this.url;
                }

                @Override
                public boolean isCityFence() {
                    return true;
                }

                @Override
                public void parseFence(File file, AmapLocation amapLocation) {
                    if (file == null) {
                        UpTunnel.reportEvent(110153, "file is null".getBytes());
                    } else {
                        String content = FileUtils.readString(file);
                        if (TextUtils.isEmpty(content)) {
                            ALLog.i("110153", "file read is null");
                        } else {
                            GnssRestrictor.this.fenceLock.writeLock().lock();
                            try {
                                // The array is built before the lists are cleared, so content that
                                // is not a JSON array throws first and leaves the previous fences
                                // and ready flag as they were.
                                JSONArray array = new JSONArray(content);
                                GnssRestrictor.this.ready = false;
                                GnssRestrictor.this.fences.clear();
                                GnssRestrictor.this.networkFences.clear();

                                for (int i = 0; i < array.length(); ++i) {
                                    try {
                                        JSONObject item = (JSONObject) array.get(i);
                                        GnssFence gpsFence = GnssFence.parse(item.optString("gps", (String) null));
                                        GnssFence netFence = GnssFence.parse(item.optString("net", (String) null));
                                        // An item whose net entry does not parse throws here and
                                        // is skipped by the per-item catch, so neither list gets
                                        // an entry for it.
                                        netFence.md5Id = item.optString("md5id", "");
                                        // Only items with a valid gps entry are added, and always
                                        // as a pair, which keeps the two lists aligned by index.
                                        if (gpsFence != null) {
                                            GnssRestrictor.this.fences.add(gpsFence);
                                            GnssRestrictor.this.networkFences.add(netFence);
                                        }
                                    } catch (Exception e) {
                                        ALLog.d(e);
                                    }
                                }

                                // An empty result leaves ready false, so checkLocation returns 2
                                // until a later file parses.
                                if (GnssRestrictor.this.fences.size() > 0 && GnssRestrictor.this.fences.size() == GnssRestrictor.this.networkFences.size()) {
                                    GnssRestrictor.this.ready = true;
                                }

                                ALLog.i("110153", "is ready: " + GnssRestrictor.this.ready + "," + GnssRestrictor.this.fences.size() + "," + HeaderConfig.getAdCode());
                            } catch (Exception e) {
                                ALLog.d(e);
                            } finally {
                                GnssRestrictor.this.fenceLock.writeLock().unlock();
                            }

                        }
                    }
                }
            };
        }
    }

    /**
     * Removes the listener only when a request is outstanding, and resets the flag so the next
     * in-fence location can request again.
     */
    public final void stopNetworkUpdates() {
        if (this.networkRequested) {
            AmapContext.getNetworkLocator().removeUpdates(this.networkListener);
            ALLog.i("gnssres", "removeUpdatesGnssRestrictor");
            this.networkRequested = false;
        }

    }

    public static class GnssFence extends RectangleFence {
        public String md5Id = "";

        public GnssFence(double first, double second, double third, double fourth) {
            super(first, second, third, fourth);
        }

        public static GnssFence create(String encoded) {
            return parse(encoded);
        }

        // Decodes a Base64 string of four comma-separated coordinates.
        public static GnssFence parse(String encoded) {
            // Null or empty input yields null, which parseFence treats as a missing fence.
            if (TextUtils.isEmpty(encoded)) {
                return null;
            } else {
                try {
                    byte[] bytes = Base64.decode(encoded, 2);
                    String[] parts = (new String(bytes)).split(",");
                    // Fields past the fourth are ignored; fewer than four fields, or any field
                    // that is not a number, gives null.
                    if (parts.length >= 4) {
                        double value0 = Double.parseDouble(parts[0].trim());
                        double value1 = Double.parseDouble(parts[1].trim());
                        double value2 = Double.parseDouble(parts[2].trim());
                        double value3 = Double.parseDouble(parts[3].trim());
                        // The second and third values swap places: decoded text "1,2,3,4" builds
                        // the fence with the arguments (1, 3, 2, 4).
                        return new GnssFence(value0, value2, value1, value3);
                    }
                } catch (Exception e) {
                    ALLog.d(e);
                }

                return null;
            }
        }
    }
}
