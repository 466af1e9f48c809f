/*
 * Tag fields given to add and update, which trim them first.
 */
package com.obtaren.qwnote.paas.tag

data class MinutesTagDraft(
    val displayName: String,
    val autoMatch: Boolean,
    val description: String = "",
)
