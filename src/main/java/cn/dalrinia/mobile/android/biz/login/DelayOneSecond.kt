/*
 * Suspends the calling coroutine for one second without blocking its thread.
 */
package cn.dalrinia.mobile.android.biz.login

import kotlinx.coroutines.delay

private suspend fun delayOneSecond() {
    delay(1_000)
}
