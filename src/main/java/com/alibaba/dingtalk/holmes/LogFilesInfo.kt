/*
 * Describes a set of log files with their total byte size and a count of excluded files. It is
 * parsed from JSON whose snake_case keys are mapped by the JSONField names.
 */
package com.alibaba.dingtalk.holmes

import com.alibaba.android.dingtalkbase.utils.FastJsonProxy
import com.alibaba.fastjson.annotation.JSONField
import unnamed.HolmesLogger2.INSTANCE as HolmesLogger

/**
 * 日志文件信息
 */
data class LogFilesInfo(
    /** 日志文件列表 */
    val files: List<FileInfo>,

    /** 总大小（字节） */
    @JSONField(name = "total_size_bytes")
    val totalSizeBytes: Long,

    /** 排除的文件数量 */
    @JSONField(name = "excluded_count")
    val excludedCount: Int
) {
    /**
     * One entry per file. path keeps its property name as its JSON key.
     */
    data class FileInfo(
        /** 文件路径 */
        val path: String,

        /** 文件大小（字节） */
        @JSONField(name = "size_bytes")
        val sizeBytes: Long
    )

    companion object {
        /**
         * Returns null instead of throwing when parsing fails, and logs the error together with
         * its throwable.
         */
        fun fromJson(json: String): LogFilesInfo? {
            return try {
                FastJsonProxy.parseObjectAs(json, LogFilesInfo::class.java)
            } catch (e: Exception) {
                HolmesLogger.logErrorWithThrowable("LogFilesInfo fromJson error: ${e.message}", e)
                null
            }
        }
    }
}
