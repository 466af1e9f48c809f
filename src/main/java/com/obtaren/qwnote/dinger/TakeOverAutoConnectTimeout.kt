/*
 * When invoked, calls onAutoConnectDeviceNotFound on each listener in DingerImpl's
 * autoConnectTimeoutListeners, in iteration order.
 */
package com.obtaren.qwnote.dinger

internal class TakeOverAutoConnectTimeout(
    private val impl: DingerImpl
) : Function0<Unit> {
    override operator fun invoke() {
        impl.autoConnectTimeoutListeners.forEach { listener -> listener.onAutoConnectDeviceNotFound() }
    }
}
