package com.obtaren.qwnote.dinger

/** 转发录音设备状态上报到会话。 */
internal class RecordDeviceStatusReporter(
    private val receiver: DingerSessionImpl
) : (DingerRecordDeviceStatus, Long?) -> Unit {
    /** 方法说明：分发一次方法调用。 */
    override fun invoke(status: DingerRecordDeviceStatus, timestamp: Long?) =
        receiver.reportRecordDeviceStatus(status, timestamp)
}
