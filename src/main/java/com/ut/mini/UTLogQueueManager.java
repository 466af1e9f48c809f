/*
 * Buffers log maps that arrive before UT initialization in a bounded in-memory queue, then replays
 * them on a background thread once onUTInitialized is called. addLog and onUTInitialized both lock
 * the single instance and share the initialized flag, so each log is either queued before the flag
 * flips or rejected after it, leaving the caller to send it directly. Each non-empty early log is
 * counted, dropped ones included. After the flush, a monitoring hit reports that count and the
 * process type when it exceeds 200.
 */
package com.ut.mini;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.analytics.core.Variables;
import com.alibaba.analytics.utils.AppInfoUtil;
import com.alibaba.analytics.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * UT Log Queue Manager
 * <p>
 * Manages a queue for early UT logs before UT initialization is complete.
 * After flushing, when more than 200 early logs were counted, it sends a metric to indicate SDK may not be properly initialized.
 */
public class UTLogQueueManager {
    private static final String TAG = "UTLogQueueManager";
    private static final String INIT_FLAG = "_ut_init";
    private static final String GET_LOG_COUNT = "/ut.monitor.getInitLogCount";
    /**
     * Caps the queue only; the count threshold in transferLogCount is a separate literal 200.
     */
    private static final int DEFAULT_MAX_QUEUE_SIZE = 200;

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly constructed
     * instance.
     */
    private static volatile UTLogQueueManager sInstance;

    private final BlockingQueue<Map<String, String>> mLogQueue;
    private final AtomicBoolean mIsUTInitialized;
    /**
     * Counts every non-empty log offered before initialization, including ones dropped when the
     * queue is full, so it can exceed the queue capacity.
     */
    private final AtomicInteger mLogCount;
    private int mMaxQueueSize;

    private UTLogQueueManager() {
        mIsUTInitialized = new AtomicBoolean(false);
        mLogCount = new AtomicInteger(0);
        mMaxQueueSize = DEFAULT_MAX_QUEUE_SIZE;
        mLogQueue = new LinkedBlockingQueue<>();
    }

    /**
     * Get the singleton instance
     */
    public static UTLogQueueManager getInstance() {
        if (sInstance == null) {
            synchronized (UTLogQueueManager.class) {
                if (sInstance == null) {
                    sInstance = new UTLogQueueManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Sends at most one custom hit, and only when more than 200 early logs were counted; for
     * example, 250 early logs give 200 queued, 50 dropped and a hit with count=250.
     */
    private void transferLogCount() {
        int count = mLogCount.get();

        if (count > 200) {
            UTHitBuilders.UTCustomHitBuilder hitBuilder = new UTHitBuilders.UTCustomHitBuilder(GET_LOG_COUNT);
            Map<String, String> properties = new java.util.HashMap<>();
            properties.put("count", String.valueOf(count));
            
            // 获取进程类型
            String processType = "Unknown";
            android.content.Context context = Variables.getInstance().getContext();
            String processName = null;
            
            if (context != null) {
                processName = AppInfoUtil.getCurProcessName(context);
            }
            
            if (!android.text.TextUtils.isEmpty(processName)) {
                // The limit of 2 keeps a trailing empty part: "com.app:remote" gives "remote",
                // while "com.app" and "com.app:" both give "main"; without a process name the type
                // stays "Unknown".
                String[] nameToArray = processName.split(":", 2);
                if (nameToArray.length == 2) {
                    String type = nameToArray[1];
                    if (!android.text.TextUtils.isEmpty(type)) {
                        processType = type;
                    } else {
                        processType = "main";
                    }
                } else {
                    processType = "main";
                }
            }
            properties.put("process_type", processType);
            hitBuilder.setProperties(properties);
            UTAnalytics.getInstance().getDefaultTracker().sendLogMap(hitBuilder.build());
        }
    }

    /**
     * Add log to queue if UT is not initialized
     *
     * @param logMap The log data to queue
     * @return true if UT is not yet initialized (the log was queued, dropped or empty), false if UT is already initialized
     */
    public boolean addLog(Map<String, String> logMap) {
        synchronized (this) {
            // 如果UT已经初始化，不添加到队列
            if (mIsUTInitialized.get()) {
                // False signals the caller that UT is ready and the log was not taken, so it
                // should be sent normally.
                return false;
            }

            if (logMap == null || logMap.isEmpty()) {
                return true;
            }

            // Incremented before the capacity check so that overflowed logs still count toward the
            // reported total.
            mLogCount.incrementAndGet();

            if (mLogQueue.size() >= mMaxQueueSize) {
                Logger.w(TAG, "addLog", "Queue is full, dropping log");
                return true;
            }

            try {
                // Copies the map so the marker key is not written into the caller's map.
                Map<String, String> queuedLog = new java.util.HashMap<>(logMap);
                queuedLog.put(INIT_FLAG, "1");
                mLogQueue.offer(queuedLog);
            } catch (Exception e) {
                Logger.e(TAG, "addLog", "Failed to add log to queue", e);
            }
        }

        return true;
    }

    /**
     * Called when UT is initialized, flush all queued logs
     */
    public synchronized void onUTInitialized() {
        // 避免重复调用
        if (mIsUTInitialized.getAndSet(true)) {
            return;
        }

        Logger.i(TAG, "onUTInitialized", "UT initialized, flushing queue", "queueSize", mLogQueue.size());

        // Draining runs off the caller's thread; because the flag is already true, addLog rejects
        // new logs and the queue only shrinks during the drain.
        new Thread("sendInitLogMap") {
            @Override
            public void run() {
                // 处理队列中的所有日志
                while (true) {
                    // Poll returns null once the queue is empty, which ends the loop.
                    Map<String, String> log = mLogQueue.poll();
                    
                    if (log == null) {
                        break;
                    }

                    try {
                        // A failing send is logged and skipped so the remaining logs are still
                        // replayed.
                        UTAnalytics.getInstance().getDefaultTracker().sendLogMap(log);
                    } catch (Exception e) {
                        Logger.e(TAG, "flushQueue", "Failed to process queued log", e);
                    }
                }

                // 清空队列
                mLogQueue.clear();

                // Runs after the replay, so the count hit is sent after all queued logs.
                transferLogCount();

                Logger.i(TAG, "flushQueue", "Flush completed");
            }
        }.start();
    }
}
