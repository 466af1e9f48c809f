/*
 * Details of a finished upload: log id, object key and archive size.
 */
package com.obtaren.qwnote.base.holmes

data class QNHolmesUploadResult(
    val logId: String,
    val objectKey: String,
    val archiveSize: Long,
)
