/*
 * Receives platform job callbacks and hands each one to the shared JobScheduler on a background
 * executor: extras flagged as dynamic are copied into a Bundle and triggered, and anything else
 * runs the static jobs.
 */
package com.alipay.mobile.common.job;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.alipay.mobile.quinox.asynctask.AsyncTaskExecutor;

/**
 * Job Service Implementation
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobService extends android.app.job.JobService {
    /** Job Service Id */
    public static final int JOB_ID = 123934781;

    @Override
    public boolean onStartJob(final JobParameters params) {
        AsyncTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PersistableBundle jobExtras = params.getExtras();
                // A missing flag reads as 0, so extras without it take the static path.
                int isDynamicJob = jobExtras.getInt("is_dynamic_job", 0);
                if (isDynamicJob == 1) {
                    // for dynamic job, trigger it with params
                    Bundle extras = new Bundle(jobExtras);
                    JobScheduler.getInstance().triggerJob(JobTriggerReceiver.class.getName(), extras);

                } else {
                    // for static job, run it
                    JobScheduler.getInstance().runJob(JobService.class.getName());
                }
            }
        }, "CommonJobScheduler-JobTriggerReceiver");

        // True tells the system the job keeps running after this returns, because the work
        // continues on the executor thread.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
