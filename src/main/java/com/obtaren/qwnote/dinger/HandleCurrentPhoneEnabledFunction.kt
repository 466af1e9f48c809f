/*
 * Exposes DingerImpl.handleCurrentPhoneEnabled as a function of one String, forwarding the
 * argument on every call and producing no value.
 */
package com.obtaren.qwnote.dinger

import kotlin.jvm.internal.FunctionReferenceImpl

private class HandleCurrentPhoneEnabledFunction(receiver: DingerImpl) : FunctionReferenceImpl(
    1, receiver, DingerImpl::class.java, "handleCurrentPhoneEnabled", "handleCurrentPhoneEnabled(Ljava/lang/String;)V", 0
), (String) -> Any? {
    override fun invoke(p1: String) {
        (receiver as DingerImpl).handleCurrentPhoneEnabled(p1)
    }
}
