/*
 * Completes a minutes file export. Success dismisses the dialog and shares the file with the MIME
 * type of config's file type, while failure shows an error toast.
 */
package com.obtaren.qwnote.saas.detail

import android.content.Context
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.utils.StringHelper
import com.obtaren.qwnote.ui.toast.QNToast
import java.io.File

// ─── 导出会议纪要文件回调 ───
internal class ExportAndShareCallback(
    private val dialog: MinutesExportDialog,
    private val context: Context,
    private val config: MinutesExportConfig
) : QNCallback<File> {

    override fun onSuccess(value: File) {
        dialog.dismiss()
        MinutesViewActionHelper.shareExportedFile(context, value, config.fileType.mimeType)
    }

    override fun onException(e: QNError) {
        // The dialog stays open on failure, and only its exporting state is reset.
        dialog.resetExporting()
        QNToast.show(context, StringHelper.getErrorTips(e, context.getString(R.string.qwennote_detail_export_fail)), 0)
    }
}
