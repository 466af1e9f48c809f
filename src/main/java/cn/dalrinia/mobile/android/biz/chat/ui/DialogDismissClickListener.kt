/*
 * Any click on the view this listener is set on dismisses the dialog given at construction; the
 * clicked view is ignored.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.app.Dialog
import android.view.View

/** 点击时关闭所持有的对话框。 */
internal class DialogDismissClickListener(
    private val dialog: Dialog,
) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}
