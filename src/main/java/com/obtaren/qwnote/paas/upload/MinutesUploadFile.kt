/*
 * Describes a local file to upload; only path is read by the OSS client.
 */
package com.obtaren.qwnote.paas.upload

data class MinutesUploadFile(
    val path: String,
    val fileName: String = "",
    val contentType: String = ""
)
