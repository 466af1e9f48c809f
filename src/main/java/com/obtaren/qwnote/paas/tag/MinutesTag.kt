/*
 * A tag as listed, with recommendation and editability flags.
 */
package com.obtaren.qwnote.paas.tag

data class MinutesTag(
    val id: String,
    val displayName: String,
    val recommended: Boolean,
    val editable: Boolean,
)
