/*
 * Carries an error code and reason, and userTips is optional and may be set later.
 */
package com.obtaren.qwnote.base.utils

data class QNError @JvmOverloads constructor(
    val code: String,
    val reason: String,
    var userTips: String? = null
)
