/*
 * Shows the settings sheet in a bottom-sheet dialog and routes host events (resume, permission
 * results, picked URIs, back presses, style refreshes) into the current SettingsSheetView. show
 * builds a fresh view and CompactSheetDialog and sets it up either as a centered fixed-size sheet
 * or as a large sheet. Once layout settles, it hands the window and view to the main activity's
 * settingsWindowBinding. Every dismissal ends in onDialogDismissed, which chooses between
 * detaching, closing without restore, or closing and clearing the session, then resets the shared
 * dialog, view and layout fields. After close or dismissInstantly sets closed, show and the open
 * methods do nothing.
 */
package cn.dalrinia.mobile.android.biz.settings

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.WindowInsetsControllerCompat
import cn.dalrinia.mobile.android.base.designsystem.sheet.setupLargeSheet
import cn.dalrinia.mobile.android.biz.home.MainActivity
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import unnamed.BackgroundStyle
import unnamed.CompactSheetDialog
import unnamed.PrivacySettingsReturnStore
import unnamed.SettingsReturnMarker
import unnamed.SheetDialogHelper
import unnamed.FeedbackViewModel as SettingsFeedbackHost
import kotlinx.coroutines.CoroutineScope

/**
 * Hosts [SettingsSheetView] in a [BottomSheetDialog]. Screens at least 600dp wide get a
 * fixed-size sheet; narrower screens get the large sheet. Holds at most one dialog at a time.
 */
class SettingsSheetHost(
    private val context: Context,
    private val stateHolder: SettingsStateHolder,
    private val onClose: () -> Unit,
    private val shareHandler: SettingsFeedbackHost?,
    private val onLogout: () -> Unit,
    private val avatarPicker: CoroutineScope,
    private val onAvatarPicked:
        (ProfileSettingsView.AvatarSource) -> Unit,
    private val hasUnsavedChanges: () -> Boolean,
    private val onPermissionsRequested: (Array<String>) -> Unit,
) : AutoCloseable {
    /**
     * Set together in show and cleared together in onDialogDismissed; identity checks against
     * these fields make callbacks from an earlier dialog or view no-ops.
     */
    private var sheetDialog: BottomSheetDialog? = null
    private var sheetView: SettingsSheetView? = null
    /**
     * Recorded on each show so applyWindowStyle can pick the navigation bar colour later; reset to
     * false after dismissal.
     */
    private var compactLayout = false

    /** Set while dismissing temporarily, so that dismissal does not clear the session. */
    private var dismissingTemporarily = false

    /**
     * One-way flag set by close or dismissInstantly; nothing clears it.
     */
    private var closed = false

    internal fun show(
        route: SettingsSheetView.Route = SettingsSheetView.Route.ROOT,
        restoreAnimation: Boolean = false,
    ) {
        // An already showing sheet is kept along with its current route; the dismissSheet call
        // below only cleans up a dialog that exists but is no longer showing.
        if (closed || isSheetShowing()) return
        dismissSheet()
        // For example, 600dp wide gives the compact centered sheet, and 599dp gives the large
        // sheet.
        compactLayout = context.resources.configuration.screenWidthDp >= 600
        val view = SettingsSheetView(
            context,
            stateHolder,
            ::dismissSheet,
            onClose,
            shareHandler,
            onLogout,
            avatarPicker,
            onAvatarPicked,
            hasUnsavedChanges,
            onPermissionsRequested,
            route,
            { consumePendingRestore() },
            compactLayout,
            stateHolder.session,
        )
        val compactTheme = if (compactLayout) {
            cn.dalrinia.mobile.android.R.style.Theme_DalriNia_CompactSheetEdgeToEdge
        } else {
            // Non-compact layouts pass 0 instead of a theme resource.
            0
        }
        val dialog = CompactSheetDialog(context, view, compactTheme)
        sheetDialog = dialog
        sheetView = view
        dialog.setContentView(view)
        (context as? MainActivity)?.settingsWindowBinding?.let { binding ->
            dialog.window?.let { window ->
                view.attachWindowBinding(window, binding)
            }
        }
        // Listeners are registered before dialog.show(), so the compact show listener and the
        // large-sheet pre-draw listener see the first frame.
        configureDialog(dialog, view, compactLayout)
        dialog.window?.let { window -> applyWindowStyle(window) }
        dialog.window?.setSoftInputMode(
            android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
        )
        if (restoreAnimation) {
            dialog.window?.setWindowAnimations(
                cn.dalrinia.mobile.android.R.style.Animation_QW_SettingsRestore,
            )
        }
        // Back is handled on key up and returns true so the dialog does not treat it as a cancel;
        // other keys and the down event return false.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
                event.action == android.view.KeyEvent.ACTION_UP
            ) {
                view.handleBackPressed()
                true
            } else {
                false
            }
        }
        // The specific dialog is captured so that a late dismiss callback from a replaced dialog
        // is ignored by the identity check.
        dialog.setOnDismissListener { onDialogDismissed(dialog) }
        dialog.show()
    }

    fun onHostResume() {
        // A pending privacy return is handled first, so refreshPrivacy reaches the view that is
        // current after any restore.
        consumePendingRestore()
        sheetView?.refreshPrivacy()
    }

    fun deliverPermissionResults(result: Map<String, Boolean>) {
        // Resume handling runs first, so a pending privacy restore has been started before the
        // results reach the view.
        onHostResume()
        sheetView?.onPermissionResultFromPrivacy(result)
    }

    internal fun consumePendingRestore() {
        if (closed) return
        // The flag is read and cleared before the check, so each pending restore is consumed once;
        // the stored return is cleared only when the flag was set.
        val pending = stateHolder.restoreOnResume
        stateHolder.restoreOnResume = false
        if (!pending) return
        PrivacySettingsReturnStore.INSTANCE.clearPending(context)
        openPrivacyRestore()
    }

    fun dismissTemporarily() {
        // Because dismissSheet runs onDialogDismissed synchronously, the flag is seen there and
        // the session survives. The dialog's own later dismiss callback finds sheetDialog already
        // null and does nothing.
        dismissingTemporarily = true
        dismissSheet()
        dismissingTemporarily = false
    }

    fun forwardUri(uri: Uri) {
        // URIs arriving while no sheet is showing are dropped.
        if (!closed && isSheetShowing()) sheetView?.showAvatarCrop(uri)
    }

    fun deliverUris(uris: List<Uri>) {
        if (!closed && isSheetShowing()) sheetView?.updateFeedbackLogs(uris)
    }

    fun openFeedback() {
        if (closed) return
        if (!isSheetShowing()) {
            show(SettingsSheetView.Route.FEEDBACK)
        } else {
            sheetView?.showFeedback()
        }
    }

    fun openProfilePage() {
        if (closed) return
        if (!isSheetShowing()) {
            show(SettingsSheetView.Route.PROFILE)
        } else {
            sheetView?.showProfile()
        }
    }

    fun openPrivacy() {
        if (closed) return
        if (!isSheetShowing()) {
            // Cleans up any leftover non-showing dialog without clearing the session before
            // showing straight at the privacy route.
            dismissTemporarily()
            show(SettingsSheetView.Route.PRIVACY)
        } else {
            sheetView?.showPrivacy()
        }
    }

    /** Opens the privacy page after a pending privacy return was consumed. */
    private fun openPrivacyRestore() {
        if (closed) return
        if (!isSheetShowing()) {
            dismissTemporarily()
            show(SettingsSheetView.Route.PRIVACY)
        } else {
            sheetView?.showPrivacyWhenReady()
        }
    }

    fun dismissInstantly() {
        if (closed) return
        closed = true
        // Makes onDialogDismissed detach the view for handoff instead of closing it; window
        // animations are turned off before the dismiss.
        instantDismissal = true
        sheetDialog?.window?.setWindowAnimations(0)
        dismissSheet()
    }

    fun handleBackPress(): Boolean {
        // Returns false when there is no view or the sheet is hidden, so the caller handles back
        // itself.
        val view = sheetView ?: return false
        return if (isSheetShowing()) {
            view.handleBackPressed()
            true
        } else {
            false
        }
    }

    /** Whether the sheet is showing and its view can refresh its appearance in place. */
    fun canRefreshInPlace(): Boolean {
        return isSheetShowing() && sheetView?.canRefreshAppearanceInPlace == true
    }

    fun applyStyleIfShown(): Boolean {
        val sv = sheetView ?: return false
        // When the view cannot refresh in place, false is returned and the window is left
        // untouched.
        if (!sv.refreshAppearance()) return false
        sheetDialog?.window?.let { applyWindowStyle(it) }
        return true
    }

    private fun applyWindowStyle(window: android.view.Window) {
        // The large sheet gets the material background colour behind the navigation bar; the
        // compact sheet leaves it transparent.
        if (!compactLayout) {
            window.navigationBarColor =
                context.getColor(BackgroundStyle.MATERIAL.colorRes)
        } else {
            window.navigationBarColor = android.graphics.Color.TRANSPARENT
        }
        // Status and navigation bar icon appearance both follow the same resource flag.
        val lightBars = context.resources.getBoolean(cn.dalrinia.mobile.android.R.bool.qw_light_status_bar)
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = lightBars
            isAppearanceLightNavigationBars = lightBars
        }
    }

    fun isSheetShowing(): Boolean = sheetDialog?.isShowing == true

    /**
     * Runs the window handoff once [view] has been laid out and has no layout pending.
     */
    private fun attachLayoutWatcher(dialog: BottomSheetDialog, view: View) {
        // Used only for the compact sheet. It listens for both pre-draw and attach state, so a
        // detach removes it even if layout never settles.
        val watcher = object : ViewTreeObserver.OnPreDrawListener,
            View.OnAttachStateChangeListener {
            private fun unregister() {
                val observer = view.viewTreeObserver
                if (observer.isAlive) {
                    observer.removeOnPreDrawListener(this)
                }
                view.removeOnAttachStateChangeListener(this)
            }

            override fun onPreDraw(): Boolean {
                if (view.isLaidOut && !view.isLayoutRequested) {
                    unregister()
                    applyWindowHandoff(dialog, view)
                }
                // Always returns true, so no frame is held back, unlike the large-sheet listener.
                return true
            }

            override fun onViewAttachedToWindow(v: View) = Unit

            override fun onViewDetachedFromWindow(v: View) {
                unregister()
            }
        }
        view.viewTreeObserver.addOnPreDrawListener(watcher)
        view.addOnAttachStateChangeListener(watcher)
    }

    private fun configureDialog(dialog: BottomSheetDialog, view: View, compact: Boolean) {
        if (compact) {
            configureCompactDialog(dialog, view)
            return
        }
        setupLargeSheet(dialog, view, BackgroundStyle.MATERIAL)
        val listener = object : ViewTreeObserver.OnPreDrawListener,
            View.OnAttachStateChangeListener {
            private var firstPass = true

            private fun unregister() {
                val observer = view.viewTreeObserver
                if (observer.isAlive) {
                    observer.removeOnPreDrawListener(this)
                }
                view.removeOnAttachStateChangeListener(this)
            }

            override fun onPreDraw(): Boolean {
                // The first frame clears the sheet container background, requests a new layout and
                // is cancelled by returning false.
                if (firstPass) {
                    firstPass = false
                    dialog.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundColor(
                        Color.TRANSPARENT,
                    )
                    view.requestLayout()
                    return false
                }
                // Further frames are cancelled while a layout is still pending; the handoff runs
                // and drawing resumes on the first settled frame.
                if (view.isLayoutRequested) return false
                unregister()
                applyWindowHandoff(dialog, view)
                return true
            }

            override fun onViewAttachedToWindow(v: View) = Unit

            override fun onViewDetachedFromWindow(v: View) {
                unregister()
            }
        }
        view.addOnAttachStateChangeListener(listener)
        view.viewTreeObserver.addOnPreDrawListener(listener)
    }

    private fun configureCompactDialog(dialog: BottomSheetDialog, view: View) {
        dialog.setCanceledOnTouchOutside(true)
        // Centered sizing and the layout watcher run from the show listener, so they happen after
        // dialog.show() in show.
        dialog.setOnShowListener {
            SheetDialogHelper.setupCenteredSheetForSurface(
                dialog,
                view,
                SHEET_WIDTH,
                SHEET_HEIGHT,
                BackgroundStyle.MATERIAL,
            )
            attachLayoutWatcher(dialog, view)
        }
    }

    private fun dismissSheet() {
        // No-op when no dialog exists.
        val dialog = sheetDialog ?: return
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        // Called directly instead of waiting for the dismiss listener, so the fields are reset
        // before this method returns.
        onDialogDismissed(dialog)
    }

    private fun onDialogDismissed(dialog: BottomSheetDialog) {
        if (sheetDialog != dialog) return
        // During a configuration change, a pending refresh and a return marker are recorded, and
        // the view is detached instead of closed, so the session is kept.
        val recreating = (context as? Activity)?.isChangingConfigurations == true
        if (recreating) {
            stateHolder.markPendingRefresh()
            SettingsReturnMarker.mark(context)
        }
        // The order gives priority to instant or recreating dismissal. For example, a temporary
        // dismissal during a configuration change still detaches instead of calling
        // closeWithoutRestore.
        if (instantDismissal || recreating) {
            sheetView?.detachForWindowHandoff()
        } else if (dismissingTemporarily) {
            sheetView?.closeWithoutRestore()
        } else {
            sheetView?.close()
            stateHolder.clearSession()
        }
        // Only the per-dismissal flag is reset; closed stays set.
        instantDismissal = false
        sheetView = null
        sheetDialog = null
        compactLayout = false
    }

    /**
     * Hands the dialog window and settings view to the main activity's window binding,
     * as long as [dialog] and [view] are still the current ones.
     */
    private fun applyWindowHandoff(dialog: BottomSheetDialog, view: View) {
        // A handoff queued for a dialog or view that has since been replaced or dismissed is
        // ignored.
        if (sheetDialog != dialog || sheetView != view) return
        val window = dialog.window ?: return
        val settingsView = view as? SettingsSheetView ?: return
        val mainActivity = context as? MainActivity ?: return
        val binding = mainActivity.settingsWindowBinding ?: return
        binding.onRestoredSettingsReady(window, settingsView)
    }

    override fun close() {
        if (closed) return
        closed = true
        dismissSheet()
        // The session is kept when the activity is being recreated; otherwise it is cleared after
        // the sheet is dismissed.
        if ((context as? Activity)?.isChangingConfigurations == true) return
        stateHolder.clearSession()
    }

    /**
     * Read and reset in onDialogDismissed; only dismissInstantly sets it.
     */
    private var instantDismissal = false

    private companion object {
        const val SHEET_WIDTH = 540
        const val SHEET_HEIGHT = 758
    }
}
