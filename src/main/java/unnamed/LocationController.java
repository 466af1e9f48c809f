/*
 * Routes locations produced by an OriginalLocationFilter to a main listener and an optional
 * secondary listener, and turns start and stop requests into engine calls. Each location enters
 * through locationCallback, is checked and passed to LocationDispatcher. It then gets the last
 * local scene in its semantics JSON and is delivered to the listeners; gps, network and indoor
 * locations are also ranked and reported. Requests go through applyRequest, which validates on the
 * caller's thread and applies changes on the handler's looper, where indoorTask's five-second
 * cycle and timeoutTask also run. mainRequested and backgroundRequested decide which listeners get
 * each callback, and mainRequested is changed only inside synchronized(this) blocks.
 */
package unnamed;

import com.amap.location.fusion.a_2;
import com.amap.location.fusion.b.c;
import com.amap.location.support.AmapContext;
import com.amap.location.support.app.MessageCenter;
import com.amap.location.support.bean.LocalSemantic;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.gnss.AmapLocationListener;
import com.amap.location.support.signal.sensor.ISensorListener;
import com.amap.location.support.uptunnel.UpTunnel;
import com.amap.location.support.util.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationController {
    public static volatile LocationController instance;
    /**
     * Last request applied on the handler; applyRequest compares against these three values to
     * skip a repeat.
     */
    public int currentType = 0;
    public long currentInterval;
    public AmapHandler handler;
    /**
     * True while a nonzero type is applied; indoorTask keeps rescheduling itself only while this
     * is true.
     */
    public boolean active = false;
    public float currentAccuracy;

    // 定位类型统计周期（毫秒）
    private static final long INDOOR_CHECK_TIME = 5000L;
    /**
     * Best provider rank seen in the current five-second window: -1 means nothing yet, 0 to 5 come
     * from gps and network locations, and Integer.MAX_VALUE means indoor; rankLocation only raises
     * it and indoorTask resets it.
     */
    public int bestLocType = -1;

    public boolean mainRequested = false;
    public AmapLocationListener mainListener;
    // 第二个请求
    public boolean backgroundRequested = false;
    public AmapLocationListener secondaryListener;

    /**
     * Stored request that stopFromMain applies again when the background request is still on.
     */
    public int requestType = 0;
    public long requestInterval;
    public float requestAccuracy;
    /**
     * When set, each qualifying location re-arms the 20-second timeoutTask, and the constructor
     * schedules LocationDispatcher tracking one second after creation.
     */
    public boolean keepAlive;

    public boolean reportEnabled = true;
    public OriginalLocationFilter engine;
    public volatile SceneListener sceneListener;

    /**
     * Receives the engine's output, because the constructor passes this callback to
     * OriginalLocationFilter.
     */
    public a_2 locationCallback = new a_2() {

        @Override
        public void onLocationChanged(AmapLocation outdoorLoc) {
            // Invalid locations stop here, so they reach no dispatcher, listener, ranking or
            // report.
            if (!AmapLocation.isLocationCorrect(outdoorLoc)) {
                ALLog.w("locprovider", "outdoor loc is null");
                return;
            }

            // The dispatcher gets the location before attachSemantics edits it, while the
            // listeners below see the edited semantics.
            LocationDispatcher.getInstance().notifyLocation(outdoorLoc);
            attachSemantics(outdoorLoc);
            dispatchLocation(outdoorLoc);

            // Only gps, network and indoor locations are ranked and reported; other providers are
            // still dispatched above but skip this block.
            if (("gps".equals(outdoorLoc
                            .getProvider())
                    || "network".equals(outdoorLoc
                    .getProvider())
                    || "indoor".equals(outdoorLoc.getProvider()))) {

                rankLocation(outdoorLoc);
                LocationReporter.getInstance().reportLocation(outdoorLoc);

                // alive mode will timeout
                if (keepAlive) {
                    // Removing before posting keeps a single pending timeout, so the 20 seconds
                    // always count from the latest qualifying location.
                    handler.removeCallbacks(timeoutTask);
                    handler.postDelayed(timeoutTask, 20 * 1000);
                }

            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            notifyProviderDisabled(provider);
            // getBytes() encodes the text with the platform default charset.
            UpTunnel.reportEvent(110146, ("provider disable:" + provider).getBytes());
        }

        @Override
        public void onProviderEnabled(String provider) {
            notifyProviderEnabled(provider);
            UpTunnel.reportEvent(110145, ("provider enable:" + provider).getBytes());
        }

        @Override
        public void onStatusChanged(String provider, int status) {
            notifyStatusChanged(provider, status);
        }

        @Override
        public void onSubLocationReport(AmapLocation outdoorloc) {
            // Sub-location reports go only to the main listener, and only while a main request is
            // active.
            if (mainRequested) {
                mainListener.onSubLocationReport(outdoorloc);
            }
        }
    };

    // 20秒触发
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Listener exceptions are caught and logged so they do not escape into the handler's
            // looper.
            try {
                locationCallback.onStatusChanged("loc-timeout", 0);
            } catch (Throwable e) {
                ALLog.d(e);
            }
        }
    };

    public Runnable indoorTask = new Runnable() {
        @Override
        public void run() {
            // Once active is false the task neither counts nor reposts, which ends the cycle.
            if (active) {
                final int val;
                // Each window adds one counter chosen by its best rank; for example, a window
                // whose best location was gps (5) adds 100104, and a window with no ranked
                // location (-1) adds 100109.
                switch (bestLocType) {
                    case Integer.MAX_VALUE:
                        val = 100111;
                        break;
                    case 5:
                        val = 100104;
                        break;
                    case 4:
                        val = 100105;
                        break;
                    case 3:
                        val = 100108;
                        break;
                    case 2:
                        val = 100107;
                        break;
                    case 1:
                        val = 100106;
                        break;
                    case 0:
                        val = 100112;
                        break;
                    case -1:
                        val = 100109;
                        break;
                    default:
                        val = -1;
                        // Do nothing
                }

                if (val >= 0) {
                    UpTunnel.addCount(val);
                }

                // With GNSS enabled, every window whose best rank is not gps also adds 100214,
                // including an empty window.
                if (AmapContext.getSignalManager().getGnss().isGnssEnable() && bestLocType != 5) {
                    // GPS不可用
                    UpTunnel.addCount(100214);
                }
                // Reset before reposting so the next window starts from nothing.
                bestLocType = -1;
                handler.postDelayed(this, INDOOR_CHECK_TIME);
            }
        }
    };

    /**
     * Orders sources as indoor above gps (5), then network locTypes 1, 4, 3 and 2, which map to 4,
     * 3, 2 and 1, with other locTypes at 0. For example, ranks 1, then 5, then 4 leave bestLocType
     * at 5.
     */
    public final void rankLocation(AmapLocation loc) {
        // 如果已经得到了最好的定位，不进行处理
        if (bestLocType == Integer.MAX_VALUE) {
            return;
        }
        int provider = 0;
        String locProvider = loc.getProvider();
        if ("indoor".equals(locProvider)) {
            provider = Integer.MAX_VALUE;
        } else if ("gps".equals(locProvider)) {
            provider = 5;
        } else if (loc instanceof AmapLocationNetwork) {
            int locType = ((AmapLocationNetwork) loc).getLocType();
            switch (locType) {
                case 4:
                    provider = 3;
                    break;
                case 1:
                    provider = 4;
                    break;
                case 2:
                    provider = 1;
                    break;
                case 3:
                    provider = 2;
                    break;
                default:
                    provider = 0;
                    break;
            }
        } else {
            // A location from any other provider that is not an AmapLocationNetwork keeps rank 0
            // and is only logged; with bestLocType at -1 it still lifts the window to 0.
            ALLog.w("locprovider", "unknow provider " + locProvider);
        }
        if (bestLocType < provider) {
            bestLocType = provider;
        }
    }

    public LocationController(AmapLocationListener listener, boolean keepAlive, final AmapLooper looper) {
        // The handler runs on the given looper, so applyRequest work, indoorTask, timeoutTask and
        // the delayed tracking start all execute there.
        handler = AmapContext.getHandlerThreadManager().createHandler(looper, null);
        this.keepAlive = keepAlive;
        this.mainListener = listener;
        JSONObject config = ConfigReader.getConfig();
        engine = new OriginalLocationFilter(keepAlive, locationCallback, config, looper);
        // 初始化传感器
        c.b().i();
        if (keepAlive) {
            // The delayed start is a handler message, so a resetRequest within the first second
            // removes it along with everything else queued.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    LocationDispatcher.getInstance().startTracking(looper, keepAlive);
                }
            }, 1000);
        }
    }

    public void stopFromMain() {
        synchronized (this) {
            this.mainRequested = false;
            // If a background request remains, cloud use is re-enabled and the stored request is
            // applied again; otherwise the queue is cleared and the engine stopped.
            if (backgroundRequested) {
                engine.setCloudEnabled(true);
                applyRequest(requestType, requestInterval, requestAccuracy, false);
            } else {
                resetRequest();
            }
            c.b().e(0);
            ALLog.i("locprovider", "removeFromMain:" + mainRequested + "," + backgroundRequested);
        }
    }


    public final void applyRequest(final int type, final long interval, final float accuracy,
            final boolean reportStatus) {
        // Validation runs on the caller's thread, and only types 0 to 7 other than 4 get posted;
        // for example type 8 or type 4 reaches Preconditions2.fail and returns without posting.
        if (type < 0 || type > 7) {
            Preconditions2.fail("wrong location type:" + type);
            return;
        } else if (type == 4) {
            Preconditions2.fail("type indoor is not used alone");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Accuracy is a float compared with ==, so a request is skipped only when type,
                // interval and accuracy all match exactly.
                if (type == currentType
                        && interval == currentInterval
                        && accuracy == currentAccuracy)
                    return;

                // Type 0 means stop: active goes false, which lets the pending indoorTask end its
                // cycle on its next run.
                if (type == 0) {
                    active = false;
                    if (engine != null) {
                        engine.stopLocating();
                    }
                } else {
                    active = true;
                    // Any nonzero type restarts the five-second window from an empty rank,
                    // removing a pending indoorTask first so only one cycle runs.
                    bestLocType = -1;
                    handler.removeCallbacks(indoorTask);
                    handler.postDelayed(indoorTask, INDOOR_CHECK_TIME);
                    if (engine != null) {
                        engine.startLocating(type, interval);
                    }
                }

                // Current values are recorded after the engine call, so the next identical request
                // is dropped.
                currentType = type;
                currentInterval = interval;
                currentAccuracy = accuracy;
            }
        });
    }

    public void requestFromMain(int requestedType, long requestedInterval,
            float requestedAccuracy, boolean isFirst, boolean reportRequest) {
        synchronized (this) {
            // mainRequested is set before the request is posted, so locations arriving meanwhile
            // already reach mainListener; cloud use stays disabled while the main request holds.
            mainRequested = true;
            engine.setCloudEnabled(false);
            applyRequest(requestedType, requestedInterval, requestedAccuracy, reportRequest);
            if (isFirst) {
                c.b().e(2);
            }
            ALLog.i("locprovider", "requestFromMain:" + mainRequested + "," + backgroundRequested);
        }
    }

    public void attachFilter(GnssSatelliteListener loggerCallback) {
        engine.setFusionCallback(loggerCallback);
    }

    public void setSceneListener(SceneListener sceneListener) {
        this.sceneListener = sceneListener;
    }


    public final void dispatchLocation(AmapLocation loc) {
        // mainListener is called without a null check, so a main request needs the listener given
        // to the constructor.
        if (mainRequested) {
            mainListener.onLocationChanged(loc);
        }

        if (backgroundRequested && secondaryListener != null) {
            secondaryListener.onLocationChanged(loc);
        }

        // Counters are added only for gps locations whose type is 0, and the main request takes
        // precedence, so a location delivered to both listeners is counted once under the main
        // branch.
        if ((loc != null) && ("gps".equals(loc.getProvider()))
                && (loc.getType() == 0)) {
            if (mainRequested) {
                // The counter is chosen by MessageCenter.isMainProcess, and a second one is added
                // during drive navigation.
                UpTunnel.addCount(MessageCenter.isMainProcess() ? 102214 : 102209);

                if (MessageCenter.onDriveNavi()) {
                    UpTunnel.addCount(MessageCenter.isMainProcess() ? 102314 : 102309);
                }
            } else if (backgroundRequested) {
                UpTunnel.addCount(MessageCenter.isMainProcess() ? 102216 : 102217);
                if (MessageCenter.onDriveNavi()) {
                    UpTunnel.addCount(MessageCenter.isMainProcess() ? 102316 : 102317);
                }
            }
        }
    }

    public void addSensorListener(ISensorListener listener) {
        c.b().g(listener);
    }


    /**
     * Same routing as dispatchLocation: the main listener while mainRequested is set, and the
     * secondary one only when the background request is on and the listener is set.
     */
    public final void notifyProviderEnabled(String provider) {
        if (mainRequested) {
            mainListener.onProviderEnabled(provider);
        }

        if (backgroundRequested && secondaryListener != null) {
            secondaryListener.onProviderEnabled(provider);
        }
    }

    public final void notifyStatusChanged(String provider, int status) {
        if (mainRequested) {
            mainListener.onStatusChanged(provider, status);
        }

        if (backgroundRequested && secondaryListener != null) {
            secondaryListener.onStatusChanged(provider, status);
        }
    }


    public final void notifyProviderDisabled(String provider) {
        if (mainRequested) {
            mainListener.onProviderDisabled(provider);
        }

        if (backgroundRequested && secondaryListener != null) {
            secondaryListener.onProviderDisabled(provider);
        }
    }

    public void setEngineEnabled(boolean enable) {
        // true unpauses the engine and false pauses it; the request state kept here is left as is.
        engine.setPaused(!enable);
    }

    public void reportPermission(boolean allowed) {
        int valId;
        // A granted permission also asks the engine for a location and adds 100757 plus one
        // counter for fine, coarse or neither permission; a denial adds only 100758.
        if (allowed) {
            engine.requestLocation();
            UpTunnel.addCount(100757);

            if (AmapContext.getSignalManager().getPhoneStat().hasFineLocationPermission()) {
                valId = 100759;
            } else if (AmapContext.getSignalManager().getPhoneStat().hasCoarseLocationPermission()) {
                valId = 100760;
            } else {
                valId = 100761;
            }
        } else {
            valId = 100758;
        }

        // 上报定位权限
        UpTunnel.addCount(valId);
    }

    public final void resetRequest() {
        // Clearing the queue first drops a pending timeoutTask, indoorTask and earlier request
        // posts, and the type-0 request is queued afterwards so it is not cleared with them.
        handler.removeCallbacksAndMessages(null);
        // On the handler this stop is skipped when the current request already has type 0 with
        // zero interval and accuracy.
        applyRequest(0, 0, 0, false);
        LocationDispatcher.getInstance().resetTracking();
    }

    /**
     * Keeps at most one scene-sourced entry: the first entry whose source is nonzero is removed
     * and the current scene is appended.
     */
    public final void attachSemantics(AmapLocation loc) {
        // 判断场景是否有效
        LocalSemantic scene = MessageCenter.getLastLocalSemantic();

        // 无场景 忽略
        if (loc == null || scene == null) {
            return;
        }

        try {
            String scenes = loc.getSemantics();
            JSONArray jsonArray;

            // An empty string or {} starts a fresh array instead of being parsed.
            if (TextUtils.isEmpty(scenes) || scenes.equals("{}")) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = new JSONArray(scenes);

                int count = jsonArray.length();
                int index = -1;

                // For [{source:0},{source:2}], index becomes 1, leaving [{source:0}] before the
                // new source and scenes object is appended.
                for (int i = 0; i < count; i++) {
                    if (jsonArray.optJSONObject(i).optInt("source", 0) != 0) {
                        index = i;
                        break;
                    }
                }

                if (index != -1) {
                    jsonArray.remove(index);
                }
            }

            JSONObject object = new JSONObject();
            object.put("source", scene.source);
            object.put("scenes", scene.scene);
            jsonArray.put(object);
            // The location is updated only at the end, so a parse or put failure leaves its
            // semantics unchanged and is just logged.
            loc.setSemantics(jsonArray.toString());
        } catch (Exception e) {
            ALLog.e("locprovider", e);
        }
    }


}
