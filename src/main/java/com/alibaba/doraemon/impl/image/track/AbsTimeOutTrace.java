/*
 * Defines the contract for tracing string keys until they are ended or time out, with timed-out
 * keys and their attached objects reported in one batch to a listener given at construction.
 */
package com.alibaba.doraemon.impl.image.track;

import android.util.Pair;

import com.alibaba.doraemon.utils.Preconditions;

import java.util.List;

import android.annotation.NonNull;

public abstract class AbsTimeOutTrace {
    public interface OnTimeOutListener {
        /**
         * 该方法在UI线程中执行，用以滞留主线程进行不超时检查
         *
         * @param victims 超时列表
         */
        void onTimeOut(@NonNull List<Pair<String, Object>> victims);
    }

    /**
     * Used by subclasses in this package; RealTimeOutTrace calls it on the UI thread with each
     * batch of victims.
     */
    final OnTimeOutListener mOnTimeOutListener;

    public AbsTimeOutTrace(OnTimeOutListener onTimeOutListener) {
        super();
        this.mOnTimeOutListener = Preconditions.checkNotNull(onTimeOutListener);
    }

    public abstract void endTrace(String key);

    public abstract void startTrace(String key, Object object);

    public abstract void unTrace(String key);
}
