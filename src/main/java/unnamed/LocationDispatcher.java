/*
 * Process-wide singleton that forwards location events to one swappable LocationListener2. When
 * in/out use is enabled, startTracking pauses any current listener, reads the "inout" cloud
 * config, builds either an IodDiscerner or an InOutDiscerner from it, and starts it on the given
 * looper. Every other public method is a null-guarded pass-through to the current listener, so
 * calls made before startTracking, or after it ran with useInAndOut false, do nothing.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.cloud.AmapCloudManager;
import com.amap.location.support.handler.AmapLooper;

import org.json.JSONObject;

public class LocationDispatcher {
    /**
     * Declared volatile so the double-checked lock in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile LocationDispatcher instance;
    public static Object lock = new Object();
    /**
     * Null until startTracking runs with useInAndOut true; each restart replaces it rather than
     * clearing it.
     */
    public LocationListener2 listener;

    public interface LocationListener2 {
        void onActiveChanged(final boolean active);

        void onStart(AmapLooper handlerLooper);

        void onLocation(AmapLocation location);

        void onLocationUpdate(AmapLocation location, boolean isFromGps);

        void onLocationFix(AmapLocation location);

        void onPause();

        void onReset();
    }

    public static LocationDispatcher getInstance() {
        if(instance == null) {
            synchronized (lock) {
                if(instance == null) {
                    instance = new LocationDispatcher();
                }
            }
        }
        return instance;
    }

    public void startTracking(AmapLooper looper, boolean useInAndOut) {
        if(!useInAndOut){
            return;
        }
        // The old listener gets onPause before the field is overwritten with the new one.
        pauseTracking();
        JSONObject config = AmapCloudManager.getInstance().getCloud("inout", new JSONObject());
        boolean useIod = config.optBoolean("iod", false);
        // Defaults apply when the cloud config lacks a key: interval 2000, iod and rgm off,
        // filter_ins on, and an empty scene.
        int sensitivity = config.optInt("interval", 2000);
        boolean useRgm = config.optBoolean("rgm", false);
        boolean checkGps = config.optBoolean("filter_ins", true);
        String scene = config.optString("osd_scene", "");
        listener = useIod ? new IodDiscerner(sensitivity, useRgm, checkGps, scene) : new InOutDiscerner(sensitivity, useRgm, checkGps, scene);
        listener.onStart(looper);
    }

    public void checkLocation(AmapLocation location) {
        if(listener != null){
            listener.onLocationFix(location);
        }
    }

    public void notifyLocation(AmapLocation location) {
        if(listener != null){
            listener.onLocation(location);
        }
    }

    public void updateLocation(AmapLocation location) {
        if(listener != null){
            // Every update from this entry point is flagged as coming from GPS.
            listener.onLocationUpdate(location, true);
        }
    }

    public void pauseTracking(){
        if(listener != null){
            listener.onPause();
        }
    }

    public void resetTracking() {
        if(listener != null){
            listener.onReset();
        }
    }

    public void setActive(boolean active){
        if(listener != null){
            listener.onActiveChanged(active);
        }
    }
}
