/*
 * Holds record and string-byte statistics for each module along with overall totals, and is built
 * from JSON through fromJson. The JSONField names map snake_case keys onto the camelCase
 * properties.
 */
package com.alibaba.dingtalk.holmes

import com.alibaba.android.dingtalkbase.utils.FastJsonProxy
import com.alibaba.fastjson.annotation.JSONField
import unnamed.HolmesLogger2.INSTANCE as HolmesLogger

/**
 * 模块统计信息
 */
data class ModuleStats(
    /** 模块列表 */
    val modules: List<ModuleInfo>,

    /** 总记录数 */
    @JSONField(name = "total_record_count")
    val totalRecordCount: Long,

    /** 字符串总字节数 */
    @JSONField(name = "total_string_bytes")
    val totalStringBytes: Long
) {
    /**
     * The percent fields are taken from JSON as given. Nothing here checks them against the counts
     * and totals or checks that they sum to 100.
     */
    data class ModuleInfo(
        /** 模块名称 */
        val module: String,

        /** 记录数 */
        @JSONField(name = "record_count")
        val recordCount: Long,

        /** 记录占比 (%) */
        @JSONField(name = "record_count_pct")
        val recordCountPct: Double,

        /** 字节数 */
        @JSONField(name = "string_bytes")
        val stringBytes: Long,

        /** 字节占比 (%) */
        @JSONField(name = "string_bytes_pct")
        val stringBytesPct: Double
    )

    companion object {
        /**
         * Any exception during parsing is logged and turned into a null result, so callers must
         * handle null.
         */
        fun fromJson(json: String): ModuleStats? {
            return try {
                FastJsonProxy.parseObjectAs(json, ModuleStats::class.java)
            } catch (e: Exception) {
                HolmesLogger.logErrorWithThrowable("ModuleStats fromJson error: ${e.message}", e)
                null
            }
        }
    }
}
