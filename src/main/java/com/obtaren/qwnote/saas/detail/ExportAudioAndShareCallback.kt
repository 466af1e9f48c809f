/*
 * Finishes a generic audio export: the result file is shared as audio/mpeg, and a failure shows an
 * error toast with a fallback message. Both outcomes dismiss the dialog first.
 */
package com.obtaren.qwnote.saas.detail

import android.content.Context
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.detail.data.MinutesAudioExportHandle
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.utils.StringHelper
import com.obtaren.qwnote.ui.toast.QNToast
import java.io.File
import java.util.concurrent.atomic.AtomicReference

// ─── 导出音频后分享 ───
internal class ExportAudioAndShareCallback(
    private val audioExportHandle: AtomicReference<MinutesAudioExportHandle?>,
    private val dialog: MinutesExportAudioDialog,
    private val context: Context
) : QNCallback<File> {

    override fun onSuccess(value: File) {
        // The handle is released before the isShowing check, so a closed dialog still clears it,
        // but the file is then neither shared nor reported.
        audioExportHandle.set(null)
        if (!dialog.isShowing) return
        dialog.dismiss()
        MinutesViewActionHelper.shareExportedFile(context, value, "audio/mpeg")
    }

    override fun onException(e: QNError) {
        audioExportHandle.set(null)
        if (!dialog.isShowing) return
        dialog.dismiss()
        QNToast.show(context, StringHelper.getErrorTips(e, context.getString(R.string.qwennote_detail_export_fail)), 0)
    }
}
