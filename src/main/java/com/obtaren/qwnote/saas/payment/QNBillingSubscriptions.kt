/*
 * Holds fetched billing products together with the ids that were not fetched.
 */
package com.obtaren.qwnote.saas.payment

data class QNBillingSubscriptions(
    val products: List<QNBillingProduct>,
    val unfetchedProductIds: List<String>
)
