/*
 * Schedules two kinds of deferred work: static jobs kept in the jobs map and run by runJob once
 * their trigger window opens, and dynamic jobs that name a Runnable class that triggerJob
 * instantiates. jobSwitchEnabled starts false and is set only by cancelAll, so schedule and
 * saveJob arm nothing before cancelAll runs. A future trigger is armed three ways: an in-process
 * timer, an exact wake-up alarm broadcast and a persisted platform job, each under a fixed id or
 * that id plus jobId. Static jobs share one trigger aimed at the earliest pending start, which
 * rescheduleStaticJobs recomputes after each save and each runJob pass.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;

import com.alipay.mobile.common.job.JobScheduler;
import com.alipay.mobile.common.job.JobService;
import com.alipay.mobile.common.job.JobStateStorage;
import com.alipay.mobile.common.job.JobTriggerReceiver;
import com.alipay.mobile.quinox.asynctask.AsyncTaskExecutor;
import com.alipay.mobile.quinox.utils.ContextHolder;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class CommonJobScheduler extends JobScheduler {
    /**
     * Static jobs keyed by jobId; a saveJob with an existing jobId replaces the earlier job.
     */
    public Map<Integer, JobInfo2> jobs = new ConcurrentHashMap<>();
    /**
     * Monitor guarding pendingTimer, so arming a new static timer cancels the old one before
     * replacing it.
     */
    public final byte[] timerLock = new byte[0];
    /**
     * The single in-process timer for the earliest static job; it stays null until
     * scheduleStaticAlarm first sees a positive delay.
     */
    public TimerTask pendingTimer = null;
    /**
     * One in-process timer per dynamic jobId; it is a plain HashMap, so every access synchronizes
     * on the map itself.
     */
    public Map<Integer, TimerTask> dynamicTimers = new HashMap<>();
    /**
     * uniqueJobId values already started by triggerJob; the result of add is what stops one
     * scheduling from running twice.
     */
    public Set<String> runningJobIds = SynchronizedSetFactory.create();
    /**
     * Keys shared by the timer Bundle, the alarm Intent extras and the platform job's
     * PersistableBundle for dynamic jobs.
     */
    public static final String JOB_ID = "job_id";
    public static final String RUNNABLE_CLASS_NAME = "runnable_class_name";
    public static final String IS_DYNAMIC_JOB = "is_dynamic_job";
    public static final String UNIQUE_JOB_ID = "unique_job_id";
    public static final String EXTRA_PARAMS = "extra_params";
    public boolean jobSwitchEnabled = false;
    /**
     * Set on the first scheduleStaticAlarm call, so the component settings below are applied once
     * per instance.
     */
    public boolean componentsDisabled = false;

    @Override
    public JobInfo2 getJob(int jobId) {
        JobInfo2 jobInfo = this.jobs.get(jobId);
        if (jobInfo != null && jobInfo.isOverdue(System.currentTimeMillis())) {
            this.removeExpiredJob(jobInfo);
            return null;
        }
        return jobInfo;
    }

    @Override
    public void cancelAll() {
        // Read once here; while false, schedule and saveJob only log and schedule nothing.
        this.jobSwitchEnabled = PreferenceManager.getDefaultSharedPreferences(ContextHolder.getContext()).getBoolean("job_scheduler_static_enable", false);
        TraceLogger.i("CommonJobScheduler", "jobEnableSwitch:" + this.jobSwitchEnabled);
        AsyncTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                StaticJobLoader.load();
                // Loading runs in the background, so cancelAll returns before the jobs are loaded.
                JobStateStorage.cleanExpiredStates();
            }
        }, "CommonJobScheduler-Init");
    }

    @Override
    public void schedule(int jobId, String runnableClassName, long triggerAtMillis) {
        // Dynamic jobs are not stored in the jobs map; they exist only in the timer, alarm and
        // platform job armed by scheduleDynamicAlarm.
        if (this.jobSwitchEnabled) {
            TraceLogger.i("CommonJobScheduler", "schedule dynamic job, jobId=" + jobId + ", runnableClassName:" + runnableClassName);
            this.scheduleDynamicAlarm(jobId, triggerAtMillis, runnableClassName);
        } else {
            TraceLogger.w("CommonJobScheduler", "job switch closed.");
        }

    }

    @Override
    public void saveJob(JobInfo2 job) {
        if (this.jobSwitchEnabled) {
            this.jobs.put(job.jobId, job);
            this.rescheduleStaticJobs();
            TraceLogger.i("CommonJobScheduler", "scheduleStatic ".concat(job.toString()));
        } else {
            TraceLogger.w("CommonJobScheduler", "job switch closed.");
        }

    }

    @Override
    public void triggerJob(String source, Bundle bundle) {
        TraceLogger.i("CommonJobScheduler", StringConcatUtils.concat("tryTriggerDynamicJob, source:", source));
        // Only bundles marked is_dynamic_job=1 are handled; a null bundle or an unmarked one does
        // nothing here.
        if (bundle != null && bundle.getInt(CommonJobScheduler.IS_DYNAMIC_JOB, 0) == 1) {
            String className = bundle.getString(CommonJobScheduler.RUNNABLE_CLASS_NAME);
            String uniqueJobId = bundle.getString(CommonJobScheduler.UNIQUE_JOB_ID);
            // add returns false for an id already seen, so the timer, alarm and platform job of
            // one scheduling, which all carry the same uniqueJobId, start the class at most once;
            // a missing id or class name skips the run.
            if (uniqueJobId != null && className != null && runningJobIds.add(uniqueJobId)) {
                try {
                    // The class is created through its public no-argument constructor and cast to
                    // Runnable; a missing class, failed construction, bad cast or exception from
                    // run is caught and only logged.
                    TraceLogger.i("CommonJobScheduler", "start job ".concat(className));
                    ((Runnable) Class.forName(className).newInstance()).run();
                } catch (Throwable e) {
                    TraceLogger.w("CommonJobScheduler", e);
                }
            }
        }

    }

    @Override
    public synchronized void runJob(String source) {
        TraceLogger.i("CommonJobScheduler", "tryTriggerStaticJob, source:" + source);
        long currentTime = System.currentTimeMillis();
        // iterate over a copy of the jobs
        Map<Integer, JobInfo2> currentJobs = new HashMap<>(jobs);
        for (JobInfo2 job : currentJobs.values()) {
            if (job.isOverdue(currentTime)) { // if job is expired, delete it
                this.removeExpiredJob(job);
            } else if (job.isInWindow(currentTime)) { // if job is within trigger window
                TraceLogger.i("CommonJobScheduler", "find target " + job + ", start it.");
                this.jobs.remove(job.jobId);
                // execute the job only if it has not been executed before
                Runnable runnable = job.getRunnable();
                if (runnable != null) {
                    synchronized (runnable) {
                        try {
                            // Runs only when the stored state for this job equals
                            // STATE_DEFAULT. The finally records STATE_RUNNING whether it ran, was
                            // skipped or threw.
                            if (JobStateStorage.getState(JobStateStorage.formatDate(currentTime), job.jobId) == JobStateStorage.STATE_DEFAULT) {
                                TraceLogger.i("CommonJobScheduler", "execute " + job);
                                runnable.run();
                            } else {
                                TraceLogger.w("CommonJobScheduler", "already finished " + job + ", skip it.");
                            }
                        } catch (Throwable e) {
                            TraceLogger.w("CommonJobScheduler", e);
                        } finally {
                            JobStateStorage.saveState(job, JobStateStorage.STATE_RUNNING);
                        }
                    }
                }
            }
        }
        // Reload and then reschedule, so the next trigger targets the earliest remaining job; with
        // an empty map no trigger is armed.
        StaticJobLoader.load();
        this.rescheduleStaticJobs();
    }


    /**
     * Finds the earliest start among jobs that are not overdue, where a start is the later of the
     * job's trigger time and now, and keeps the smallest maxExecutionDelayMillis among jobs tied
     * on that start. With now=1000 and jobs at 500 (delay 60), 1000 (delay 20) and 3000 (delay
     * 10), the starts are 1000, 1000 and 3000, so the trigger goes to 1000 with delay 20, which
     * scheduleStaticAlarm runs at once. Overdue jobs are skipped but not removed.
     */
    public final void rescheduleStaticJobs() {
        if (!this.jobs.isEmpty()) {
            long currentTime = System.currentTimeMillis();
            // -1 means no candidate has been found yet; if every job is overdue, nothing is
            // scheduled.
            long triggerAtMillis = -1L;
            long maxExecutionDelayMillis = -1L;

            Iterator<JobInfo2> iterator = this.jobs.values().iterator();

            JobInfo2 nextJob;
            long startTime;

            do {
                do {
                    // The inner loop skips overdue jobs; reaching the end of the iterator is the
                    // only way out.
                    if (!iterator.hasNext()) {
                        if (triggerAtMillis != -1L) {
                            this.scheduleStaticAlarm(currentTime, triggerAtMillis, maxExecutionDelayMillis);
                        }

                        return;
                    }

                    nextJob = iterator.next();
                } while (nextJob.isOverdue(currentTime));

                // Clamped to now, so a job whose trigger time has passed but which is not yet
                // overdue counts as due now.
                startTime = Math.max(nextJob.triggerAtMillis, currentTime);
                if (triggerAtMillis == -1L) {
                    triggerAtMillis = startTime;
                    maxExecutionDelayMillis = nextJob.maxExecutionDelayMillis;
                } else if (triggerAtMillis == startTime) {
                    maxExecutionDelayMillis = Math.min(nextJob.maxExecutionDelayMillis, maxExecutionDelayMillis);
                    triggerAtMillis = startTime;
                } else if (startTime < triggerAtMillis) {
                    triggerAtMillis = startTime;
                    maxExecutionDelayMillis = nextJob.maxExecutionDelayMillis;
                }
            } while(true);
        }
    }

    /**
     * Arms one run of runnableClassName at triggerAtMillis and replaces any earlier timer, alarm
     * and platform job for the same jobId. uniqueJobId joins jobId and the scheduling time, e.g.
     * jobId 7 scheduled at now=5000 gives "7-5000", so each call gets a fresh id that triggerJob
     * accepts once.
     */
    public final void scheduleDynamicAlarm(final int jobId, long triggerAtMillis, final String runnableClassName) {
        long now = System.currentTimeMillis();
        String uniqueJobId = jobId + "-" + now;
        final Bundle params = new Bundle();
        params.putString(UNIQUE_JOB_ID, uniqueJobId);
        params.putInt(JOB_ID, jobId);
        params.putInt(IS_DYNAMIC_JOB, 1);
        params.putString(RUNNABLE_CLASS_NAME, runnableClassName);
        // Negative when triggerAtMillis has already passed; the value goes unchanged to the timer
        // and to the platform job.
        long delay = triggerAtMillis - now;
        // Cancelling the previous timer for this jobId means a reschedule replaces a run rather
        // than adding one.
        synchronized(this.dynamicTimers) {
            TimerTask previousTimer = this.dynamicTimers.get(jobId);
            if (previousTimer != null) {
                previousTimer.cancel();
            }

            this.dynamicTimers.put(jobId, AsyncTaskExecutor.getInstance().scheduleTimer(new Runnable() {
                @Override
                public final void run() {
                    CommonJobScheduler.this.triggerJob("Timer", params);
                }
            }, "CommonJobScheduler-Timer", delay));
        }

        AlarmManager alarmManager = (AlarmManager)ContextHolder.getContext().getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            Intent intent = new Intent("com.alipay.mobile.common.job.Trigger");
            intent.setPackage(ContextHolder.getContext().getPackageName());
            intent.putExtra("extra_params", params);
            // The request code is offset by jobId, so each dynamic job gets its own PendingIntent;
            // cancel followed by setExact replaces an earlier alarm for the same jobId.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(ContextHolder.getContext(), 323332333 + jobId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            try {
                alarmManager.cancel(pendingIntent);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, PendingIntent.getBroadcast(ContextHolder.getContext(), 323332333 + jobId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            } catch (Throwable e) {
                TraceLogger.w("CommonJobScheduler", e);
            }
        }

        PersistableBundle extras = new PersistableBundle();
        extras.putString(UNIQUE_JOB_ID, uniqueJobId);
        extras.putInt(JOB_ID, jobId);
        extras.putInt(IS_DYNAMIC_JOB, 1);
        extras.putString(RUNNABLE_CLASS_NAME, runnableClassName);
        // The platform job id is a base plus jobId; cancel before schedule replaces an earlier job
        // with that id.
        JobInfo.Builder builder = new JobInfo.Builder(123934781 + jobId, new ComponentName(ContextHolder.getContext().getPackageName(), JobService.class.getName()));
        android.app.job.JobScheduler jobScheduler = (android.app.job.JobScheduler)ContextHolder.getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            try {
                jobScheduler.cancel(123934781 + jobId);
                // Persisted job allowed to run from delay up to 300000 ms (five minutes) later,
                // with no network, charging or idle requirement; any exception is logged, and the
                // timer and alarm stay armed.
                jobScheduler.schedule(builder.setPersisted(true).setMinimumLatency(delay).setOverrideDeadline(delay + 300000L).setRequiredNetworkType(0).setRequiresCharging(false).setRequiresDeviceIdle(false).setExtras(extras).build());
            } catch (Throwable e) {
                TraceLogger.w("CommonJobScheduler", e);
            }
        }

    }

    /**
     * Arms the single static trigger. A start already due (delay <= 0) runs runJob at once on the
     * executor; otherwise one timer, one exact alarm and one platform job are armed under fixed
     * ids, each replacing the previous one. Example: now=1000, trigger=4000 and a max delay of 500
     * give a timer after 3000 ms and a platform job window of 3000 to 3500 ms.
     */
    public final void scheduleStaticAlarm(long now, long triggerAtMillis, long maxExecutionDelayMillis) {
        if (!this.componentsDisabled) {
            this.componentsDisabled = true;
            Context context = ContextHolder.getContext();
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                try {
                    // State 0 returns each component to its manifest default, and flag 1 avoids
                    // killing the app; any failure is ignored.
                    packageManager.setComponentEnabledSetting(new ComponentName(context.getPackageName(), JobService.class.getName()), 0, 1);
                    packageManager.setComponentEnabledSetting(new ComponentName(context.getPackageName(), JobTriggerReceiver.class.getName()), 0, 1);
                } catch (Throwable ignored) {
                }
            }
        }

        long delay = triggerAtMillis - now;
        if (delay <= 0L) {
            AsyncTaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public final void run() {
                    CommonJobScheduler.this.runJob(CommonJobScheduler.class.getName());
                }
            }, "CommonJobScheduler-Immediately");
        } else {
            synchronized(this.timerLock) {
                if (this.pendingTimer != null) {
                    this.pendingTimer.cancel();
                }

                this.pendingTimer = AsyncTaskExecutor.getInstance().scheduleTimer(new Runnable() {
                    @Override
                    public final void run() {
                        CommonJobScheduler.this.runJob("Timer");
                    }
                }, "CommonJobScheduler-Timer", delay);
            }

            AlarmManager alarmManager = (AlarmManager)ContextHolder.getContext().getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                Intent intent = new Intent("com.alipay.mobile.common.job.Trigger");
                intent.setPackage(ContextHolder.getContext().getPackageName());
                // This Intent carries no extras, unlike the dynamic alarm's Intent.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(ContextHolder.getContext(), 323332333, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                try {
                    alarmManager.cancel(pendingIntent);
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, PendingIntent.getBroadcast(ContextHolder.getContext(), 323332333, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                } catch (Throwable e) {
                    TraceLogger.w("CommonJobScheduler", e);
                }
            }

            JobInfo.Builder builder = new JobInfo.Builder(123934781, new ComponentName(ContextHolder.getContext().getPackageName(), JobService.class.getName()));
            android.app.job.JobScheduler jobScheduler = (android.app.job.JobScheduler)ContextHolder.getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                try {
                    jobScheduler.cancel(123934781);
                    // The deadline is delay plus the tightest maxExecutionDelayMillis among jobs
                    // tied on the earliest start.
                    jobScheduler.schedule(builder.setPersisted(true).setMinimumLatency(delay).setOverrideDeadline(delay + maxExecutionDelayMillis).setRequiredNetworkType(0).setRequiresCharging(false).setRequiresDeviceIdle(false).build());
                } catch (Throwable e) {
                    TraceLogger.w("CommonJobScheduler", e);
                }
            }
        }

    }

    /**
     * Shared by getJob and runJob; stores STATE_DONE for the job, whereas runJob stores
     * STATE_RUNNING after it handles a job.
     */
    public final void removeExpiredJob(JobInfo2 job) {
        TraceLogger.i("CommonJobScheduler", StringAppendUtil.appendAndGet(new StringBuilder("find expired job "), job.jobId, ", remove it."));
        this.jobs.remove(job.jobId);
        JobStateStorage.saveState(job, JobStateStorage.STATE_DONE);
    }


}
