package com.obtaren.qwnote.saas.payment

/**
 * 发起订阅所需参数。
 */
data class QNSubscriptionPurchaseParams(
    // 商品 ID。
    val productId: String,
    // 商品项编码，可为空。
    val itemCode: String?,
    val cycNum: Int,
    val cycUnit: Int,
    // 周期性质。
    val cycType: Int,
)
