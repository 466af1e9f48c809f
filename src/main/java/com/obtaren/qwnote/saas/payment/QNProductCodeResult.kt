/*
 * Holds the current product code, with base plan, upgrade details and token defaulting to null.
 */
package com.obtaren.qwnote.saas.payment

data class QNProductCodeResult(
    val currentProductCode: String,
    val basePlanId: String? = null,
    val upgradeProductCode: String? = null,
    val upgradeMode: String? = null,
    val token: String? = null
)
