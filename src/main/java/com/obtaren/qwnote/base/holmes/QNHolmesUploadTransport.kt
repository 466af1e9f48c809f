package com.obtaren.qwnote.base.holmes

import java.io.File

/**
 * Sends one archived Holmes ZIP to the server. Called on the uploader's worker thread; it blocks
 * until the upload ends and throws on failure.
 */
interface QNHolmesUploadTransport {
    fun upload(archive: File, fromTime: Long, toTime: Long): QNHolmesUploadResult
}
