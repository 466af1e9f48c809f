/*
 * One page of managed minutes files, with a cursor and hasMore flag.
 */
package com.obtaren.qwnote.dinger

data class DingerFilePage(
    val files: List<DingerManagedMinutesFile>,
    val cursor: Long,
    val hasMore: Boolean,
)
