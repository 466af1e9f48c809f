package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.dinger.file.DingerCloudMinutesFile

/** 一页云端文件及其版本与分页状态。 */
data class DingerCloudMinutesFilePage(
    val files: List<DingerCloudMinutesFile>,
    val syncFileVersion: String = "",
    val hasMore: Boolean = false,
    val nextCursor: Long? = null,
)
