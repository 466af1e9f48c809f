package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandRecord;

import java.util.List;

/**
 * The efficiency island's smart switch: with several records it shows one at a time and moves on
 * to the next every SWITCH_INTERVAL_MS while the app is in the foreground. A newly posted or
 * updated task is shown at once. The listener owns the records and builds the card for
 * getCurrentIndex().
 */
public class SmartSwitchController {

    /** How long one record stays on the island before the next is shown. */
    public static final long SWITCH_INTERVAL_MS = 5000L;

    public interface SmartSwitchListener {
        List<EfficiencyIslandRecord> getRecords();

        void refreshSmartSwitchRecords();

        void notifyTaskListUpdated();

        void refreshForegroundTask();
    }

    public final SmartSwitchListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable switchRunnable = this::switchToNext;
    public int currentIndex = 0;
    public boolean paused = false;
    public boolean destroyed = false;

    public SmartSwitchController(SmartSwitchListener listener) {
        this.listener = listener;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Shows the record holding bizId (a record aggregates the biz ids of its tasks) and restarts
     * the interval from it. An unknown id keeps the current record.
     */
    public void onTaskPosted(String bizId, boolean isUpdate) {
        if (destroyed) {
            return;
        }
        int index = indexOf(bizId);
        if (index >= 0) {
            currentIndex = index;
        } else if (currentIndex >= recordCount()) {
            currentIndex = 0;
        }
        showCurrent();
        scheduleNext();
    }

    public void resume() {
        if (destroyed) {
            return;
        }
        paused = false;
        scheduleNext();
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(switchRunnable);
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacks(switchRunnable);
        currentIndex = 0;
    }

    public final void switchToNext() {
        if (destroyed || paused) {
            return;
        }
        // The records are rebuilt first, so expired or removed tasks drop out of the rotation.
        listener.refreshSmartSwitchRecords();
        int count = recordCount();
        currentIndex = count == 0 ? 0 : (currentIndex + 1) % count;
        showCurrent();
        scheduleNext();
    }

    public final void showCurrent() {
        listener.refreshForegroundTask();
        listener.notifyTaskListUpdated();
    }

    public final void scheduleNext() {
        handler.removeCallbacks(switchRunnable);
        // A single record stays; there is nothing to switch to.
        if (!paused && !destroyed && recordCount() > 1) {
            handler.postDelayed(switchRunnable, SWITCH_INTERVAL_MS);
        }
    }

    public final int recordCount() {
        List<EfficiencyIslandRecord> records = listener.getRecords();
        return records == null ? 0 : records.size();
    }

    public final int indexOf(String bizId) {
        List<EfficiencyIslandRecord> records = listener.getRecords();
        if (records == null || TextUtils.isEmpty(bizId)) {
            return -1;
        }
        for (int i = 0; i < records.size(); i++) {
            EfficiencyIslandRecord record = records.get(i);
            if (record == null) {
                continue;
            }
            if (bizId.equals(record.getBizId()) || (record.bizIds != null && record.bizIds.contains(bizId))) {
                return i;
            }
        }
        return -1;
    }
}
