/*
 * No-argument callback that opens the export flow for the summary, passing the task model and the
 * current translate selection, which may be null, to MinutesViewActionHelper.showExportContent.
 */
package com.obtaren.qwnote.saas.detail

import android.content.Context
import com.obtaren.qwnote.paas.detail.data.MinutesCopyContentType
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel
import com.obtaren.qwnote.saas.detail.transcript.MinutesTranslateSelection

internal class ExportSummaryAction(
    private val context: Context,
    private val portalTaskModel: PortalTaskModel,
    private val translateSelection: MinutesTranslateSelection?,
) : () -> Unit {
    override fun invoke() {
        // Differs from ExportTranscriptAction only in the content type.
        MinutesViewActionHelper.showExportContent(
            context,
            portalTaskModel,
            translateSelection,
            MinutesCopyContentType.SUMMARY,
        )
    }
}
