/*
 * Reports whether the weakly held popup is still showing with its content view attached, and
 * returns false once the popup is collected.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import android.widget.PopupWindow
import java.lang.ref.WeakReference

internal class PopupShownCheck(private val popupRef: WeakReference<PopupWindow>) : () -> Boolean {
    override fun invoke(): Boolean {
        val p = popupRef.get() ?: return false
        return p.isShowing && p.contentView.isAttachedToWindow
    }
}
