package com.obtaren.qwnote.dinger

/**
 * Dinger 合并后的文件：路径与时长。
 */
data class DingerMergedFile(
    val fid: Long,
    val filePath: String,
    val durationMs: Long,
)
