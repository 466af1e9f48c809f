/*
 * Defines the job-scheduling contract and supplies one shared implementation; getInstance lazily
 * creates a CommonJobScheduler on first use, and every caller then works through that single
 * object.
 */
package com.alipay.mobile.common.job;

import android.os.Bundle;

import unnamed.CommonJobScheduler;
import unnamed.JobInfo2;

public abstract class JobScheduler {
    public static final String TAG = "CommonJobScheduler";
    /**
     * Volatile so the double-checked lazy creation in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile JobScheduler instance;

    public static JobScheduler getInstance() {
        if (instance == null) {
            synchronized (JobScheduler.class) {
                if (instance == null) {
                    instance = new CommonJobScheduler();
                }
            }
        }
        return instance;
    }

    public abstract void cancelAll();

    public abstract JobInfo2 getJob(int jobId);

    public abstract void saveJob(JobInfo2 job);

    public abstract void schedule(int jobId, String jobName, long intervalMinutes);

    public abstract void triggerJob(String jobName, Bundle extras);

    public abstract void runJob(String jobName);
}
