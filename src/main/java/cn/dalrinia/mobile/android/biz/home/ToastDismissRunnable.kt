/*
 * Runnable that dismisses the toast it was constructed with each time it runs.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast

class ToastDismissRunnable(
    private val toast: QWToast,
) : Runnable {
    override fun run() {
        toast.dismiss()
    }
}
