/*
 * Offer under a base plan; offerId may be null, offerToken never is.
 */
package com.obtaren.qwnote.saas.payment

data class QNBillingOffer(
    val basePlanId: String,
    val offerId: String?,
    val offerToken: String,
    val offerTags: List<String>,
    val pricingPhases: List<QNBillingPricingPhase>
)
