/*
 * Shows a bottom sheet explaining DingTalk data sync that back presses and outside touches cannot
 * cancel, so its acknowledge button is the way for the user to close it. The companion show builds
 * the sheet, attaches the caller's dismiss callback and then shows it. Dismissing from code clears
 * that callback first, so onDismiss fires for the acknowledge button but not for programmatic
 * dismissal.
 */
package com.obtaren.qwnote.saas.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialog

class MinutesDingTalkDataSyncDialog private constructor(context: Context) {

    private val dialog = QNBottomSheetDialog(context)

    init {
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // A throwaway FrameLayout supplies layout params for inflation without attaching the view.
        val contentView = LayoutInflater.from(context).inflate(
            R.layout.dialog_minutes_dingtalk_data_sync,
            FrameLayout(context),
            false
        )
        contentView.findViewById<View>(R.id.minutes_home_dingtalk_sync_acknowledge)
            .setOnClickListener { dialog.dismiss() }
        dialog.setBody(contentView)
            .setSurfaceColor(context.getColor(R.color.qwennote_common_fg_z1_color))
            .setFloatingSurface(true)
            .setDraggable(false)
            .setWrapContent(true)
    }

    private fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.setOnDismissListener(null)
        dialog.dismiss()
    }

    companion object {
        fun show(
            context: Context,
            onDismiss: () -> Unit = {}
        ): MinutesDingTalkDataSyncDialog {
            return MinutesDingTalkDataSyncDialog(context).also { dialog ->
                dialog.dialog.setOnDismissListener { onDismiss() }
                dialog.show()
            }
        }
    }
}
