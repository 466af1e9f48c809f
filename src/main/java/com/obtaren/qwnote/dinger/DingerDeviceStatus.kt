package com.obtaren.qwnote.dinger

/**
 * Device status snapshot.
 */
data class DingerDeviceStatus(
    var recordingStatus: DingerRecordingStatus = DingerRecordingStatus(),
    var batteryPercent: Int = 0,
    var batteryPercentCase: Int = 0,
    var batteryPercentLeft: Int = 0,
    var batteryPercentRight: Int = 0,
    var charging: Boolean = false,
    var deviceRole: Int = 0,
    var peerOnline: Boolean = false,
    var firmwareVersion: String = "",
    var bleStatus: Boolean = false,
    var raw: Map<String, String> = emptyMap()
)
