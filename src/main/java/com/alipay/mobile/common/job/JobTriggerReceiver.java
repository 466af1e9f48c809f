/*
 * Handles trigger broadcasts by passing them to the shared JobScheduler on a background executor.
 * It either triggers a dynamic job with the intent's extra_params Bundle or runs the static jobs.
 */
package com.alipay.mobile.common.job;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.quinox.asynctask.AsyncTaskExecutor;

public class JobTriggerReceiver extends BroadcastReceiver {

    /**
     * onReceive does not check the intent action, so any broadcast delivered here is handled the
     * same way.
     */
    public static final String ACTION_TRIGGER = "com.alipay.mobile.common.job.Trigger";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // onReceive returns at once, and the choice of path runs on the executor.
        AsyncTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A null intent, absent extra_params, or a dynamic flag other than 1 all fall back
                // to runJob.
                if (intent == null) {
                    JobScheduler.getInstance().runJob(JobTriggerReceiver.class.getName());
                } else {
                    Bundle extras = intent.getBundleExtra("extra_params");
                    if (extras != null) {
                        int isDynamicJob = extras.getInt("is_dynamic_job", 0);
                        if (isDynamicJob == 1) {
                            // for dynamic job, trigger it with params
                            JobScheduler.getInstance().triggerJob(JobTriggerReceiver.class.getName(), extras);

                        } else {
                            // for static job, run it
                            JobScheduler.getInstance().runJob(JobTriggerReceiver.class.getName());
                        }
                    } else {
                        JobScheduler.getInstance().runJob(JobTriggerReceiver.class.getName());
                    }

                }

            }
        }, "CommonJobScheduler-JobTriggerReceiver");
    }
}
