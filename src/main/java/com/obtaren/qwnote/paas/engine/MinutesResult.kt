/*
 * Groups a list of sentences with a summary that may be null and a list of task strings.
 */
package com.obtaren.qwnote.paas.engine

data class MinutesResult(
    val sentences: List<Sentence>,
    val summary: String?,
    val tasks: List<String>
)
