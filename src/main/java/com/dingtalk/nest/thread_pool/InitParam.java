/*
 * Holds the sizing and monitoring settings that ThreadPoolInitializer.start hands to the native
 * thread pool. The values come from either the no-argument constructor, which keeps the field
 * defaults, or the nine-argument constructor, which replaces every one of them. The fields are
 * public and mutable, and nothing here validates them, so zero, negative or inconsistent values
 * reach the native side unchanged. For example, a window step larger than the window size would
 * pass through as given. The getters and toString only read the fields.
 */
package com.dingtalk.nest.thread_pool;

public final class InitParam {
    /**
     *  初始化参数
     */
    /** 前台线程数 */
    public int maxNumForegroundThreads = 5;
    /** 普通线程数 */
    public int maxNumWorkerThreads = 20;
    /** 后台线程数 */
    public int maxNumBackgroundThreads = 5;
    /** 全局共享线程总数 */
    public int maxThreadNumberOfGlobalShared = 8;
    /** 监控窗口大小 */
    public int monitorSlidingWindowSize = 100;
    /** 监控窗口步长 */
    public int monitorSlidingWindowStep = 10;
    /** 监控上报周期 */
    public int monitorReportInterval = 300000;
    /** 长任务的执行时间阈值 */
    public int monitorLongTaskExecutionTime = 500;
    /** hung检测间隔 */
    public int monitorHungDetectorTime = 1000;

    /**
     * Keeps every field at its declared default: 5 foreground, 20 worker and 5 background threads,
     * and 8 globally shared threads, plus the monitor values 100, 10, 300000, 500 and 1000.
     */
    public InitParam() {
    }

    /**
     * The getters return the public fields directly, so a direct field write is visible through
     * them at once.
     */
    public int getMaxNumBackgroundThreads() {
        return this.maxNumBackgroundThreads;
    }

    public int getMaxNumForegroundThreads() {
        return this.maxNumForegroundThreads;
    }

    public int getMaxNumWorkerThreads() {
        return this.maxNumWorkerThreads;
    }

    public int getMaxThreadNumberOfGlobalShared() {
        return this.maxThreadNumberOfGlobalShared;
    }

    public int getMonitorHungDetectorTime() {
        return this.monitorHungDetectorTime;
    }

    public int getMonitorLongTaskExecutionTime() {
        return this.monitorLongTaskExecutionTime;
    }

    public int getMonitorReportInterval() {
        return this.monitorReportInterval;
    }

    public int getMonitorSlidingWindowSize() {
        return this.monitorSlidingWindowSize;
    }

    public int getMonitorSlidingWindowStep() {
        return this.monitorSlidingWindowStep;
    }

    @Override
    public String toString() {
        // Fields are joined with commas and no spaces. For example, the defaults print as
        // InitParam{maxNumForegroundThreads=5,maxNumWorkerThreads=20,...,monitorHungDetectorTime=1000}.
        StringBuilder b = new StringBuilder("InitParam{");
        b.append("maxNumForegroundThreads=").append(this.maxNumForegroundThreads);
        b.append(",");
        b.append("maxNumWorkerThreads=").append(this.maxNumWorkerThreads);
        b.append(",");
        b.append("maxNumBackgroundThreads=").append(this.maxNumBackgroundThreads);
        b.append(",");
        b.append("maxThreadNumberOfGlobalShared=").append(this.maxThreadNumberOfGlobalShared);
        b.append(",");
        b.append("monitorSlidingWindowSize=").append(this.monitorSlidingWindowSize);
        b.append(",");
        b.append("monitorSlidingWindowStep=").append(this.monitorSlidingWindowStep);
        b.append(",");
        b.append("monitorReportInterval=").append(this.monitorReportInterval);
        b.append(",");
        b.append("monitorLongTaskExecutionTime=").append(this.monitorLongTaskExecutionTime);
        b.append(",");
        b.append("monitorHungDetectorTime=").append(this.monitorHungDetectorTime);
        b.append("}");
        return b.toString();
    }

    /**
     * Assigns all nine values positionally with no range checks, so the argument order must match
     * the parameter list exactly. Because every parameter is an int, a swapped pair still compiles
     * silently.
     */
    public InitParam(int maxNumForegroundThreads, int maxNumWorkerThreads, int maxNumBackgroundThreads, int maxThreadNumberOfGlobalShared, int monitorSlidingWindowSize, int monitorSlidingWindowStep, int monitorReportInterval, int monitorLongTaskExecutionTime, int monitorHungDetectorTime) {
        this.maxNumForegroundThreads = maxNumForegroundThreads;
        this.maxNumWorkerThreads = maxNumWorkerThreads;
        this.maxNumBackgroundThreads = maxNumBackgroundThreads;
        this.maxThreadNumberOfGlobalShared = maxThreadNumberOfGlobalShared;
        this.monitorSlidingWindowSize = monitorSlidingWindowSize;
        this.monitorSlidingWindowStep = monitorSlidingWindowStep;
        this.monitorReportInterval = monitorReportInterval;
        this.monitorLongTaskExecutionTime = monitorLongTaskExecutionTime;
        this.monitorHungDetectorTime = monitorHungDetectorTime;
    }
}
