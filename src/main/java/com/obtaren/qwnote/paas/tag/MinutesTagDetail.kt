/*
 * The full tag record, including its auto-match flag and description.
 */
package com.obtaren.qwnote.paas.tag

data class MinutesTagDetail(
    val id: String,
    val displayName: String,
    val autoMatch: Boolean,
    val description: String,
)
