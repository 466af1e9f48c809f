/*
 * Reports whether the weakly held dialog is still on screen; it returns false once the dialog is
 * collected, is no longer showing, or its window's decor view is detached.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.google.android.material.bottomsheet.BottomSheetDialog
import java.lang.ref.WeakReference

internal class DialogShownCheck(private val dialogRef: WeakReference<BottomSheetDialog>) : () -> Boolean {
    override fun invoke(): Boolean {
        val dlg = dialogRef.get() ?: return false
        return dlg.isShowing && (dlg.window?.decorView?.isAttachedToWindow ?: false)
    }
}
