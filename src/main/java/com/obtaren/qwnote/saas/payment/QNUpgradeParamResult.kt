package com.obtaren.qwnote.saas.payment

/**
 * 升级换参结果（统一内部格式）。
 * supportPayUpdate=false 时由 QNProductCodeResult 经 toUpgradeParam() 转换得到。
 */
data class QNUpgradeParamResult(
    // 销售产品码：用于查询商品详情、发起计费与上报。
    val purchasableProductCode: String,
    // 旧订阅产品码（换档来源）；仅在 upgradeMode 非空时透传给计费请求。
    val oldProductCode: String? = null,
    // 升级模式；为空时不透传 oldProductCode。
    val upgradeMode: String? = null,
    // 选择 Offer 所用的基础方案 ID。
    val basePlanId: String? = null,
    // 计费请求的账号标识；为空时由调用方改用 accountId。
    val token: String? = null,
)
