/*
 * Builds and shows one bottom-sheet dialog from a shared layout, taking its height, illustration,
 * top margin, title, message and button text from the given type's resources. The dialog is
 * returned already shown. The close button reports through onDismiss and the action button through
 * onContinue; a later cancel reports onDismiss only if neither button has run first.
 */
package com.obtaren.qwnote.saas.home

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialog

object DingerConnectionPermissionDialog {

    fun show(
        context: Context,
        type: DingerConnectionPermissionDialogType,
        onContinue: () -> Unit,
        onDismiss: () -> Unit
    ): Dialog {
        val dialog = QNBottomSheetDialog(context)
        // A throwaway FrameLayout parent lets the layout's root attributes produce FrameLayout
        // params while attachToRoot stays false, so the next cast relies on that parent type.
        val root = LayoutInflater.from(dialog.context)
            .inflate(R.layout.dialog_a1_connection_prerequisite, FrameLayout(dialog.context), false)
        root.layoutParams = (root.layoutParams as FrameLayout.LayoutParams).apply {
            height = context.resources.getDimensionPixelSize(type.heightResId)
        }

        val illustration = root.findViewById<ImageView>(R.id.a1_connection_prerequisite_illustration)
        illustration.setImageResource(type.illustrationResId)
        // This cast holds only while the illustration sits directly inside a ConstraintLayout in
        // the layout.
        illustration.layoutParams = (illustration.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = context.resources.getDimensionPixelSize(type.illustrationTopMarginResId)
        }

        root.findViewById<TextView>(R.id.a1_connection_prerequisite_title)
            .setText(type.titleResId)
        root.findViewById<TextView>(R.id.a1_connection_prerequisite_message)
            .text = if (type.usesApplicationName) {
                context.getString(
                    type.messageResId,
                    context.applicationInfo.loadLabel(context.packageManager)
                )
            } else {
                context.getText(type.messageResId)
            }
        root.findViewById<AppCompatButton>(R.id.a1_connection_prerequisite_action)
            .setText(type.actionResId)

        // Set once a button has handled the dialog so cancelling does not report it again.
        var selected = false
        root.findViewById<View>(R.id.a1_connection_prerequisite_close).setOnClickListener {
            selected = true
            dialog.dismiss()
            onDismiss()
        }
        root.findViewById<AppCompatButton>(R.id.a1_connection_prerequisite_action).setOnClickListener {
            selected = true
            dialog.dismiss()
            onContinue()
        }
        // Runs on cancel but not on the plain dismiss() calls above, so the flag is what keeps a
        // button press from also reporting a dismissal here.
        dialog.setOnCancelListener {
            if (!selected) {
                selected = true
                onDismiss()
            }
        }

        dialog.setBody(root)
            .setFloatingSurface(true)
            .show()
        return dialog
    }
}
