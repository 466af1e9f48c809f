package com.obtaren.qwnote.dinger

/** 把录音状态写入设备状态存储。 */
internal class RecordingStatusApplier(
    private val receiver: DingerDeviceStatusStore
) : (DingerRecordingStatus) -> DingerRecordingStatus {
    /** 方法说明：分发一次方法调用。 */
    override fun invoke(status: DingerRecordingStatus) = receiver.applyRecordingStatus(status)
}
