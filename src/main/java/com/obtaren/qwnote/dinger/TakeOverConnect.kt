/*
 * Starts a MANUAL-trigger connect on DingerImpl using a bound device's sn and devId, passes null
 * as the third argument and forwards the caller's session callback.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.callback.Callback

internal class TakeOverConnect(
    private val impl: DingerImpl
) : Function2<BoundDevice, Callback<DingerSession>, Unit> {
    override operator fun invoke(device: BoundDevice, callback: Callback<DingerSession>) {
        impl.connect(device.sn, device.devId, null, DingerConnectTrigger.MANUAL, callback)
    }
}
