/*
 * Describes a local file to upload: its disk path, plus the name and extension sent to the server.
 */
package com.obtaren.qwnote.rpc.upload

data class LiteRpcFileUploadInfo(
    val path: String,
    val fileName: String,
    val extension: String,
)
