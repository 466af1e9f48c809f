/*
 * Turns Handler.removeCallbacks on a given Handler into a Runnable-taking function, so pending
 * posts of that Runnable can be cancelled through a function value.
 */
package com.obtaren.qwnote.dinger

import android.os.Handler
import kotlin.jvm.internal.FunctionReferenceImpl

private class RemoveCallbacksFunction(receiver: Handler) : FunctionReferenceImpl(
    1, receiver, Handler::class.java, "removeCallbacks", "removeCallbacks(Ljava/lang/Runnable;)V", 0
), (Runnable) -> Any? {
    override fun invoke(p1: Runnable) {
        (receiver as Handler).removeCallbacks(p1)
    }
}
