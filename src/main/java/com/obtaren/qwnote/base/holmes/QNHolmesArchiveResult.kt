/*
 * The outcome of an archive attempt: either the stored copy with its inclusive day bounds, or a
 * failure reason.
 */
package com.obtaren.qwnote.base.holmes

import java.io.File

sealed class QNHolmesArchiveResult {
    data class Success(
        val file: File,
        val fromTime: Long,
        val toTime: Long,
    ) : QNHolmesArchiveResult()

    data class Failure(val reason: String) : QNHolmesArchiveResult()
}
