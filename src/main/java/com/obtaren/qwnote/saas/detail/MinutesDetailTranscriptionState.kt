package com.obtaren.qwnote.saas.detail

import androidx.fragment.app.Fragment
import com.obtaren.qwnote.paas.detail.model.MinutesDetail
import com.obtaren.qwnote.paas.detail.model.MinutesDetailModelsKt
import com.obtaren.qwnote.paas.detail.rpc.model.HardwareFileInfoModel
import com.obtaren.qwnote.paas.home.model.MinutesListStatus

/*
 * Status and tab rules of the detail page that its fragments and view model share. Callers use
 * both the receiver and the argument form of some of them.
 */

/** Transcription has not completed yet: recording, created, transcribing, or failed. */
fun MinutesListStatus.isTranscriptionUnfinished(): Boolean = !isTranscriptionCompleted()

@JvmName("isTranscriptionUnfinishedOf")
fun isTranscriptionUnfinished(status: MinutesListStatus): Boolean = status.isTranscriptionUnfinished()

/** Regenerating the summary needs a completed transcription and no summary being generated. */
fun shouldShowRegenerateSummary(status: MinutesListStatus): Boolean =
    status.isTranscriptionCompleted() && status != MinutesListStatus.SUMMARY_GENERATING

/** The item's status as the detail page's item view model resolves it now. */
internal fun Fragment.currentTranscriptionStatus(): MinutesListStatus =
    requireMinutesDetailViewModel().itemViewModel.currentStatus()

/** The detail has a transcript ("content") tab. */
fun hasTranscriptTab(detail: MinutesDetail): Boolean =
    MinutesDetailModelsKt.hasTab(detail, MinutesDetailModelsKt.MINUTES_DETAIL_TAB_CONTENT)

@JvmName("hasTranscriptTabExt")
fun MinutesDetail.hasTranscriptTab(): Boolean = hasTranscriptTab(this)

/**
 * The tab the original page opens on: the transcript when there is one, else the notes; null
 * when the detail has neither (the entry is then hidden).
 */
fun originalPageEntryTabId(detail: MinutesDetail): String? = when {
    hasTranscriptTab(detail) -> MinutesDetailModelsKt.MINUTES_DETAIL_TAB_CONTENT
    detail.hasNotes -> MinutesDetailModelsKt.MINUTES_DETAIL_TAB_NOTES
    else -> null
}

/** An incognito item without a retained transcript has nothing to regenerate a summary from. */
fun MinutesDetail.blocksRegenerateSummaryForIncognito(): Boolean =
    portalTaskModel.isIncognitoMode == true && !hasTranscriptTab(this)

/** One-line description of the hardware file info for trace logs. */
fun describeHardwareFileInfo(info: HardwareFileInfoModel?): String =
    if (info == null) {
        "null"
    } else {
        "fileId=${info.fileId}, fid=${info.fid}, deviceId=${info.deviceId}, accountType=${info.accountType}, " +
            "fileStatus=${info.fileStatus}, uploadFailMsg=${info.uploadFailMsg}"
    }

@JvmName("describeHardwareFileInfoExt")
fun HardwareFileInfoModel?.describeHardwareFileInfo(): String = describeHardwareFileInfo(this)

/** The original page shows a single title in place of the tab selector unless it has both a transcript and notes. */
fun shouldShowSingleOriginalPageTitle(detail: MinutesDetail): Boolean = !(hasTranscriptTab(detail) && detail.hasNotes)

/** The transcript's more menu: on the transcript tab of a completed transcription, not while editing. */
fun shouldShowTranscriptMoreButton(
    status: MinutesListStatus,
    editing: Boolean,
    hasTranscript: Boolean,
    selectedTabId: String,
): Boolean = !editing && hasTranscript && status.isTranscriptionCompleted() &&
    selectedTabId == MinutesDetailModelsKt.MINUTES_DETAIL_TAB_CONTENT

/** A status change that completes a transcription seen unfinished before needs the transcript reloaded. */
fun shouldRefreshTranscriptAfterStatusChange(previous: MinutesListStatus?, current: MinutesListStatus): Boolean =
    previous != null && !previous.isTranscriptionCompleted() && current.isTranscriptionCompleted()
