/*
 * Tracks full-flow tasks by business type and id, and hands back a shared fallback task whenever a
 * real one is unavailable, so callers never receive null. A business type must first be opened
 * with initStatistics. After that, start applies sampling, runs init once per type, and either
 * creates a task or reuses the one stored in a grouped alias map, where an id can be bound to
 * another id. getStatistics reads from the same map and feeds the multi-type helpers for steps,
 * ends and errors. The manager also follows the active network type through connectivity
 * broadcasts, passes it to each new task, and posts delayed runnables to the main thread.
 */
package com.alibaba.doraemon.impl.statistics.unify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.impl.statistics.unify.groupedAliasMap.ConcurrentGroupedAliasMap;
import com.alibaba.doraemon.impl.statistics.unify.task.FullFlowNoOpTaskImpl;
import com.alibaba.doraemon.impl.statistics.unify.task.FullFlowTask;
import com.alibaba.doraemon.impl.statistics.unify.task.FullFlowTaskImpl;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class FullFlowStatisticsManager {

    private static final String FULL_FLOW_STATISTICS = "FULL_FLOW_STATISTICS";
    /**
     * Bound to the main looper, so runnables passed to postRunnable run on the main thread.
     */
    private Handler mMainLooper = new Handler(Looper.getMainLooper());

    /**
     * Holds -1 when there is no context, no connectivity service or no active network; otherwise
     * it holds the ConnectivityManager type. Each task copies the value when it is created and
     * does not see later changes.
     */
    private int mNetworkType = -1;
    /**
     * Registered in the constructor; each connectivity broadcast re-reads the active network type.
     */
    private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkNetworkType(context);
        }
    };

    /**
     * Holds three concurrent maps: open flags per business type, one-time init flags per type, and
     * the tasks themselves keyed by business type and id.
     */
    public abstract static class MediaStatistician<T extends FullFlowTask> {
        /**
         * A single instance, returned for every rejected call and every missing task.
         */
        private final T NO_ACTION;
        private final Map<String, Boolean> mOpenStatusMap = new ConcurrentHashMap<String, Boolean>();
        private final Map<String, Boolean> mInitializedStatusMap = new ConcurrentHashMap<String, Boolean>();
        private final ConcurrentGroupedAliasMap<String, String, T> mStatisticianMaps = new ConcurrentGroupedAliasMap<String, String, T>();

        public MediaStatistician(T noAction) {
            this.NO_ACTION = noAction;
        }

        private T getNoAction() {
            return NO_ACTION;
        }

        /**
         * All three values must be non-empty. Note that newId is passed to the map's bind before
         * oldId.
         */
        public void bindAlias(@Nullable String bizType, String oldId, String newId) {
            if (TextUtils.isEmpty(bizType) || TextUtils.isEmpty(newId) || TextUtils.isEmpty(oldId)) {
                return;
            }
            mStatisticianMaps.bind(bizType, newId, oldId);
        }

        public void cancel(@Nullable String bizType, @Nullable String id) {
            if (TextUtils.isEmpty(bizType) || TextUtils.isEmpty(id)) {
                return;
            }
            mStatisticianMaps.remove(bizType, id);
        }

        /**
         * Clears the open flags as well as the tasks, so every type must be opened again before
         * start returns real tasks. It also clears the init flags, so init runs again.
         */
        public void clear() {
            mOpenStatusMap.clear();
            mInitializedStatusMap.clear();
            mStatisticianMaps.clear();
        }

        /**
         * Never creates a task. It returns the fallback for empty arguments, for a type that is
         * not open, and for an unknown id. Unlike isStarted, it checks the open flag.
         */
        public T getInstance(@Nullable String biztype, @Nullable String id) {
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(biztype)) {
                return NO_ACTION;
            }
            Boolean openStatus = mOpenStatusMap.get(biztype);
            if (openStatus == null || !openStatus) {
                return NO_ACTION;
            }
            T statistician = mStatisticianMaps.get(biztype, id);
            if (statistician != null) {
                return statistician;
            }
            return NO_ACTION;
        }

        /**
         * Empty hook. start calls it at most once per business type between clears, while holding
         * the init-map lock.
         */
        public void init(@Nullable String biztype) {

        }

        /**
         * An empty type is ignored. Storing false closes the type, so both start and getInstance
         * fall back for it.
         */
        public void initOpenStatus(@Nullable String bizType, boolean open) {
            if (TextUtils.isEmpty(bizType)) {
                return;
            }
            mOpenStatusMap.put(bizType, open);
        }

        public boolean isStarted(@Nullable String bizType, @Nullable String id) {
            return !TextUtils.isEmpty(bizType) && !TextUtils.isEmpty(id) && mStatisticianMaps.get(bizType, id) != null;
        }

        public void reset(@Nullable String bizType, @Nullable String id) {
            if (TextUtils.isEmpty(bizType) || TextUtils.isEmpty(id)) {
                return;
            }
            mStatisticianMaps.remove(bizType, id);
        }

        /**
         * Checks run in this order: empty arguments, the sampling filter, then the open flag. For
         * an open type and id "a", a first call creates a task. A second call with startTime 0
         * creates a new task that replaces the first. A second call with startTime 5000 resets and
         * reuses the existing task.
         */
        public T start(@Nullable String module, @Nullable String monitorPoint, @Nullable String bizType, @Nullable String id, long startTime) {
            if (TextUtils.isEmpty(bizType) || TextUtils.isEmpty(id)) {
                return NO_ACTION;
            }
            if (DoraemonSwitch.isSampleFilter(bizType, id)) {
                return NO_ACTION;
            }
            Boolean openStatus = mOpenStatusMap.get(bizType);
            if (openStatus == null || !openStatus) {
                return NO_ACTION;
            }
            // The lock makes concurrent first starts of one type run init only once.
            synchronized (mInitializedStatusMap) {
                Boolean isInitialized = mInitializedStatusMap.get(bizType);
                if (isInitialized == null || !isInitialized) {
                    init(bizType);
                    mInitializedStatusMap.put(bizType, Boolean.TRUE);
                }
            }
            // Locking the map makes the lookup and the put a single step, so two concurrent start
            // calls for the same key cannot both create and store a task.
            synchronized (mStatisticianMaps) {
                T fullFlowTask = mStatisticianMaps.get(bizType, id);
                if (fullFlowTask != null && startTime > 0) {
                    fullFlowTask.reset();
                    fullFlowTask.setStartTime(startTime);
                } else {
                    fullFlowTask = create(module, monitorPoint, bizType, id);
                    mStatisticianMaps.put(bizType, id, fullFlowTask);
                }
                return fullFlowTask;
            }
        }

        /**
         * Drops every task of the type but keeps its open and init flags.
         */
        public void reset(@NonNull String biztype) {
            mStatisticianMaps.clear(biztype);
        }

        /**
         * startTime 0 never passes the startTime > 0 test, so this overload always stores a fresh
         * task.
         */
        public T start(@Nullable String module, @Nullable String monitorPoint, @Nullable String bizType, @Nullable String id) {
            return start(module, monitorPoint, bizType, id, 0);
        }

        /**
         * start has already checked that bizType and id are non-empty before it calls this.
         */
        public abstract T create(@Nullable String module, @Nullable String monitorPoint, @NonNull String bizType, @NonNull String id);

        public abstract void updateStartTime(T fullFlowStatistics, long startTime);
    }
    /**
     * The fallback is a FullFlowNoOpTaskImpl. Each created task receives the network type current
     * at that moment.
     */
    @SuppressWarnings("deprecation")
    private final MediaStatistician<FullFlowTask> mFullFlowTask = new MediaStatistician<FullFlowTask>(new FullFlowNoOpTaskImpl()) {
        @Override
        public FullFlowTask create(@Nullable String module, @Nullable String monitorPoint, @NonNull String bizType, @NonNull String id) {
            return new FullFlowTaskImpl(module, monitorPoint, bizType, id, mNetworkType);
        }

        @Override
        public void updateStartTime(FullFlowTask statistician, long startTime) {
            if (null != statistician) {
                statistician.setStartTime(startTime);
            }
        }
    };

    /**
     * Any exception is swallowed and leaves the previous value in place.
     */
    private void checkNetworkType(Context context) {
        if (context == null) {
            mNetworkType = -1;
            return;
        }
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                mNetworkType = -1;
                return;
            }
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info == null) {
                mNetworkType = -1;
                return;
            }
            mNetworkType = info.getType();
        } catch (Throwable e) {
            // do nothing
        }
    }

    /**
     * For example, mid 42 with cid "abc" gives "abc_42", and mid 42 with an empty cid gives "42".
     */
    @Deprecated
    public static String getCombineKey(long mid, @Nullable String cid) {
        if (TextUtils.isEmpty(cid)) {
            return String.valueOf(mid);
        } else {
            return DDStringBuilderProxy.getDDStringBuilder().append(cid).append("_").append(mid).toString();
        }
    }

    /**
     * Without a context, network tracking never starts and the type stays -1. A failure to
     * register the receiver is ignored.
     */
    public FullFlowStatisticsManager() {
        Context context = Doraemon.getContext();
        if (context == null) {
            return;
        }
        checkNetworkType(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            context.registerReceiver(mNetworkReceiver, filter);
        } catch (final Exception ignore) {
            // do nothing
        }
    }

    @NonNull
    public static FullFlowStatisticsManager getInstance() {
        // Casts whatever artifact Doraemon holds under the key; a different type there would throw
        // ClassCastException.
        return (FullFlowStatisticsManager) Doraemon.getArtifact(FULL_FLOW_STATISTICS);
    }

    public void bindAlias(@Nullable String bizType, @Nullable String oldId, @Nullable String newId) {
        mFullFlowTask.bindAlias(bizType, oldId, newId);
    }

    @Deprecated
    public void bindMidAndCid(@Nullable String bizType, long mid, @Nullable String cid128, @Nullable String cid16) {
        if (TextUtils.isEmpty(bizType) || TextUtils.isEmpty(cid16)) {
            return;
        }
        String cid = getCombineKey(mid, cid128);
        mFullFlowTask.bindAlias(bizType, cid16, cid);
    }

    public void cancel(@NonNull String bizType, @NonNull String id) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(bizType)) {
            return;
        }
        mFullFlowTask.cancel(bizType, id);
    }

    /**
     * Null business types are skipped. A type with no task gets the fallback task, so end() is
     * still called on something.
     */
    public void endForMultiBizTypes(@NonNull String id, String... biztypes) {
        if (biztypes == null || TextUtils.isEmpty(id)) {
            return;
        }
        int length = biztypes.length;
        for (int i = 0; i < length; i++) {
            String biztype = biztypes[i];
            if (biztype == null) {
                continue;
            }
            getStatistics(biztype, id).end();
        }
    }

    /**
     * An empty code stops the whole call, and a null subCode is sent as "".
     */
    public void errorForMultiBizTypes(@NonNull String id, String code, String subCode, String... biztypes) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(code) || biztypes == null) {
            return;
        }
        String message = subCode == null ? "" : subCode;
        for (String biztype : biztypes) {
            if (biztype == null) {
                continue;
            }
            getStatistics(biztype, id).error(code, message);
        }
    }

    /**
     * Passes a null subCode, so the message sent to each task is "".
     */
    public void errorForMultiBizTypes(@NonNull String id, StepNames.CustomError error, String... biztypes) {
        if (error == null) {
            return;
        }
        errorForMultiBizTypes(id, error.getErrorCode(), null, biztypes);
    }

    public int getNetworkType() {
        return mNetworkType;
    }

    @NonNull
    public FullFlowTask getStatistics(@NonNull String bizType, @NonNull String id) {
        return mFullFlowTask.getInstance(bizType, id);
    }

    public void initStatistics(@Nullable String bizType, boolean openStatus) {
        mFullFlowTask.initOpenStatus(bizType, openStatus);
    }

    /**
     * 只在 bizType 和 id 都非空时才判断
     */
    public boolean isStarted(@Nullable String biztype, @Nullable String id) {
        if (TextUtils.isEmpty(biztype) || TextUtils.isEmpty(id)) {
            return false;
        }
        return mFullFlowTask.isStarted(biztype, id);
    }

    public void postRunnable(Runnable r, long delayMillis) {
        if (r == null) {
            return;
        }
        // A negative delay is clamped to 0, which means the runnable is posted for the next turn
        // of the main loop.
        mMainLooper.postDelayed(r, delayMillis < 0 ? 0 : delayMillis);
    }

    public void removeCallback(Runnable r) {
        if (r == null) {
            return;
        }
        mMainLooper.removeCallbacks(r);
    }

    public void reset(@Nullable String biztype) {
        if (TextUtils.isEmpty(biztype)) {
            return;
        }
        mFullFlowTask.reset(biztype);
    }

    /**
     * Only null is caught here; an empty bizType is rejected inside start, which also returns the
     * fallback.
     */
    public FullFlowTask start(@Nullable String bizType, @NonNull String id, long startTime) {
        if (bizType == null) {
            return mFullFlowTask.getNoAction();
        }
        return mFullFlowTask.start(null, null, bizType, id, startTime);
    }

    /**
     * An empty step name stops the call before any task is touched.
     */
    public void startStepForMultiBizTypes(@NonNull String id, String step, String... biztypes) {
        if (biztypes == null || TextUtils.isEmpty(id)) {
            return;
        }
        if (TextUtils.isEmpty(step)) {
            return;
        }
        int length = biztypes.length;
        for (int i = 0; i < length; i++) {
            String biztype = biztypes[i];
            if (biztype == null) {
                continue;
            }
            getStatistics(biztype, id).startStep(step);
        }
    }

    /**
     * Module and monitor point are passed only to create; a task that already exists keeps its own
     * values.
     */
    public FullFlowTask startWithMonitorModuleAndPoint(@NonNull String module, @NonNull String monitorPoint, @Nullable String bizType, @NonNull String id) {
        if (bizType == null) {
            return mFullFlowTask.getNoAction();
        }
        return mFullFlowTask.start(module, monitorPoint, bizType, id);
    }

    /**
     * Also closes every business type, because the open flags are cleared too.
     */
    public void reset() {
        mFullFlowTask.clear();
    }

    public void reset(@Nullable String bizType, String id) {
        mFullFlowTask.reset(bizType, id);
    }

    /**
     * Since no start time is given, any existing task for the key is replaced with a new one.
     */
    public FullFlowTask start(@Nullable String bizType, @NonNull String id) {
        if (bizType == null) {
            return mFullFlowTask.getNoAction();
        }
        return mFullFlowTask.start(null, null, bizType, id);
    }
}
