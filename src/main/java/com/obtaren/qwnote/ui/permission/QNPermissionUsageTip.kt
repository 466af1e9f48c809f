/*
 * Shows a card at the top of the activity's content view that explains why a permission is needed.
 * show inflates the card, fills in the text, and adds it across the width of the content view with
 * side margins. It then installs an insets listener that keeps the top margin clear of the status
 * bar. After the first draw it calls back, but only if the card is still attached. The card stays
 * until dismiss removes both the listener and the view.
 */
package com.obtaren.qwnote.ui.permission

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.FragmentActivity

import com.obtaren.qwnote.ui.R

internal class QNPermissionUsageTip private constructor(
    private val root: ViewGroup,
    private val view: View,
) {
    fun dismiss() {
        // The listener is cleared first, so late insets do not change the layout of a detached
        // view.
        ViewCompat.setOnApplyWindowInsetsListener(view, null)
        val parent = view.parent as? ViewGroup
        // If the view has no parent, as on a second call, this does nothing.
        parent?.removeView(view)
    }

    private fun updateTopMargin(statusBarHeight: Int) {
        val rootLocation = intArrayOf(0, 0)
        root.getLocationOnScreen(rootLocation)
        val topSpacing = view.resources.getDimensionPixelSize(R.dimen.qwennote_permission_usage_tip_top_spacing)
        // This adds only the part of the status bar that overlaps the root. Example: a 72 px bar
        // with the root at y 0 adds 72; with the root at y 72 or lower it adds 0.
        val statusBarAdjustment = (statusBarHeight - rootLocation[1]).coerceAtLeast(0)
        // This cast relies on show having given the view FrameLayout params.
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = topSpacing + statusBarAdjustment
        view.layoutParams = layoutParams
    }

    companion object {
        /** The card's insets listener (PermissionUsageTipInsetsListener): the top margin follows the status bar. */
        fun applyTopMarginFromInsets(tip: QNPermissionUsageTip, view: View, insets: WindowInsetsCompat) {
            tip.updateTopMargin(insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
        }

        fun show(
            activity: FragmentActivity,
            title: CharSequence,
            usage: CharSequence,
            onFirstFrameShown: () -> Unit,
        ): QNPermissionUsageTip {
            val root = activity.findViewById<ViewGroup>(android.R.id.content)
            val view = LayoutInflater.from(activity)
                .inflate(R.layout.qwennote_permission_usage_tip, root, false)
            view.findViewById<TextView>(R.id.qwennote_permission_usage_tip_title).text = title
            view.findViewById<TextView>(R.id.qwennote_permission_usage_tip_content).text = usage

            val margin = activity.resources.getDimensionPixelSize(R.dimen.qwennote_permission_usage_tip_screen_margin)
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP,
            ).apply {
                marginStart = margin
                marginEnd = margin
            }
            // Added last, so the card draws above the existing content.
            root.addView(view, layoutParams)
            val tip = QNPermissionUsageTip(root, view)
            ViewCompat.setOnApplyWindowInsetsListener(view, PermissionUsageTipInsetsListener(tip))
            // Asks for insets now, so the first margin is set without waiting for another inset
            // change.
            ViewCompat.requestApplyInsets(view)
            view.doOnPreDraw {
                // Posting after pre-draw makes the callback run after the first frame, not before
                // it.
                view.post {
                    if (view.parent != null) {
                        onFirstFrameShown()
                    }
                }
            }
            return tip
        }
    }
}
