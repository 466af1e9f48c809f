/*
 * Callback that takes the chosen export settings and the open dialog; it stores the picked file
 * type for this content type, then exports and shares the content, passing the dialog along.
 */
package com.obtaren.qwnote.saas.detail

import android.content.Context
import com.obtaren.qwnote.paas.detail.data.MinutesCopyContentType
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel
import com.obtaren.qwnote.saas.detail.transcript.MinutesTranslateSelection

internal class ExportContentAction(
    private val context: Context,
    private val contentType: MinutesCopyContentType,
    private val portalTaskModel: PortalTaskModel,
    private val translateSelection: MinutesTranslateSelection?,
) : (MinutesExportConfig, MinutesExportDialog) -> Unit {
    override fun invoke(exportConfig: MinutesExportConfig, dialog: MinutesExportDialog) {
        // Saved before the export starts, so the choice is kept even if the export that follows
        // does not succeed.
        MinutesViewActionHelper.saveLastFileType(context, contentType, exportConfig.fileType)
        MinutesViewActionHelper.exportAndShare(
            context,
            portalTaskModel,
            translateSelection,
            contentType,
            exportConfig,
            dialog,
        )
    }
}
