/*
 * Runnable that flushes the holder's pending use each time it runs.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

internal class PrepareCommandUseRunnable(private val holder: ExpertSuiteStateHolder) : Runnable {
    override fun run() = holder.flushPendingUse()
}
