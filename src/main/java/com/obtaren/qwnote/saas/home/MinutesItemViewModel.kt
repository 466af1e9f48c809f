/*
 * Helpers turn a portal task or managed file into values that list items use. Creation times are
 * normalized to milliseconds. Status for pre-created hardware tasks comes from the hardware file
 * status and then from local transcription flags. A file identity is built only when both the
 * device id and the fid are positive.
 */
package com.obtaren.qwnote.saas.home

import com.obtaren.qwnote.dinger.DingerFileIdentity
import com.obtaren.qwnote.dinger.DingerManagedMinutesFile
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel
import com.obtaren.qwnote.paas.home.model.MinutesListStatus
import com.obtaren.qwnote.paas.home.model.MinutesListModelsKt.minutesListStatus

private const val PORTAL_STATUS_A1_PRE_CREATED = 15
private const val ACCOUNT_TYPE_UNKNOWN = -1
private const val EPOCH_MILLISECONDS_THRESHOLD = 10_000_000_000L

// Positive timestamps below the threshold are treated as seconds and converted to milliseconds.
internal fun normalizedCreateTime(dingerFile: DingerManagedMinutesFile): Long {
    // For example, 1700000000 as seconds becomes 1700000000000, while zero, negative values and
    // values at or above the threshold are returned unchanged.
    return if (dingerFile.createTime in 1 until EPOCH_MILLISECONDS_THRESHOLD) {
        dingerFile.createTime * 1000L
    } else {
        dingerFile.createTime
    }
}

fun PortalTaskModel.resolveMinutesItemStatus(
    isA1TranscriptionLocallyActive: Boolean = false,
    isA1TranscriptionFailed: Boolean = false,
): MinutesListStatus {
    // Only status 15 gets its own handling, and every other status is delegated.
    if (status != PORTAL_STATUS_A1_PRE_CREATED) {
        return minutesListStatus(this)
    }

    // The server file status wins over the local flags, and a null or unmatched value falls back
    // to them, with active checked before failed.
    return when (hardwareFileInfoModel?.fileStatus) {
        "uploading", "transcriping" -> MinutesListStatus.TRANSCRIBING
        "noStorage", "noCommerceAbility" -> MinutesListStatus.TRANSCRIPTION_FAILED
        else -> when {
            isA1TranscriptionLocallyActive -> MinutesListStatus.TRANSCRIBING
            isA1TranscriptionFailed -> MinutesListStatus.TRANSCRIPTION_FAILED
            else -> MinutesListStatus.CREATED
        }
    }
}

internal fun PortalTaskModel.fileIdentity(): DingerFileIdentity? {
    // A missing or non-positive deviceId becomes an empty string.
    val resolvedDeviceId = hardwareFileInfoModel?.deviceId
        ?.takeIf { it > 0L }
        ?.toString()
        .orEmpty()
    val fid = hardwareFileInfoModel?.fid?.toLongOrNull()?.takeIf { it > 0L } ?: return null
    // An empty device id makes the result null, so both ids must be positive.
    return DingerFileIdentity(resolvedDeviceId, fid)
        .takeIf { it.deviceId.isNotBlank() }
}
