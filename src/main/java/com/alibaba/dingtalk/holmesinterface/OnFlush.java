package com.alibaba.dingtalk.holmesinterface;

/**
 * Told when the records buffered in memory have been written out.
 */
public interface OnFlush {

    void onFlushFinished();
}
