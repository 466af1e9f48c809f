/*
 * Serializable task that hands its typed result to the callback passed to run.
 */
package com.alibaba.android.dingtalkbase.interfaces;

import java.io.Serializable;

import unnamed.ResultCallback;

public interface ActivityTask<T> extends Serializable {
    void run(final ResultCallback<T> callback);
}
