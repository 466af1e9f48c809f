/*
 * Collects exposure trackers, waits 500 ms on the main thread, then reports each through the
 * Doraemon statistics service. scheduleExposure stores the tracker under a key of its id and
 * scheduling time and posts a delayed message carrying that key; the handler passes the key to
 * sendExposure, which removes the tracker and reports it. Stopping any activity clears the pending
 * map and drops all queued messages, so trackers scheduled before the stop are not reported.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompatAdapter;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 对需要延迟曝光上报的控件进行收集并在延迟500ms后上报
 */
public class DelayedExposureManager {
    public static final long DELAY_MILLIS = 500;

    public static final int MSG_EXPOSURE = 0;
    /**
     * Bound to the main looper, so sendExposure runs on the UI thread whichever thread scheduled
     * the exposure.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_EXPOSURE:
                    if (msg.obj instanceof ExposureKey) {
                        ExposureKey key = (ExposureKey) msg.obj;
                        sendExposure(key);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Trackers waiting for their delayed message; an entry leaves either in sendExposure or when
     * an activity stops.
     */
    public Map<ExposureKey, ExposureTracker> pending;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile DelayedExposureManager instance;

    public static DelayedExposureManager getInstance() {
        if (instance == null) {
            synchronized (DelayedExposureManager.class) {
                if (instance == null) {
                    instance = new DelayedExposureManager();
                }
            }
        }
        return instance;
    }

    public DelayedExposureManager() {
        pending = new ConcurrentHashMap<>(64);
        //界面不可见以后移除未曝光的埋点数据
        LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        monitor.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksCompatAdapter() {
            @Override
            public void onActivityStopped(Activity activity) {
                pending.clear();
                // A null token removes every message of this handler, including exposures still
                // waiting out their delay.
                handler.removeCallbacksAndMessages(null);
            }
        });
    }

    /**
     * Null trackers are ignored; each call posts its own message, so scheduling one tracker twice
     * at different milliseconds can report it twice.
     */
    public void scheduleExposure(ExposureTracker tracker) {
        if (tracker == null) {
            return;
        }
        // Two schedules of the same id in the same millisecond produce equal keys, so the later
        // tracker replaces the earlier and only the first message to fire finds and reports it.
        ExposureKey key=new ExposureKey(tracker.getId());
        pending.put(key, tracker);
        Message msg = Message.obtain();
        msg.what = MSG_EXPOSURE;
        msg.obj = key;
        handler.sendMessageDelayed(msg, DELAY_MILLIS);
    }

    public final void sendExposure(ExposureKey key) {
        if (key == null) {return;}
        ExposureTracker tracker = pending.remove(key);
        // The tracker is null when the stop callback cleared the map or an equal key already took
        // the entry; the id is also compared against the tracker's current id.
        if (tracker != null && TextUtils.equals(key.id,tracker.getId())) {
            // Time from scheduling to handling, e.g. scheduled at 10000 and handled at 10503 gives
            // 503, normally just over DELAY_MILLIS.
            long duration = AndTools.currentTimeMillis() - key.timestamp;
            ExposureData exposureData = tracker.createData(new LongHolder2(duration));
            // Data lacking a page name or a control name is dropped without a report.
            if (exposureData != null && !TextUtils.isEmpty(exposureData.pageName) && !TextUtils.isEmpty(
                    exposureData.controlName)) {
                DoraemonTools.getStatistics().exposureManual(exposureData.pageName, exposureData.controlName, exposureData.params);
            }
        }
    }

    public static final class ExposureKey {
        public final String id;
        public final long timestamp;

        public ExposureKey(String id) {
            this.id = id;
            this.timestamp=AndTools.currentTimeMillis();
        }

        public final int hashLong(long value) {
            // Folds the high 32 bits into the low ones, e.g. 0x100000002 gives 1 ^ 0x100000002,
            // whose low int is 3.
            return (int)(value ^ (value >>> 32));
        }

        @Override
        public boolean equals(Object obj) {
            if(obj==this){return true;}
            if(!(obj instanceof ExposureKey)){return false;}
            ExposureKey key=(ExposureKey)obj;
            return TextUtils.equals(id,key.id)&&timestamp==key.timestamp;
        }

        @Override
        public int hashCode() {
            // Uses the same two fields as equals, so equal keys hash alike in the pending map.
            return hashLong(timestamp) + (id == null ? 0 :id.hashCode());
        }
    }
}
