/*
 * Function object that returns DingerImpl's bound devices from the synchronous getBoundDevicesSync
 * call each time it is invoked.
 */
package com.obtaren.qwnote.dinger

internal class TakeOverBoundDevices(
    private val receiver: DingerImpl
) : Function0<List<BoundDevice>> {
    override operator fun invoke(): List<BoundDevice> = receiver.getBoundDevicesSync()
}
