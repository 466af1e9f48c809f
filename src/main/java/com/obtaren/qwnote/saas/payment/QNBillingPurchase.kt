/*
 * Purchase keyed by its token over a product id list; deferred replacement defaults to false.
 */
package com.obtaren.qwnote.saas.payment

data class QNBillingPurchase(
    val purchaseToken: String,
    val productIds: List<String>,
    val isAcknowledged: Boolean,
    val purchaseState: Int,
    val isDeferredReplacement: Boolean = false
)
