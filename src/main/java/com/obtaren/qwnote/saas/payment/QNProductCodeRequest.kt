/*
 * Carries the article, item and cycle fields for a product code request.
 */
package com.obtaren.qwnote.saas.payment

data class QNProductCodeRequest(
    val articleCode: String,
    val itemCode: String?,
    val cycNum: Int,
    val cycUnit: Int,
    val cycType: Int,
)
