/*
 * Stand-in for the Doraemon framework's ProgressCallable (the maker's in-house Android library, not served):
 * a task that is also its own result callback on the caller's handler.
 */
package com.alibaba.doraemon.threadpool;

import android.os.Handler;

import java.util.concurrent.Callable;

public interface ProgressCallable<T> extends Callable<T>, Handler.Callback {
}
