/*
 * Carries the statistics for one thread pool type: the maximum and average queueing times, the
 * maximum and average execution times, the queue time of the task with the longest execution, and
 * the locations of the worst queueing and execution cases. It is a plain value holder with public
 * fields, getters, toString and two constructors. Nothing here computes these figures or checks
 * that they fit together. For example, an average above its maximum is stored as given.
 */
package com.dingtalk.nest.thread_pool;

public final class MonitorThreadPoolStatus {
    /**
     *  各线程池的统计
     */

    /** 线程池类型 */
    public MonitorThreadPoolType threadType = MonitorThreadPoolType.FOREGROUND_THREAD;
    /** 加入任务队列的最高耗时 */
    public long pendingMaxDuration = 0;
    /** 加入任务队列的平均耗时 */
    public long pendingAverageDuration = 0;
    /** 线程执行的最大耗时*/
    public long executeMaxDuration = 0;
    /** 执行任务的最大耗时所在的任务排队时长 */
    public long executeMaxDurationTaskQueueTime = 0;
    /** 线程的平均耗时*/
    public long executeAverageDuration = 0;
    /** 加入任务队列的最高耗时位置 */
    public String pendingMaxLocation;
    /** 线程执行的最大耗时位置 */
    public String executeMaxLocation;

    /**
     * All getters read the public fields directly and never compute or cache anything.
     */
    public long getExecuteAverageDuration() {
        return this.executeAverageDuration;
    }

    public long getExecuteMaxDuration() {
        return this.executeMaxDuration;
    }

    public long getExecuteMaxDurationTaskQueueTime() {
        return this.executeMaxDurationTaskQueueTime;
    }

    public String getExecuteMaxLocation() {
        return this.executeMaxLocation;
    }

    public long getPendingAverageDuration() {
        return this.pendingAverageDuration;
    }

    public long getPendingMaxDuration() {
        return this.pendingMaxDuration;
    }

    public String getPendingMaxLocation() {
        return this.pendingMaxLocation;
    }

    public MonitorThreadPoolType getThreadType() {
        return this.threadType;
    }

    @Override
    public String toString() {
        // Fields are printed in declaration order, separated by commas. Null location strings
        // appear as "null".
        StringBuilder b = new StringBuilder("MonitorThreadPoolStatus{");
        b.append("threadType=").append(this.threadType);
        b.append(",");
        b.append("pendingMaxDuration=").append(this.pendingMaxDuration);
        b.append(",");
        b.append("pendingAverageDuration=").append(this.pendingAverageDuration);
        b.append(",");
        b.append("executeMaxDuration=").append(this.executeMaxDuration);
        b.append(",");
        b.append("executeMaxDurationTaskQueueTime=").append(this.executeMaxDurationTaskQueueTime);
        b.append(",");
        b.append("executeAverageDuration=").append(this.executeAverageDuration);
        b.append(",");
        b.append("pendingMaxLocation=").append(this.pendingMaxLocation);
        b.append(",");
        b.append("executeMaxLocation=").append(this.executeMaxLocation);
        b.append("}");
        return b.toString();
    }

    /**
     * Only threadType gets null handling: a null argument leaves FOREGROUND_THREAD in place. Every
     * duration and location is copied unchanged, so callers must pass the values in the parameter
     * order shown, because the long parameters can be swapped without a compile error.
     */
    public MonitorThreadPoolStatus(MonitorThreadPoolType threadType, long pendingMaxDuration, long pendingAverageDuration, long executeMaxDuration, long executeMaxDurationTaskQueueTime, long executeAverageDuration, String pendingMaxLocation, String executeMaxLocation) {
        if (threadType != null) {
            this.threadType = threadType;
        }
        this.pendingMaxDuration = pendingMaxDuration;
        this.pendingAverageDuration = pendingAverageDuration;
        this.executeMaxDuration = executeMaxDuration;
        this.executeMaxDurationTaskQueueTime = executeMaxDurationTaskQueueTime;
        this.executeAverageDuration = executeAverageDuration;
        this.pendingMaxLocation = pendingMaxLocation;
        this.executeMaxLocation = executeMaxLocation;
    }

    /**
     * Leaves all durations at 0, both locations null and threadType at FOREGROUND_THREAD.
     */
    public MonitorThreadPoolStatus() {
    }
}
