/*
 * Adapts DeviceUtils to a plain function that releases the CPU wake lock held under the given tag.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.dinger.utils.DeviceUtils

private class CpuWakeLockReleaser(
    private val receiver: DeviceUtils
) : (String) -> Unit {
    override fun invoke(wakeLockTag: String) { receiver.releaseCpuWakeLock(wakeLockTag) }
}
