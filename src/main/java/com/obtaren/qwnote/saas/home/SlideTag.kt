/*
 * Immutable value describing one slide tag, with optional auto-match flag and description.
 */
package com.obtaren.qwnote.saas.home

data class SlideTag(
    val id: String,
    val name: String,
    val recommended: Boolean,
    val editable: Boolean,
    val autoMatch: Boolean = false,
    val description: String = ""
)
