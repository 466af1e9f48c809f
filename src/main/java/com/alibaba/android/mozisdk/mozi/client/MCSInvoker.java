/*
 * Runs a task through the shared ThreadExecutor instead of inline.
 */
package com.alibaba.android.mozisdk.mozi.client;

import com.alibaba.android.mozisdk.utils.ThreadExecutor;

public class MCSInvoker {
    public static void post(Runnable runnable){
        ThreadExecutor.execute(runnable);
    }
}
