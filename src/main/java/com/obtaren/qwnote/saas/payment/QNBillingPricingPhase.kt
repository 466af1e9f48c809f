/*
 * One pricing phase of an offer: display price, amount in micros, currency, period and cycles.
 */
package com.obtaren.qwnote.saas.payment

data class QNBillingPricingPhase(
    val formattedPrice: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val billingPeriod: String,
    val billingCycleCount: Int,
    val recurrenceMode: Int
)
