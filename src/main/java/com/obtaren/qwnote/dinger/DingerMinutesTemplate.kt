package com.obtaren.qwnote.dinger

/**
 * 纪要模板数据类
 */
data class DingerMinutesTemplate(
    val templateId: String,
    val title: String,
    val description: String = "",
    val category: String = "",
    val iconMediaId: String = "", // 模板icon的mediaId
    // "推荐" 排序权重，可为空
    val recommendRank: Int? = null
)
