package com.obtaren.qwnote.dinger

/**
 * 产品配置信息
 */
data class DingerProductConfig(
    val devServId: Int?,
    val productKey: String,
    val oneDevice: Boolean?,
    val ability: Int?,
    val bindType: String,
    val connectType: String,
    val deviceName: String,
    val imageUrl: String,
    val deviceType: String,
    val productName: String,
    val extension: String,
    val bindTargetType: Int?,
    val productAvatar: String,
    val productExtensionProperties: String
)
