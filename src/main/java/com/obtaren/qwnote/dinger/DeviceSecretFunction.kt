/*
 * Turns a DingerDeviceManageService into a String-to-String? function that looks up deviceSecret
 * for the given argument; a null result passes through unchanged.
 */
package com.obtaren.qwnote.dinger

import kotlin.jvm.internal.FunctionReferenceImpl

private class DeviceSecretFunction(receiver: DingerDeviceManageService) : FunctionReferenceImpl(
    1, receiver, DingerDeviceManageService::class.java, "deviceSecret",
    "deviceSecret(Ljava/lang/String;)Ljava/lang/String;", 0
), (String) -> Any? {
    override fun invoke(p1: String): String? {
        return (receiver as DingerDeviceManageService).deviceSecret(p1)
    }
}
