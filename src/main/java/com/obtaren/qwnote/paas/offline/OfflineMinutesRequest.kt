package com.obtaren.qwnote.paas.offline

/** 离线会议纪要任务的输入参数。 */
data class OfflineMinutesRequest(
    /** 本地音频文件路径。 */
    val audioPath: String,
    /** 请求 ID，默认为空。 */
    val requestId: String = "",
    /** 设备 ID，默认为空。 */
    val deviceId: String = "",
    /** 自定义 fid，默认为 0。 */
    val fid: Long = 0L,
    /** 可选音频时长，单位毫秒。 */
    val durationMs: Long = 0L,
    /** 可选的预期音频大小（字节），默认为 0。 */
    val expectedSizeBytes: Long = 0L,
    /** 可选的预期校验值，默认为空。 */
    val expectedChecksum: String = "",
    val options: OfflineMinutesOptions = OfflineMinutesOptions()
)
