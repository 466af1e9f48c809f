/*
 * When the dialog is shown, passes it with its page and the fixed values 540 and 620 to
 * SheetDialogHelper.setupCenteredSheet.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import android.content.DialogInterface
import cn.dalrinia.mobile.android.base.designsystem.sheet.QWLargeSheetPage
import unnamed.CompactSheetDialog
import unnamed.SheetDialogHelper

class SizedShowListener(
    val dialog: CompactSheetDialog,
    val page: QWLargeSheetPage,
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        SheetDialogHelper.setupCenteredSheet(
            dialog,
            page,
            540,
            620,
        )
    }
}
