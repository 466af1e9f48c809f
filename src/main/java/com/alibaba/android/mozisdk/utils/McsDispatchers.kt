package com.alibaba.android.mozisdk.utils

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import unnamed.ie3
import unnamed.n14

/**
 * The dispatcher is created on first use and then shared by every caller, over one scheduled
 * executor.
 */
private val mcsWorker = lazy {
    n14(ThreadExecutor.getScheduledExecutor())
}

/**
 * Returns the shared dispatcher backed by the scheduled executor of [ThreadExecutor].
 * @param dispatchers receiver, not otherwise used
 * @return ExecutorCoroutineDispatcher
 */
fun getMcsDispatcher(dispatchers: ie3): ExecutorCoroutineDispatcher {
    return mcsWorker.value
}
