/*
 * Wraps GaeaConfigInterface.throwCaptured on the held reference so it can be passed as a Runnable.
 */
package unnamed

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface

import kotlin.jvm.internal.Ref

internal class GaeaConfigCapturedRunner(val ref: Ref.ObjectRef<*>) : Runnable {
    override fun run() {
        GaeaConfigInterface.throwCaptured(ref);
    }
}
