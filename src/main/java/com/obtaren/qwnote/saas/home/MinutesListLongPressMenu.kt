/*
 * Shows a long-press action popup for one minutes item, anchored to a list view. The companion
 * `show` checks the anchor first, then creates a handle whose `showPopup` builds two groups:
 * edit-tags and delete as menu items, and share, export and favorite as quick actions. Share and
 * export are gated through `runContentAction`. The `dismissed` flag and `popupWindow` are shared
 * between the caller's `dismiss` and the popup's own dismiss callback, so closing happens at most
 * once.
 */
package com.obtaren.qwnote.saas.home

import android.view.View
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.detail.MinutesViewActionHelper
import com.obtaren.qwnote.ui.popup.QNActionPopupItem
import com.obtaren.qwnote.ui.popup.QNActionPopupPlacement
import com.obtaren.qwnote.ui.popup.QNActionPopupWindow
import com.obtaren.qwnote.ui.popup.showQwenNoteActionPopup
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.saas.home.MinutesListLongPressMenuKt.*

internal class MinutesListLongPressMenu private constructor() {

    private var popupWindow: QNActionPopupWindow? = null
    // Set by either `dismiss` or `onPopupDismissed`; once true, later `dismiss` calls return
    // immediately.
    private var dismissed = false

    fun dismiss() {
        if (dismissed) return
        dismissed = true
        // The field is cleared before closing, so the handle drops its window reference even if
        // the popup was already hidden.
        val p = popupWindow
        popupWindow = null
        if (p != null && p.isShowing) {
            p.dismiss()
        }
    }

    // Runs as the popup's `onDismiss` callback, so a popup closed by the user also marks the
    // handle done.
    private fun onPopupDismissed() {
        dismissed = true
        popupWindow = null
    }

    // Only share and export use this gate; edit tags, delete and favorite run without it. When the
    // check fails, a toast is shown and the action is skipped.
    private fun runContentAction(anchor: View, item: PortalTaskModel, action: () -> Unit) {
        if (canExecuteMinutesListContentAction(item)) {
            action()
        } else {
            QNToast.show(anchor.context, R.string.qwennote_home_untranscribed_action_unavailable, 0)
        }
    }

    private fun showPopup(
        anchor: View,
        model: PortalTaskModel,
        onExport: () -> Unit,
    ) {
        // `collected` is compared with `true`, so null counts as not collected and the item offers
        // "favorite" with the plain star.
        val isCollected = model.collected == true
        val first = listOf(
            QNActionPopupItem(
                R.drawable.qwennote_ic_tag_plus,
                R.string.qwennote_detail_more_edit_tag,
                {
                    MinutesViewActionHelper.editTags(anchor.context, model)
                },
            ),
            QNActionPopupItem(
                R.drawable.qwennote_ic_trash_2,
                R.string.qwennote_common_delete,
                {
                    MinutesViewActionHelper.delete(anchor.context, model)
                },
                true,
            ),
        )
        val second = listOf(
            QNActionPopupItem(
                R.drawable.qwennote_ic_share,
                R.string.qwennote_common_share,
                {
                    runContentAction(anchor, model) {
                        MinutesViewActionHelper.showSharePanel(anchor.context, model)
                    }
                },
            ),
            QNActionPopupItem(
                R.drawable.qwennote_ic_download,
                R.string.qwennote_detail_export,
                {
                    runContentAction(anchor, model, onExport)
                },
            ),
            QNActionPopupItem(
                if (isCollected) {
                    R.drawable.qwennote_ic_star_off
                } else {
                    R.drawable.qwennote_ic_star
                },
                if (isCollected) {
                    R.string.qwennote_detail_more_unfavorite
                } else {
                    R.string.qwennote_detail_more_favorite
                },
                {
                    MinutesViewActionHelper.toggleCollected(anchor.context, model)
                },
            ),
        )
        // The returned window is kept so `dismiss` can close it later.
        popupWindow = anchor.showQwenNoteActionPopup(
            items = first,
            quickActions = second,
            placement = QNActionPopupPlacement.ABOVE_END_OUTSIDE,
            onDismiss = ::onPopupDismissed,
        )
    }

    companion object {
        fun show(
            anchor: View,
            model: PortalTaskModel,
            onExport: () -> Unit,
        ): MinutesListLongPressMenu? {
            // A detached or zero-sized anchor gets no popup and no handle, so callers must handle
            // null.
            if (!anchor.isAttachedToWindow || anchor.width <= 0 || anchor.height <= 0) {
                return null
            }
            return MinutesListLongPressMenu().also { handle ->
                handle.showPopup(anchor, model, onExport)
            }
        }
    }
}
