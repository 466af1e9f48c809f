/*
 * Carries the business and worker thread counts given to NestEngine.preInit; the fields are
 * public, the getters return them, and toString prints both.
 */
package com.dingtalk.nest.core;

/**
 * 设置当前初始化的线程组
 **/
public final class NestThreadContext {
    /**
     * Defaults are one business thread and two worker threads, the same as NestAppContext's
     * no-argument constructor.
     */
    public NestThreadContext() {
        this.bizThreadCount = 1;
        this.workerThreadCount = 2;
    }

    public int bizThreadCount;

    public int workerThreadCount;

    public NestThreadContext(int bizThreadCount_,
                             int workerThreadCount_) {
        this.bizThreadCount = bizThreadCount_;
        this.workerThreadCount = workerThreadCount_;
    }

    public int getBizThreadCount() {
        return bizThreadCount;
    }

    public int getWorkerThreadCount() {
        return workerThreadCount;
    }

    @Override
    public String toString() {
        return "NestThreadContext{" +
                "bizThreadCount=" + bizThreadCount +
                ",workerThreadCount=" + workerThreadCount +
                "}";
    }
}
