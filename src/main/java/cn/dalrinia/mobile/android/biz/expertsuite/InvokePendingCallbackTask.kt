/*
 * Runnable that invokes the holder's retryTrigger when one is set, and does nothing once the
 * holder is closed.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

class InvokePendingCallbackTask(
    private val holder: ExpertSuiteStateHolder,
) : Runnable {
    override fun run() {
        if (holder.closed) {
            return
        }
        holder.retryTrigger?.invoke()
    }
}
