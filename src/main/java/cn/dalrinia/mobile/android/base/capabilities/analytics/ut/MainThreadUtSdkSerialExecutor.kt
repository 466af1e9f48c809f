/*
 * Runs analytics tasks on the Android main thread: matches wraps each task in a Runnable and posts
 * it to a lazily created main-looper Handler, so tasks run one at a time in posting order.
 */
package cn.dalrinia.mobile.android.base.capabilities.analytics.ut

import android.os.Handler
import android.os.Looper
import unnamed.EventFilter

internal class MainThreadUtSdkSerialExecutor private constructor() : EventFilter {
    override fun matches(task: () -> Unit): Boolean {
        // Returns the post result; false means the main looper is quitting and the task will not
        // run.
        return handler.post(InvokeRunnable(task))
    }

    private val handler: Handler
        get() = mainHandler.value

    companion object {
        private class InvokeRunnable(private val action: () -> Unit) : Runnable {
            override fun run() {
                action.invoke()
            }
        }

        private val mainHandler = lazy {
            Handler(Looper.getMainLooper())
        }

        val instance: MainThreadUtSdkSerialExecutor = MainThreadUtSdkSerialExecutor()
    }
}
