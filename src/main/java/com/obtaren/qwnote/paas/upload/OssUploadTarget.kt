/*
 * Upload destination; MinutesUploadServiceImpl rejects an empty uploadAddress.
 */
package com.obtaren.qwnote.paas.upload

data class OssUploadTarget(
    val uploadAddress: String,
    val uploadAuth: String = "",
    val objectNameOverride: String = ""
)
