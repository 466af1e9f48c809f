package com.obtaren.qwnote.saas.detail

import android.content.Context
import com.obtaren.qwnote.ui.dialog.QNActionSheetDialog
import com.obtaren.qwnote.ui.dialog.QNActionSheetItem

/** The export menu of the detail page: one action-sheet row per export option. */
internal object MinutesExportOptionsDialog {
    fun show(context: Context, options: List<MinutesExportOptionItem>) {
        QNActionSheetDialog(context)
            .setItemList(options.map { QNActionSheetItem(it.iconRes, it.labelRes, it.action) })
            .show()
    }
}
