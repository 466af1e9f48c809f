/*
 * Hosts a WebPageAccessSheetContent in a bottom sheet dialog and keeps one dialog, its content,
 * the latest state and a sheet-height controller in shared fields. show either pushes new state
 * into a sheet that is already visible or builds a fresh dialog and wires its show, key and
 * dismiss listeners. update and the forwarding calls work only on the existing content, so they do
 * nothing until show has run. Dismissal or close clears dialog, content and controller together.
 */
package cn.dalrinia.mobile.android.base.designsystem.website

import android.content.Context
import android.view.KeyEvent
import android.view.WindowManager
import cn.dalrinia.mobile.android.base.designsystem.sheet.AccountProfile
import cn.dalrinia.mobile.android.base.designsystem.sheet.attachSheetFraction
import com.google.android.material.bottomsheet.BottomSheetDialog
import unnamed.CompactSheetDialog
import unnamed.WebPageAccessConfig
import unnamed.WebPageAccessState

class WebPageAccessSettingsSheet(
    private val context: Context,
    private val initialRoute: WebPageAccessInitialRoute,
    private val texts: WebPageAccessSettingsTexts,
    private val config: WebPageAccessConfig,
    private val onDismiss: () -> Unit = {},
) : AutoCloseable {
    private var dialog: BottomSheetDialog? = null
    private var content: WebPageAccessSheetContent? = null
    // Latest state from show or update; the show listener reads it, so state that arrives before
    // the dialog appears decides the first height.
    private var state: WebPageAccessState? = null
    // Set only in the show listener, so an update that comes before the dialog appears skips the
    // height change but still rebinds content.
    private var controller: AccountProfile? = null

    fun isShowing(): Boolean = dialog?.isShowing == true

    fun show(nextState: WebPageAccessState) {
        state = nextState
        val existingContent = content
        val existingDialog = dialog
        // A dialog that exists but is no longer showing is replaced rather than reused.
        if (existingDialog?.isShowing == true && existingContent != null) {
            existingContent.bindState(nextState)
            return
        }
        val nextDialog = CompactSheetDialog(context)
        val nextContent = WebPageAccessSheetContent(context, initialRoute, texts, config) {
            nextDialog.dismiss()
        }
        dialog = nextDialog
        content = nextContent
        nextContent.bindState(nextState)
        nextDialog.setContentView(nextContent)
        applySoftInputMode(nextDialog)
        // For the password route, passwordSet true gives 0.9290618f and false gives 0.5f; other
        // routes always start at 0.9290618f.
        nextDialog.setOnShowListener {
            controller = attachSheetFraction(
                nextDialog,
                nextContent,
                if (initialRoute == WebPageAccessInitialRoute.PASSWORD) {
                    scaleFor(expanded = (state ?: nextState).password.passwordSet)
                } else {
                    0.9290618f
                },
            )
        }
        // Only key-up goes to handleBack, which returns true; key-down returns false.
        nextDialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) nextContent.handleBack() else false
        }
        nextDialog.setOnDismissListener {
            // Identity check: a dismiss from a dialog that show has since replaced must not clear
            // the newer dialog's fields or call onDismiss again.
            if (dialog === nextDialog) {
                content = null
                dialog = null
                controller = null
                onDismiss()
            }
        }
        nextDialog.show()
    }

    // The password route keeps the window size fixed when the keyboard opens; other routes resize
    // the window.
    fun applySoftInputMode(targetDialog: BottomSheetDialog) {
        val softInputMode = if (initialRoute == WebPageAccessInitialRoute.PASSWORD) {
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        } else {
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        }
        targetDialog.window?.setSoftInputMode(softInputMode)
    }

    // Never creates a dialog; with no content yet it only records the state.
    fun update(nextState: WebPageAccessState) {
        state = nextState
        if (initialRoute == WebPageAccessInitialRoute.PASSWORD) {
            controller?.updateScale(scaleFor(expanded = nextState.password.passwordSet))
        }
        content?.bindState(nextState)
    }

    fun showMemberPicker() {
        val currentState = state ?: return
        if (currentState.members == null) return
        content?.showMemberPicker()
    }

    fun showPermission() {
        content?.showPermission()
    }

    // If the dismiss listener runs after these fields are cleared, dialog no longer matches, so
    // onDismiss is skipped for this path.
    override fun close() {
        dialog?.dismiss()
        content = null
        dialog = null
        controller = null
    }

    companion object {
        private const val HALF_SCALE: Float = 0.5f

        /**
         * expanded true gives 0.9290618f; false gives HALF_SCALE, 0.5f.
         */
        fun scaleFor(expanded: Boolean): Float =
            if (expanded) 0.9290618f else HALF_SCALE
    }
}
