/*
 * Packages DingerImpl.handleTakeoverRequested as a single-String function value; invoking it
 * simply forwards the string to that bound instance.
 */
package com.obtaren.qwnote.dinger

import kotlin.jvm.internal.FunctionReferenceImpl

private class HandleTakeoverRequestedFunction(receiver: DingerImpl) : FunctionReferenceImpl(
    1, receiver, DingerImpl::class.java, "handleTakeoverRequested", "handleTakeoverRequested(Ljava/lang/String;)V", 0
), (String) -> Any? {
    override fun invoke(p1: String) {
        (receiver as DingerImpl).handleTakeoverRequested(p1)
    }
}
