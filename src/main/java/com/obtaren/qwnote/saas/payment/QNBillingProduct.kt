/*
 * Product with its id, name, title and its list of offers.
 */
package com.obtaren.qwnote.saas.payment

data class QNBillingProduct(
    val productId: String,
    val name: String,
    val title: String,
    val offers: List<QNBillingOffer>
)
