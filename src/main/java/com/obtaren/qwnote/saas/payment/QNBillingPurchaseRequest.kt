/*
 * Purchase input: product and offer token, with old product and upgrade mode defaulting to null.
 */
package com.obtaren.qwnote.saas.payment

data class QNBillingPurchaseRequest(
    val productId: String,
    val offerToken: String,
    val obfuscatedAccountId: String,
    val oldProductId: String? = null,
    val upgradeMode: String? = null
)
