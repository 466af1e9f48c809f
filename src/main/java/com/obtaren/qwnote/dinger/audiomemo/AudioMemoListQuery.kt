/*
 * Holds a page size and an optional flag for excluding empty items.
 */
package com.obtaren.qwnote.dinger.audiomemo

internal data class AudioMemoListQuery(
    val pageSize: Int,
    val excludeEmptyItems: Boolean?
)
