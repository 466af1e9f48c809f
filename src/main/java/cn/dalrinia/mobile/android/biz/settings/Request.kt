/*
 * Calls the suspend block inline and returns whatever it returns.
 */
package cn.dalrinia.mobile.android.biz.settings

import kotlinx.coroutines.CoroutineScope

private suspend fun <T> CoroutineScope.request(block: suspend () -> T): T = block()
