/*
 * Runnable that flushes the holder's pending suite each time it runs.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

internal class PrepareSuiteUseRunnable(private val holder: ExpertSuiteStateHolder) : Runnable {
    override fun run() = holder.flushPendingSuite()
}
