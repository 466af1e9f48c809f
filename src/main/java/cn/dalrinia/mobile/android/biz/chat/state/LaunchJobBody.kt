/*
 * Runs the given suspend block once, in the caller's coroutine.
 */
package cn.dalrinia.mobile.android.biz.chat.state

private suspend fun launchJobBody(block: suspend () -> Unit) {
    block()
}
