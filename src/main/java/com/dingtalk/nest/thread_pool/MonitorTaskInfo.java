/*
 * Describes one monitored task: when it was queued, how long it waited and ran, which pool type
 * ran it, its blocking type and a location string. It is a plain value holder with public fields
 * and getters. The full constructor replaces null enum arguments with the field defaults, so
 * threadType and blockingType are never left null by that constructor.
 */
package com.dingtalk.nest.thread_pool;

/**
 * 被监控任务的信息
 */
public final class MonitorTaskInfo {
    /** 加入任务队列的时间 */
    public long queueTime = 0;
    /** 队列里的等待时间 */
    public long queueDuration = 0;
    /** 任务的执行时间 */
    public long executeDuration = 0;
    /** 线程池类型 */
    public MonitorThreadPoolType threadType = MonitorThreadPoolType.FOREGROUND_THREAD;
    /** 任务的阻塞类型 */
    public BlockingTaskType blockingType = BlockingTaskType.NONE;
    /** 任务的位置 */
    public String location;

    public BlockingTaskType getBlockingType() {
        return this.blockingType;
    }

    public long getExecuteDuration() {
        return this.executeDuration;
    }

    public String getLocation() {
        return this.location;
    }

    public long getQueueDuration() {
        return this.queueDuration;
    }

    public long getQueueTime() {
        return this.queueTime;
    }

    public MonitorThreadPoolType getThreadType() {
        return this.threadType;
    }

    @Override
    public String toString() {
        // Prints each field in declaration order. A null location is appended as the text "null".
        StringBuilder b = new StringBuilder("MonitorTaskInfo{");
        b.append("queueTime=").append(this.queueTime);
        b.append(",");
        b.append("queueDuration=").append(this.queueDuration);
        b.append(",");
        b.append("executeDuration=").append(this.executeDuration);
        b.append(",");
        b.append("threadType=").append(this.threadType);
        b.append(",");
        b.append("blockingType=").append(this.blockingType);
        b.append(",");
        b.append("location=").append(this.location);
        b.append("}");
        return b.toString();
    }

    /**
     * A null threadType keeps FOREGROUND_THREAD and a null blockingType keeps NONE. The times and
     * the location are stored exactly as given, with no checks that the durations are
     * non-negative.
     */
    public MonitorTaskInfo(long queueTime, long queueDuration, long executeDuration, MonitorThreadPoolType threadType, BlockingTaskType blockingType, String location) {
        this.queueTime = queueTime;
        this.queueDuration = queueDuration;
        this.executeDuration = executeDuration;
        if (threadType != null) {
            this.threadType = threadType;
        }
        if (blockingType != null) {
            this.blockingType = blockingType;
        }
        this.location = location;
    }

    public MonitorTaskInfo() {
    }
}
