/*
 * Function object that forwards a callback to DingerImpl's
 * refreshDevicePropertiesAfterProtocolConnected; invoke returns Unit, so the outcome reaches
 * callers only through that callback.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.callback.Callback

internal class TempSessionRefresh(
    private val receiver: DingerImpl
) : Function1<Callback<Unit>, Unit> {
    override operator fun invoke(callback: Callback<Unit>) = receiver.refreshDevicePropertiesAfterProtocolConnected(callback)
}
