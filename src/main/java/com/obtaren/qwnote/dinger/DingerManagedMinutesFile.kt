package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.dinger.file.DingerFileLocation

/**
 * Dinger 托管的纪要文件数据。
 */
data class DingerManagedMinutesFile(
    val fid: Long,
    val deviceId: String,
    val fileId: String,
    val fileName: String,
    val filePath: String,
    val doaPath: String,
    val fileSize: Long,
    val createTime: Long,
    val durationMs: Long,
    val groupId: String,
    val minutesId: String,
    val minutesUrl: String,
    val minutesStatus: Int,
    val needRedDot: Boolean,
    val inRecycleBin: Boolean,
    val belongingDeviceUnbound: Boolean,
    val isIncognito: Int,
    val accountType: Int = -1,
    val accountId: String = "",
    val fileTags: List<String> = emptyList(),
    val dtoSource: Int = -1,
    val isEncrypt: Boolean = false,
    val isMergedFile: Boolean = false,
    val isClippedFile: Boolean = false,
    val isSmartClipped: Boolean = false,
    val nameUpdated: String = "",
    val location: DingerFileLocation? = null,
    val templateId: String = "",
    val uploadStatus: DingerManagedMinutesFileUploadStatus = DingerManagedMinutesFileUploadStatus.PENDING
)
