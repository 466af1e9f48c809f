package cn.dalrinia.mobile.android.biz.chat.ui

import android.app.Dialog
import android.graphics.Rect
import android.view.View
import cn.dalrinia.mobile.android.R
import com.google.android.material.card.MaterialCardView

/**
 * While [dialog] is still the view's showing dialog and its failure card has been laid out, stores
 * the card's on-screen bounds as the view's anchor rect and notifies the dependents.
 */
class AnchorMeasureRunnable(
    private val dialog: Dialog,
    private val view: ConversationView,
) : Runnable {
    override fun run() {
        // Null when the dialog's layout has no card; the nullable cast allows that.
        val container = dialog.findViewById<View>(R.id.upload_failure_card) as MaterialCardView?
        if (view.dialog === dialog && dialog.isShowing && container != null && container.width > 0 && container.height > 0) {
            val l = IntArray(2)
            container.getLocationOnScreen(l)
            // A card at (40, 600) sized 300x120 gives Rect(40, 600, 340, 720).
            view.anchorRect = Rect(l[0], l[1], l[0] + container.width, l[1] + container.height)
            // Dependents are told only after anchorRect holds the new bounds.
            view.contextMenu.onAnchorRectChanged()
            view.textSelectionOverlay.onAnchorRectChanged()
        }
    }
}
