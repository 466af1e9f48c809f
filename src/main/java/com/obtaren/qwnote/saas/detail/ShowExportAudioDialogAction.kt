/*
 * Runs when a format is picked in the audio export dialog and sends the export either down the
 * Dinger path or to the generic audio export. The shared exporting flag and the export handle are
 * passed on for the chosen path to manage.
 */
package com.obtaren.qwnote.saas.detail

import android.content.Context
import com.obtaren.qwnote.dinger.DingerCloudExportRequest
import com.obtaren.qwnote.dinger.DingerFileIdentity
import com.obtaren.qwnote.paas.detail.data.MinutesAudioExportHandle
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel
import com.obtaren.qwnote.saas.detail.MinutesViewActionHelper.MinutesExportAudioFormat
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

// ─── 音频导出弹窗中选定格式后的导出处理 ───
internal class ShowExportAudioDialogAction(
    private val dingerFile: DingerFileIdentity?,
    private val context: Context,
    private val portalTaskModel: PortalTaskModel,
    private val dingerFileName: String?,
    private val dingerExporting: AtomicBoolean,
    private val cloudExport: DingerCloudExportRequest?,
    private val audioExportHandle: AtomicReference<MinutesAudioExportHandle?>
) : (MinutesExportAudioFormat, MinutesExportAudioDialog) -> Unit {
    override fun invoke(format: MinutesExportAudioFormat, audioDialog: MinutesExportAudioDialog) {
        // Both conditions must hold. A Dinger format with a null dingerFile falls to the generic
        // path, which receives neither the chosen format nor dingerFileName nor cloudExport.
        if (format.useDinger && dingerFile != null) {
            MinutesViewActionHelper.exportDingerAudioAndShare(context, portalTaskModel, dingerFile, dingerFileName, format, audioDialog, dingerExporting, cloudExport)
        } else {
            MinutesViewActionHelper.exportAudioAndShare(
                context, portalTaskModel, audioDialog, audioExportHandle
            )
        }
    }
}
