/*
 * Bundles a list of device files with a cursor value and a hasMore flag.
 */
package com.obtaren.qwnote.dinger

data class DingerDeviceFilePage(
    val files: List<DingerDeviceFile>,
    val cursor: Long,
    val hasMore: Boolean
)
