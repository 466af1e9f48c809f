/*
 * Counts renders created but not yet released. Once the count reaches threshold (10 by default,
 * shared by all instances), every further creation logs an error, McsRenderLeak is reported once
 * per monitor, and in debug mode a recheck runs three seconds later and notifies LeakNotifier if
 * the count is still at or above threshold.
 */
package unnamed;

import android.os.Handler;

import com.alibaba.android.mozisdk.conf.McsError;
import com.alibaba.android.mozisdk.mozi.client.monitor.ClientMonitor;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.doraemon.Doraemon;

public class RenderLeakMonitor {
    public static final String TAG = "RenderMonitor";
    public static final int DEFAULT_THRESHOLD = 10;
    public int leakCount;
    /**
     * Starts true and is cleared after the first report, so the error goes out once per monitor.
     */
    public boolean leakReported = true;
    public static int threshold = DEFAULT_THRESHOLD;
    public final Runnable leakCheck = new Runnable() {
        @Override
        public void run() {
            if (leakCount < threshold) {
                return;
            }
            LeakNotifier.report("Mcs Render leak ", leakCount);
        }
    };

    /**
     * 设置MCS泄露检测界限
     */
    public static void setThreshold(int meetingDepth) {
        threshold = meetingDepth;
    }

    public static RenderLeakMonitor getInstance() {
        return SingletonHolder.getInstance();
    }

    public static final class SingletonHolder {
        public static final RenderLeakMonitor INSTANCE = new RenderLeakMonitor();

        public static RenderLeakMonitor getInstance() {
            return INSTANCE;
        }
    }

    public void onRenderCreated() {
        leakCount += 1;
        if (leakCount >= threshold) {
            DDLog.error(TAG, "render leaking " + leakCount);
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                Handler handler = MainHandler2.getInstance();
                if (handler != null) {
                    // Removing first means a burst of creations leaves a single pending check, run
                    // 3000 ms after the latest one.
                    handler.removeCallbacks(leakCheck);
                    handler.postDelayed(leakCheck, 3000);
                }
            }

            if (leakReported) {
                ClientMonitor.reportMcsError(McsError.McsRenderLeak);
                leakReported = false;
            }
        }
    }

    public void onRenderReleased() {
        leakCount -= 1;
    }
}
