/*
 * Exposes DingerImpl.startAutoConnecting as a no-argument function value; each invocation simply
 * calls it on the bound instance.
 */
package com.obtaren.qwnote.dinger

import kotlin.jvm.internal.FunctionReferenceImpl

private class StartAutoConnectingFunction(receiver: DingerImpl) : FunctionReferenceImpl(
    0, receiver, DingerImpl::class.java, "startAutoConnecting", "startAutoConnecting()V", 0
), () -> Any? {
    override fun invoke() {
        (receiver as DingerImpl).startAutoConnecting()
    }
}
