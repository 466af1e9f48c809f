/*
 * Immutable value holding a resource URL, the headers to send with it and an integer state.
 */
package com.obtaren.qwnote.dinger

data class DingerCloudMinutesFileDownloadInfo(
    val resourceUrl: String,
    val headers: Map<String, String>,
    val state: Int,
)
