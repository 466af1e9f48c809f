/*
 * Adapts a no-argument Kotlin function into a Runnable that invokes it on run.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

private class ThunkRunnable(private val block: () -> Unit) : Runnable {
    override fun run() {
        block()
    }
}
