/*
 * Lets handleCurrentPhoneBlocked on a DingerImpl be passed as a one-String-argument function; each
 * call forwards its argument and returns nothing.
 */
package com.obtaren.qwnote.dinger

import kotlin.jvm.internal.FunctionReferenceImpl

private class HandleCurrentPhoneBlockedFunction(receiver: DingerImpl) : FunctionReferenceImpl(
    1, receiver, DingerImpl::class.java, "handleCurrentPhoneBlocked", "handleCurrentPhoneBlocked(Ljava/lang/String;)V", 0
), (String) -> Any? {
    override fun invoke(p1: String) {
        (receiver as DingerImpl).handleCurrentPhoneBlocked(p1)
    }
}
