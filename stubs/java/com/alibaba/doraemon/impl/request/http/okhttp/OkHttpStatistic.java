/*
 * Stand-in for the Doraemon framework's OkHttpStatistic (the maker's in-house Android library, not
 * served): hands each finished OkHttp call's OkHttpMonitorModel to the performance monitor the app
 * sets (RequestStatistic sets OKHttpPerformanceMonitor); before one is set the models are dropped.
 */
package com.alibaba.doraemon.impl.request.http.okhttp;

public final class OkHttpStatistic {
    private static final OkHttpStatistic INSTANCE = new OkHttpStatistic();

    public interface IOkHttpPerformanceMonitor {
        void onCommit(OkHttpMonitorModel model);
    }

    private volatile IOkHttpPerformanceMonitor mMonitor;

    private OkHttpStatistic() {
    }

    public static OkHttpStatistic getInstance() {
        return INSTANCE;
    }

    public void setPerformanceMonitor(IOkHttpPerformanceMonitor monitor) {
        mMonitor = monitor;
    }

    public void commit(OkHttpMonitorModel model) {
        IOkHttpPerformanceMonitor monitor = mMonitor;
        if (monitor != null && model != null) {
            monitor.onCommit(model);
        }
    }
}
