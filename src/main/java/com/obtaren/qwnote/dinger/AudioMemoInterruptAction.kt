package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.dinger.file.DingerDeviceFileService

/** 录音开始时中断设备文件同步的动作。 */
internal class AudioMemoInterruptAction(
    private val receiver: DingerDeviceFileService
) : () -> Unit {
    /** 方法说明：分发一次方法调用。 */
    override fun invoke() = receiver.interruptForRecording()
}
