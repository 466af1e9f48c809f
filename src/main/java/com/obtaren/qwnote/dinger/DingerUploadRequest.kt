/*
 * Describes one upload: device, file fid and storage, with optional file and account ids.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.dinger.file.DingerFileUploadStorage

data class DingerUploadRequest(
    val deviceId: String,
    val fid: Long,
    val storage: DingerFileUploadStorage,
    val fileId: String = "",
    val accountType: Int = -1,
    val accountId: String = "",
)
