/*
 * Watches the app's foreground and background changes, reported through the statistics trigger,
 * and decides whether the process should restart or be resumed while it sits in the background.
 * onCreate registers one listener. Entering the background posts a BackgroundSampleRunnable on the
 * trigger's handler after a configurable delay, and entering the foreground cancels it. When that
 * runnable fires, triggerBackgroundProcessOpt asks a reboot strategy whether to restart and may
 * send a process-exit broadcast. Background samples taken inside the night window call
 * triggerEudemon instead, which can ask DDBabysitterService to resume. onStartCommand handles the
 * numeric commands exchanged with DDBabysitterService through the "resume_service_command" extra.
 */
package com.alibaba.android.dingtalkbase.service;

import android.app.Service;
import android.content.Intent;
import android.os.Debug;
import android.os.IBinder;
import android.os.SystemClock;

import com.alibaba.android.dingtalkbase.performance.CalendarProxy;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.tools.ProcessRebootManager;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.IntentUtils;
import com.alibaba.android.dingtalkbase.utils.ProcessRebootUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.dingtalk.holmesinterface.HLog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBufferOutputStream;
import com.alibaba.doraemon.impl.statistics.StatisticsTrigger;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.trace.Trace;
import com.alibaba.doraemon.utils.AppUtil;
import com.alibaba.doraemon.utils.MemoryUtil;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.Errors;
import unnamed.ListFactory;
import unnamed.MainThreadHandler;
import android.annotation.Nullable;
import unnamed.ServiceLocator3;

public class DDEudemonService extends Service {
    private static final String TAG = "DDEudemonService";
    /**
     * Hour bounds of the night window, both inclusive: the check runs from 01:00:00.000 to
     * 05:00:00.000 of the current day.
     */
    private static final int START_HOUR_TIME = 1;
    private static final int END_HOUR_TIME = 5;
    /**
     * Ten minutes expressed in milliseconds: 10 * 60 * 1000 = 600000.
     */
    public static final long MIN_BACKGROUND_DURATION = 10 * 60 * 1000L;

    /**
     * Consulted by shouldInterceptor, which iterates it while holding this list's lock; any
     * interceptor can veto triggerEudemon.
     */
    private static final List<DDEudemonInterceptor> sInterceptorList = ListFactory.newList();
    /**
     * Captured when the class is initialised; BackgroundSampleRunnable measures time since process
     * start from this value.
     */
    private static final long PROCESS_START_TIME = SystemClock.elapsedRealtime();
    /**
     * Set to true only by command 2 in onStartCommand and read through isRebooted; being static,
     * it lasts for the life of the process.
     */
    private static boolean sIsRebooted = false;

    /**
     * Created lazily on the first background entry and then reused, so at most one instance is
     * ever posted on the trigger handler.
     */
    private BackgroundSampleRunnable mBgSampleRunnable;
    /**
     * Elapsed-realtime of the latest foreground entry, 0 until the first one.
     */
    private long mLastSwitchToForegroundTime;
    /**
     * Gap between the two most recent foreground entries, 0 until the second entry; it is only
     * reported, through rebootInfoStatistics.
     */
    private long mLastSwitchToForegroundInterval;

    /**
     * Deferred reboot check posted on the trigger handler; it holds the service through a
     * WeakReference, so a pending post does not keep the service reachable.
     */
    public static class BackgroundSampleRunnable implements Runnable {
        private WeakReference<DDEudemonService> mService;
        private LifecycleMonitor mLifecycleMonitor;
        /**
         * One strategy instance per runnable, reused on every run.
         */
        private ProcessRebootManager.RebootStrategyCenter mRebootStrategy;
        /**
         * Stays 0 until setStartTime is called; triggerBackgroundProcessOpt does nothing while it
         * is 0 or less.
         */
        private long mBackgroundStartTime;

        public BackgroundSampleRunnable(DDEudemonService service, LifecycleMonitor lifecycleMonitor) {
            mService = new WeakReference(service);
            mLifecycleMonitor = lifecycleMonitor;
            mRebootStrategy = new ProcessRebootManager.RebootStrategyCenter();
        }

        @Override
        public void run() {
            if (mService != null && mService.get() != null) {
                // Despite the variable name, this is the time since PROCESS_START_TIME, not the
                // time spent in the background; it fills the processStartTime parameter.
                long backgroundDuration = SystemClock.elapsedRealtime() - PROCESS_START_TIME;
                mService.get().triggerBackgroundProcessOpt(mRebootStrategy,
                    mLifecycleMonitor,
                    mBackgroundStartTime,
                    backgroundDuration);
            }
        }

        public void setStartTime(long startTime) {
            mBackgroundStartTime = startTime;
        }
    }

    /**
     * Returning null means clients can only start this service, never bind to it.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        HLog.e("dingtalkbase", TAG, "onCreate");
        // Looked up once here and captured by every listener callback below.
        final LifecycleMonitor lifecycleMonitor = (LifecycleMonitor)Doraemon.getArtifact("LIFECYCLE");
        StatisticsTrigger.getInstance().addTriggerListener(new StatisticsTrigger.OnTriggerListener() {

            @Override
            public void onBackgroundSample() {
                try {
                    // A gray switch gates the whole night check; when it is off, the sample is
                    // only traced.
                    boolean sampleEnabled = BaseGrayUtil.isEudemonBackgroundSampleEnabled();
                    TraceUtils.trace("dingtalkbase", "",
                        StringUtils.concat("DDEudemonService onBackgroundSample =", String.valueOf(sampleEnabled),
                            ",", String.valueOf(lifecycleMonitor.isBackground())));
                    if (sampleEnabled) {
                        long current = System.currentTimeMillis();
                        // Only run inside the nightly window [START_HOUR_TIME, END_HOUR_TIME] of the current day
                        Calendar blackHour = CalendarProxy.getInstance();
                        blackHour.setTimeInMillis(current);
                        blackHour.set(Calendar.HOUR_OF_DAY, START_HOUR_TIME);
                        blackHour.set(Calendar.MINUTE, 0);
                        blackHour.set(Calendar.SECOND, 0);
                        blackHour.set(Calendar.MILLISECOND, 0);
                        // Example: at 03:20 the window is today 01:00 to 05:00, so the check runs;
                        // at 05:00:00.001 or at 00:59 it does not.
                        long blackHourStartTime = blackHour.getTimeInMillis();

                        blackHour.set(Calendar.HOUR_OF_DAY, END_HOUR_TIME);
                        blackHour.set(Calendar.MINUTE, 0);
                        blackHour.set(Calendar.SECOND, 0);
                        blackHour.set(Calendar.MILLISECOND, 0);
                        long blackHourEndTime = blackHour.getTimeInMillis();

                        if (current >= blackHourStartTime && current <= blackHourEndTime) {
                            // Cancels the pending background reboot timer so it does not also run
                            // after the resume path has been taken.
                            if (null != mBgSampleRunnable) {
                                StatisticsTrigger.getInstance().getHandler().removeCallbacks(mBgSampleRunnable);
                            }
                            // forced is false, so resuming still requires isMemoryHigh to return
                            // true.
                            DDEudemonService.this.triggerEudemon(lifecycleMonitor, false);
                        }
                    }
                } catch (Throwable e) {
                    // In running mode 4 failures are swallowed; in every other mode they are
                    // rethrown.
                    if (4 != Doraemon.getRunningMode()) {
                        Errors.rethrow(e);
                    }
                }
            }

            @Override
            public void onForegroundSample() {
            }

            @Override
            public void onEnterForeground() {
                TraceUtils.trace("dingtalkbase", "", StringUtils.concat("DDEudemonService onEnterForeground ", String.valueOf(lifecycleMonitor.isBackground())));
                // Returning to the foreground cancels any pending background check.
                if (null != mBgSampleRunnable) {
                    StatisticsTrigger.getInstance().getHandler().removeCallbacks(mBgSampleRunnable);
                }
                long now = SystemClock.elapsedRealtime();
                long lastTime = mLastSwitchToForegroundTime;
                mLastSwitchToForegroundTime = now;
                // Example: entries at 1000 and then 61000 give an interval of 60000; the first
                // entry only records its time, because lastTime is still 0.
                if (lastTime > 0) {
                    mLastSwitchToForegroundInterval = now - lastTime;
                }
            }

            @Override
            public void onEnterBackground() {
                TraceUtils.trace("dingtalkbase", "",StringUtils.concat("DDEudemonService onEnterBackground ", String.valueOf(lifecycleMonitor.isBackground())));

                // When the switch is off, no timer is scheduled for this background entry.
                if (!BaseGrayUtil.isBackgroundProcessOptEnabled()) {
                    return;
                }
                // Removing the old post before reposting keeps a single pending check, timed from
                // the latest background entry.
                if (null == mBgSampleRunnable) {
                    mBgSampleRunnable = new BackgroundSampleRunnable(DDEudemonService.this, lifecycleMonitor);
                } else {
                    StatisticsTrigger.getInstance().getHandler().removeCallbacks(mBgSampleRunnable);
                }
                // The start time is set before posting, so when run fires,
                // triggerBackgroundProcessOpt measures the background duration from this entry.
                mBgSampleRunnable.setStartTime(SystemClock.elapsedRealtime());
                TraceUtils.trace("dingtalkbase", "", "Background process strategy start timer ");
                // The delay comes from a gray config value, so the check fires that long after the
                // app goes to the background.
                StatisticsTrigger.getInstance().getHandler().postDelayed(mBgSampleRunnable, BaseGrayUtil.getBackgroundProcessOptDelay());
            }
        });

    }

    private void triggerBackgroundProcessOpt(ProcessRebootManager.RebootStrategyCenter rebootStrategy,
        LifecycleMonitor lifecycleMonitor,
        long backgroundStartTime,
        long processStartTime) {
        // Bails out if the app is now in the foreground or no background start time was recorded.
        if (!lifecycleMonitor.isBackgroundCompat() || backgroundStartTime <= 0) {
            TraceUtils.trace("dingtalkbase", TAG, "Now is foreground");
            return;
        }
        long pss = getPss();
        long backgroundDuration = SystemClock.elapsedRealtime() - backgroundStartTime;
        long totalMem = getTotalMem();

        boolean needReboot;
        // The V2 strategy decides only from the background duration and the time since process
        // start; the older one also uses PSS and total memory.
        if (BaseGrayUtil.isGrayRebootInfoV2Enabled()) {
            ProcessRebootManager.RebootStrategyCenter.GrayRebootInfoV2 info =
                new ProcessRebootManager.RebootStrategyCenter.GrayRebootInfoV2(backgroundDuration,
                    processStartTime);
            needReboot = rebootStrategy.canReboot(info);
        } else {
            ProcessRebootManager.RebootStrategyCenter.RebootInfo info =
                new ProcessRebootManager.RebootStrategyCenter.RebootInfo(backgroundDuration,
                    pss,
                    totalMem);
            needReboot = rebootStrategy.canReboot(info);
        }

        // Statistics are committed on every evaluation, whether or not a reboot is chosen.
        rebootInfoStatistics(pss, totalMem, needReboot);
        if (needReboot) {
            TraceUtils.trace("dingtalkbase", TAG,
                StringUtils.concat("Send order broadcast ", "com.alibaba.android.rimet.reboot.PROCESS_EXIT"));
            // Only a positive strategy decision leads to the exit broadcast being sent.
            ProcessRebootUtils.sendProcessExitBroadcast(this, false);
        }
    }

    /**
     * Takes the first entry of the system memory info and divides it by 2^20. Example: 4294967296
     * >> 20 = 4096. An empty array or a non-positive value gives 0.
     */
    private long getTotalMem() {
        long totalMem = 0;
        long[] sysInfo = MemoryUtil.getSysMemInfo(this);
        totalMem = sysInfo.length >= 1 ? sysInfo[0] : 0L;
        totalMem = totalMem > 0 ? totalMem >> 20 : 0;
        return totalMem;
    }

    /**
     * Takes entry 2 of the PSS array for this pid and divides it by 1024. Example: 204800 >> 10 =
     * 200. An array shorter than 3, or a non-positive value, gives 0.
     */
    private long getPss() {
        long pss = 0;
        long[] procsMemInfo = MemoryUtil.getPSS(this, android.os.Process.myPid());
        pss = procsMemInfo.length >= 3 ? procsMemInfo[2] : 0L;
        pss = pss > 0 ? pss >> 10 : 0;
        return pss;
    }

    /**
     * Asks DDBabysitterService to resume (command 1) only if no interceptor vetoes, the app is in
     * the background, and memory is high or forced is true; forced skips only the memory check.
     */
    private void triggerEudemon(final LifecycleMonitor lifecycleMonitor, boolean forced) {
        if (shouldInterceptor()) {
            return;
        }
        boolean background = lifecycleMonitor.isBackgroundCompat();
        TraceUtils.trace("dingtalkbase", "", StringUtils.concatObjects("DDEudemonService isBackgroundCompat=", background, ", oldBackground=",
            lifecycleMonitor.isBackground()));

        if (background) {
            boolean memoryHigh = isMemoryHigh();
            TraceUtils.trace("dingtalkbase", "", StringUtils.concat("DDEudemonService isMemHigh =",String.valueOf(memoryHigh)));

            if (memoryHigh || forced) {
                final Intent serviceIntent = new Intent(this, DDBabysitterService.class);
                serviceIntent.putExtra("resume_service_command", 1);
                TraceUtils.trace("dingtalkbase", "", TAG + " to launcher");
                // The start is posted to the main thread, and any failure to start the service is
                // swallowed.
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AndTools.startServiceCompat(DDEudemonService.this, serviceIntent);
                        } catch (Throwable e) {
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns true on the first threshold crossed. Java: maxMemory >> 10 gives the limit, and the
     * level is limit * percent / 100. Example: 536870912 >> 10 = 524288, and at 80 percent the
     * level is 419430.4, compared with dalvik[1]. Native: getNativeHeapSize >> 20 is compared with
     * vmRSS * percent / 100.
     */
    private boolean isMemoryHigh() {
        // 校验Heap
        long javaMax = Runtime.getRuntime().maxMemory() >> 10;
        float javaMaxLevel = javaMax * (BaseGrayUtil.getJavaHeapLevelPercent() / 100f);
        // Only index 1 is read, so the array must hold at least two entries.
        long[] dalvik = MemoryUtil.getHeapDalvik();

        TraceUtils.trace("dingtalkbase", "", StringUtils.concatObjects("DDEudemonService to resume javaHeap=", String.valueOf(dalvik[1]), " javaMax=", javaMax, " javaLevel=", javaMaxLevel));
        if (dalvik[1] >= javaMaxLevel) {
            return true;
        }
        // 校验Native Heap
        long nativeMax = Debug.getNativeHeapSize() >> 20;
        long vmRss = MemoryUtil.readProcessStatus().vmRSS;
        float vmRssLevel = vmRss * (BaseGrayUtil.getNativeHeapLevelPercent() / 100f);
        TraceUtils.trace("dingtalkbase", "", StringUtils.concatObjects("DDEudemonService to resume nativeHeap=", String.valueOf(nativeMax), " vmRss=", vmRss, " nativeLevel=", vmRssLevel));
        if (nativeMax >= vmRssLevel) {
            return true;
        }
        return false;
    }

    /**
     * A null intent runs no command. Every path returns START_NOT_STICKY, so the system does not
     * recreate the service after the process is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent) {
            int command = IntentUtils.getIntExtraSafe(intent, "resume_service_command", 0);
            TraceUtils.trace("dingtalkbase", "", StringUtils.concat("DDEudemonService cmd=", String.valueOf(command)));
            // Command 2 marks this process as rebooted, counts a resume event, then replies to
            // DDBabysitterService with command 3.
            if (2 == command) {
                sIsRebooted = true;
                DoraemonTools.getStatistics().commitCountEvent("DD", "ProcessResume", 1.0d);

                Intent intentService = new Intent(this, DDBabysitterService.class);
                intentService.putExtra("resume_service_command", 3);
                try {
                    startService(intentService);
                    TraceUtils.trace("dingtalkbase", "",StringUtils.concat("DDEudemonService to resume pid=", String.valueOf(android.os.Process.myPid())));
                } catch (Throwable e) {
                    TraceUtils.trace("dingtalkbase", null,
                        StringUtils.concat("start DDBabysitterService failed, error=", e.getMessage()));
                }
            } else if (3 == command) {
                // Command 3 starts a trace flush now and decides 30000 ms later whether the
                // process may exit, which leaves the flush time to run.
                TraceUtils.trace("dingtalkbase", "", StringUtils.concat("DDEudemonService to kill process! pid=", String.valueOf(android.os.Process.myPid())));
                flushTrace();
                MainThreadHandler.getInstance().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        LifecycleMonitor lifecycleMonitor = (LifecycleMonitor)Doraemon
                            .getArtifact("LIFECYCLE");

                        // 已经切换到前台或者app与用户存在交互则不进行killprocess
                        boolean background = lifecycleMonitor.isBackground();
                        boolean backgroundCompat = AppUtil.isAppBackgroundCompat();
                        boolean userPerceived = AppUtil.isUserPerceived();
                        // The process exits only if both background checks agree and the user does
                        // not perceive the app.
                        boolean canKillSelf = background && backgroundCompat && !userPerceived;
                        TraceUtils.trace("dingtalkbase", "",
                            TAG + " stop self, background=" + background + ", appBackgroundCompat=" + backgroundCompat
                                + ", userPerceived=" + userPerceived + ", canKillSelf=" + canKillSelf);
                        // When the process may not exit, command 3 goes back to
                        // DDBabysitterService instead.
                        if (!canKillSelf) {
                            Intent intent = new Intent(DDEudemonService.this, DDBabysitterService.class);
                            intent.putExtra("resume_service_command", 3);
                            try {
                                startService(intent);
                                TraceUtils.trace("dingtalkbase", "", TAG + " to stop but is foreground!");
                            } catch (Throwable e) {
                                TraceUtils.trace("dingtalkbase", null,
                                    StringUtils.concat("start DDBabysitterService failed, error=", e.getMessage()));
                            }
                        } else {
                            // Sends command 2, then calls System.exit(0); if startService throws,
                            // the exit is skipped and only the error is traced.
                            Intent intent = new Intent(DDEudemonService.this, DDBabysitterService.class);
                            intent.putExtra("resume_service_command", 2);
                            try {
                                TraceUtils.trace("dingtalkbase", "", TAG + " system exit!");
                                startService(intent);
                                System.exit(0);
                            } catch (Throwable e) {
                                TraceUtils.trace("dingtalkbase", null,
                                    StringUtils.concat("start DDBabysitterService failed, error=", e.getMessage()));
                            }
                        }
                    }
                }, 30000L);
            } else if (4 == command) {
                // Command 4 forces triggerEudemon, which skips the memory check, but only when the
                // running mode is 1.
                if (Doraemon.getRunningMode() == 1) {
                    LifecycleMonitor lifecycleMonitor = (LifecycleMonitor)Doraemon
                        .getArtifact("LIFECYCLE");
                    triggerEudemon(lifecycleMonitor, true);
                }
            }
        }
        TraceUtils.trace("dingtalkbase", null,StringUtils.concatObjects("EudemonService onStartCommand flag ", Service.START_NOT_STICKY));
        return Service.START_NOT_STICKY;
    }

    /**
     * Runs on a thread group named TAG with concurrency 1. It writes all trace data for the
     * current uid, for a range from now to now, into a pooled stream; the finally block closes
     * that stream even if the fill throws.
     */
    private void flushTrace() {
        com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread)Doraemon.getArtifact("THREAD");
        thread.addThread2Group(TAG);
        thread.setGroupConcurrents(1);
        thread.start(new Runnable() {
            @Override
            public void run() {
                Trace trace = (Trace)Doraemon.getArtifact("TRACE");
                PooledByteBufferOutputStream tempOutputStream = PoolFactory.getInstance().getPooledByteBufferFactory()
                    .newOutputStream();
                try {
                    long current = System.currentTimeMillis();
                    trace.fillAll2OutputStream(String.valueOf(ServiceLocator3.getInstance().getDDContext().getCurrentUid()),
                        tempOutputStream,
                        0,
                        new Date(current),
                        new Date(current));
                } finally {
                    try {
                        tempOutputStream.close();
                    } catch (Throwable e) {
                    }
                }
            }
        });
    }

    /**
     * Non-positive readings are replaced by fresh measurements before being reported together with
     * the last foreground interval.
     */
    private void rebootInfoStatistics(long pss, long totalMem, boolean needReboot) {
        pss = pss <= 0 ? getPss() : pss;
        totalMem = totalMem <= 0 ? getTotalMem() : totalMem;
        TraceUtils.trace("dingtalkbase", TAG, StringUtils.concatObjects("Reboot info: ", pss, ", ", totalMem,
            ",", mLastSwitchToForegroundInterval,
            ", canReboot=", needReboot));
        ProcessRebootManager.RebootStatistics.commitBgRebootEvent(mLastSwitchToForegroundInterval, pss, totalMem,
            needReboot);
    }

    public static boolean isRebooted() {
        return sIsRebooted;
    }

    /**
     * Returns at the first non-null interceptor whose needIntercept is true; null entries are
     * skipped, and an empty list gives false.
     */
    private static boolean shouldInterceptor() {
        synchronized (sInterceptorList) {
            for (DDEudemonInterceptor interceptor : sInterceptorList) {
                if ((null != interceptor) && (interceptor.needIntercept())) {
                    TraceUtils.trace("dingtalkbase", "", StringUtils.concat(
                        "DDEudemonService is interrupt by DDEudemonInterceptor = ",
                        interceptor.getClass().getCanonicalName()));
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Null is ignored. Duplicates are not checked, so the same interceptor can be added more than
     * once.
     */
    public static void addInterceptor(DDEudemonInterceptor interceptor) {
        if (interceptor == null) {
            return;
        }
        sInterceptorList.add(interceptor);
    }

    /**
     * Null is ignored; per the List contract, remove drops only the first matching entry.
     */
    public static void removeInterceptor(DDEudemonInterceptor interceptor) {
        if (interceptor == null) {
            return;
        }
        sInterceptorList.remove(interceptor);
    }
}
