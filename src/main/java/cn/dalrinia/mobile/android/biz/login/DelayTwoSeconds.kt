/*
 * Suspends the calling coroutine for two seconds without blocking its thread.
 */
package cn.dalrinia.mobile.android.biz.login

import kotlinx.coroutines.delay

private suspend fun delayTwoSeconds() {
    delay(2_000)
}
