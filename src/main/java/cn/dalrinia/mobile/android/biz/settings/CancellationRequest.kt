/*
 * Runs the suspend block in the calling coroutine and returns its result.
 */
package cn.dalrinia.mobile.android.biz.settings

import kotlinx.coroutines.CoroutineScope

private suspend fun <T> CoroutineScope.cancellationRequest(block: suspend () -> T): T = block()
