/*
 * Immutable page of FileDTO items; built from files alone, it has an empty sync version, hasMore
 * false and a null nextCursor.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO

data class DingerCloudFileDTOPage(
    val files: List<FileDTO>,
    val syncFileVersion: String = "",
    val hasMore: Boolean = false,
    val nextCursor: Long? = null,
)
