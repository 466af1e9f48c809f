/*
 * Runnable whose run method does nothing, for places that require a Runnable.
 */
package cn.dalrinia.mobile.android.biz.home

object NoOpRunnable : Runnable {
    override fun run() {}
}
