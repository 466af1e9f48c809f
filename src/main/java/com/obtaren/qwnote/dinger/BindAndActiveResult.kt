package com.obtaren.qwnote.dinger

/**
 * 绑定并激活的结果。
 */
data class BindAndActiveResult(
    val devId: String,
    val activeCode: String,
    val corpId: String,
    val timestamp: Long,
    val secret: String,
    val bindTargetType: Int,
    val bindTargetId: String,
    val devServId: Int
)
