package cn.dalrinia.mobile.android.biz.scheduledtasks

import android.widget.LinearLayout
import android.widget.PopupWindow
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast

/** Dismisses any toast shown on the content view together with the popup. */
class ToastPopupWindow(
    content: LinearLayout,
    width: Int,
) : PopupWindow(content, width, LinearLayout.LayoutParams.WRAP_CONTENT, true) {
    override fun dismiss() {
        // Clears toasts tied to the content view first, before super.dismiss() tears the popup
        // down.
        contentView?.let { QWToast.dismissFor(it) }
        super.dismiss()
    }
}
