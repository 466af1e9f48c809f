/*
 * Samples device performance on its own HandlerThread and reduces the samples to one level.
 * onCreate builds the evaluator list and subscribes to session state. Entering Joining starts
 * sampling at once and entering Running starts it after SAMPLE_INTERVAL_MS; whichever comes first
 * sets the schedule, because startTracker ignores later calls. Each run averages the evaluator
 * scores, stores a changed level, hands it to listeners on ThreadExecutor, and then schedules
 * itself again.
 */
package com.alibaba.android.mozisdk.conf.deviceevaluator;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DeviceFdTracker;
import unnamed.DeviceMemoryTracker;
import unnamed.LegacyAndroidEvaluator;
import android.annotation.NonNull;
import unnamed.PerformanceEvaluator;

@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.PRE)
public class DeviceEvaluatorServiceImpl extends BaseService implements DeviceEvaluatorService, Runnable {

    public static final String TAG = "DeviceEvaluator";

    /**
     * Delay between samples, and also the first delay when tracking starts in the Running state.
     */
    public static final long SAMPLE_INTERVAL_MS = 30000L;

    /**
     * Copy-on-write because notifications iterate it on ThreadExecutor while add and remove may
     * run at the same time.
     */
    public final List<PerformanceListener> listeners = new CopyOnWriteArrayList<>();
    public final List<PerformanceEvaluator> evaluators = new ArrayList<>();

    public IConfSession confSession;
    /**
     * Starts at 0, which equals LEVEL_LOW, so a first computed level of 0 triggers no
     * notification.
     */
    public int level;

    public Handler handler;
    public HandlerThread handlerThread;

    private void initEvaluators(@NonNull IConfSession confEngine) {
        confSession = confEngine;
        // Below Android O an extra evaluator joins the average, so those devices average three
        // scores instead of two.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            evaluators.add(new LegacyAndroidEvaluator(1f));
        }
        evaluators.add(new DeviceMemoryTracker(1.5f, 0));
        evaluators.add(new DeviceFdTracker(0.5f, 0));
    }

    private void observeSessionState() {
        confSession.addStateListener(new IConfSession.StateChangeListener() {
            @Override
            public void onStateChanged(IConfSession.ConfState previous, IConfSession.ConfState current) {
                if (current == IConfSession.ConfState.Joining) {
                    startTracker(0L);
                } else if (current == IConfSession.ConfState.Running) {
                    startTracker(SAMPLE_INTERVAL_MS);
                }
            }
        });
    }

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession confEngine) {
        this.context = context;
        this.session = confEngine;
        initEvaluators(confEngine);
        observeSessionState();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        stopTracker();
        // A notification already posted but not yet run iterates the list only when it runs, so
        // after this it finds nothing to call.
        listeners.clear();
    }

    @Override
    public void addListener(PerformanceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(PerformanceListener listener) {
        listeners.remove(listener);
    }

    public final void startTracker(long delayMs) {
        // A running tracker keeps its thread and schedule; a new thread can start only after
        // stopTracker has cleared this field.
        if (handlerThread != null) {
            return;
        }
        handlerThread = new HandlerThread("mcs_device_performance_tracker");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        handler.postDelayed(this, delayMs);
    }

    public final void stopTracker() {
        if (handlerThread != null) {
            // Quitting the looper discards the pending sample, which ends the self-rescheduling
            // loop in run.
            handlerThread.quit();
        }
        handlerThread = null;
    }

    public final void notifyLevelChanged(final int newLevel) {
        if (!listeners.isEmpty()) {
            ThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    for (PerformanceListener listener : listeners) {
                        listener.onLevelChanged(newLevel);
                    }
                }
            });
        }
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void run() {
        int originLevel = 0;

        // the level is the rounded average of all evaluator scores
        for (PerformanceEvaluator evaluator : evaluators) {
            originLevel += evaluator.score();
        }
        // With two evaluators whose scores add up to 3, 3f / 2f is 1.5 and Math.round gives 2; the
        // float casts keep the fraction that integer division would drop.
        int newLevel = Math.round((float) originLevel / (float) evaluators.size());
        if (newLevel != level) {
            DDLog.info(TAG, "DeviceTracker, device performance level change: " + newLevel + ", before: " + level);
            level = newLevel;
            notifyLevelChanged(level);
        }

        // The next sample is queued on every run, whether or not the level changed.
        if (handler != null) {
            handler.postDelayed(this, SAMPLE_INTERVAL_MS);
        }
    }
}
