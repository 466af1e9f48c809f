/*
 * Describes a failed upload by code and message, and may include the archive file.
 */
package com.obtaren.qwnote.base.holmes

import java.io.File

data class QNHolmesUploadError(
    val code: String,
    val message: String,
    val archiveFile: File? = null,
)
