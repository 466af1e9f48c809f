/*
 * Holds one cloud file group with its parent path, keywords, file count and optional sync
 * settings.
 */
package com.obtaren.qwnote.dinger

data class DingerCloudMinutesFileGroup(
    val groupId: Long,
    val groupName: String,
    val parentGroupId: Long,
    val parentGroupPath: String,
    val keywords: List<String>,
    val fileCount: Int = 0,
    val syncKnowledgeConfig: DingerKnowledgeSyncConfig? = null,
)
