package com.alibaba.android.mozisdk.utils

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * The dispatcher is created on first use and then shared by every caller, over one scheduled
 * executor.
 */
private val mcsWorker = lazy {
    ThreadExecutor.getScheduledExecutor().asCoroutineDispatcher()
}

/**
 * Returns the shared dispatcher backed by the scheduled executor of [ThreadExecutor].
 * @param dispatchers receiver, not otherwise used
 * @return ExecutorCoroutineDispatcher
 */
fun getMcsDispatcher(dispatchers: Dispatchers): ExecutorCoroutineDispatcher {
    return mcsWorker.value
}
