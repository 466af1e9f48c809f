/*
 * Pairs a speaker and text with start and end times; nothing checks that startMs comes before
 * endMs.
 */
package com.obtaren.qwnote.paas.engine

data class Sentence(
    val speaker: String,
    val text: String,
    val startMs: Long,
    val endMs: Long
)
