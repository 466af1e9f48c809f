/*
 * Base listener for web page events; every callback is empty, so a subclass overrides only the
 * ones it needs.
 */
package com.alibaba.dingtalk.runtimebase.extensinpoint;

public class WebPageLifecycle {

    /**
     * Values for the lifecycle argument; onPageFinish takes a time cost in that position instead.
     */
    public static final int LIFECYCLE_START = 1;
    public static final int LIFECYCLE_END = 2;

    public void onPageStart(int lifecycle, String extension, String type) {
    }

    public void onPageFinish(int timecost, String extension, String type) {

    }

    public void onPageError(boolean retry, int lifecycle, String extension, String type) {

    }

    public void onPageLoad(int lifecycle, String extension, String type) {

    }

    public void onPageClose(int lifecycle, String extension, String type) {

    }
}
