/*
 * Handles the lookup of a minutes audio file on the Dinger side. When the file is found, format
 * probing runs on AUDIO_EXPORT_PROBE_EXECUTOR. When the lookup fails, MAIN_HANDLER shows either a
 * cloud-only export dialog or a not-found toast, depending on cloudAvailable. The companion
 * functions only hold these two branches.
 */
package com.obtaren.qwnote.saas.detail

import android.content.Context
import com.obtaren.qwnote.dinger.DingerFileIdentity
import com.obtaren.qwnote.dinger.DingerManagedMinutesFile
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.paas.detail.model.MinutesDetail
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.toast.QNToast

internal class ExportAudioCallback(
    private val context: Context,
    private val portalTaskModel: PortalTaskModel,
    private val identity: DingerFileIdentity,
    private val detail: MinutesDetail,
    private val cloudAvailable: Boolean,
) : Callback<DingerManagedMinutesFile> {

    override fun onSuccess(value: DingerManagedMinutesFile) {
        // Probing moves off the calling thread onto the probe executor, and the found file and
        // every other argument are passed unchanged to probeA1ExportFormats.
        MinutesViewActionHelper.AUDIO_EXPORT_PROBE_EXECUTOR.execute {
            probeExportFormats(context, portalTaskModel, identity, value, detail, cloudAvailable)
        }
    }

    override fun onException(code: String, msg: String) {
        // The failure code and message are not used; only cloudAvailable decides what the user
        // sees.
        MinutesViewActionHelper.MAIN_HANDLER.post {
            showExportAudioOrNotFound(cloudAvailable, context, portalTaskModel, detail)
        }
    }

    private companion object {
        fun probeExportFormats(
            context: Context,
            portalTaskModel: PortalTaskModel,
            identity: DingerFileIdentity,
            fileItem: DingerManagedMinutesFile,
            detail: MinutesDetail,
            cloudAvailable: Boolean,
        ) {
            MinutesViewActionHelper.probeA1ExportFormats(
                context,
                portalTaskModel,
                identity,
                fileItem,
                detail,
                cloudAvailable,
            )
        }

        fun showExportAudioOrNotFound(
            cloudAvailable: Boolean,
            context: Context,
            portalTaskModel: PortalTaskModel,
            detail: MinutesDetail,
        ) {
            // With cloud audio available, the dialog offers exactly one option, the cloud MP3
            // format built from detail; otherwise no audio export is offered.
            if (cloudAvailable) {
                MinutesViewActionHelper.showExportAudioDialog(
                    context,
                    portalTaskModel,
                    listOf(MinutesViewActionHelper.cloudMp3Format(detail)),
                    null
                )
            } else {
                QNToast.show(context, R.string.qwennote_detail_export_audio_file_not_found, 0)
            }
        }
    }
}
