/*
 * Turns a DingerImpl into a zero-argument function that returns its automaticRecoveryDeviceIds()
 * list, usable wherever a () -> Any? is expected.
 */
package com.obtaren.qwnote.dinger

import kotlin.jvm.internal.FunctionReferenceImpl

private class AutomaticRecoveryDeviceIdsFunction(receiver: DingerImpl) : FunctionReferenceImpl(
    0, receiver, DingerImpl::class.java, "automaticRecoveryDeviceIds", "automaticRecoveryDeviceIds()Ljava/util/List;", 0
), () -> Any? {
    override fun invoke(): List<String> {
        return (receiver as DingerImpl).automaticRecoveryDeviceIds()
    }
}
