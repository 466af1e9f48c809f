package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.dinger.utils.DeviceUtils

/** 录音时申请 CPU 唤醒锁。 */
internal class CpuWakeLockAcquirer(
    private val receiver: DeviceUtils
) : (String) -> Unit {
    /** 方法说明：分发一次方法调用。 */
    override fun invoke(tag: String) = receiver.acquireCpuWakeLock(tag)
}
