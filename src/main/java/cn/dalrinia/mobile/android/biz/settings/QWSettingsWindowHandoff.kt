package cn.dalrinia.mobile.android.biz.settings

import android.app.Activity
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.ViewModel
import cn.dalrinia.mobile.android.biz.home.HomeNavigationScope

/**
 * Carries an open settings sheet across the home activity's rebuild after a language or
 * appearance change: the handoff starts in the sheet, the activity recreates, and the restored
 * sheet ends it. Kept in the activity's ViewModel store so it outlives the recreated instance; each
 * instance binds its window with [bindWindow] (the container it
 * shows the home page in is not needed for that). A handoff belongs to the navigation scope it started
 * under and is dropped when that scope is gone.
 */
internal class QWSettingsWindowHandoff : ViewModel() {
    enum class CancelReason { OWNER_INVALID, SETTINGS_CLOSED }

    private var active = false
    private var awaitingSettings = false
    private var scope: HomeNavigationScope? = null

    fun bindWindow(
        activity: Activity,
        targetContainer: ViewGroup,
        scopeProvider: () -> HomeNavigationScope?,
    ): WindowBinding = WindowBinding(activity, scopeProvider)

    inner class WindowBinding internal constructor(
        private val activity: Activity,
        private val scopeProvider: () -> HomeNavigationScope?,
    ) {
        private var closed = false

        fun isHandoffActive(): Boolean = !closed && active

        /** Starts a handoff and runs [apply]; a failed apply ends it again. */
        fun prepareHandoff(window: Window, view: SettingsSheetView, apply: () -> Boolean): Boolean {
            if (!begin()) return apply()
            val applied = apply()
            if (!applied) end(clearPendingRestore = true)
            return applied
        }

        /** The sheet changed the appearance: the rebuild that follows carries the sheet over. */
        fun deferOrRecreate(window: Window, view: SettingsSheetView) {
            begin()
        }

        /** True when a running handoff took over the rebuild (it calls [recreate] itself). */
        fun deferOrRecreate(recreate: () -> Unit): Boolean {
            if (!isHandoffActive() || activity.isFinishing) return false
            awaitingSettings = true
            recreate()
            return true
        }

        /** Leaving the app (not a configuration change) ends a running handoff; the restore stays. */
        fun onAppBackgrounded(changingConfigurations: Boolean) {
            if (!changingConfigurations && isHandoffActive()) end(clearPendingRestore = false)
        }

        fun markAwaitingSettings() {
            if (!closed) awaitingSettings = true
        }

        /** The restored sheet is shown in the new window: the handoff of the same scope is done. */
        fun onRestoredSettingsReady(window: Window, view: SettingsSheetView) {
            if (closed || !awaitingSettings) return
            if (scope != null && scope != scopeProvider()) {
                cancel(CancelReason.OWNER_INVALID, true)
                return
            }
            end(clearPendingRestore = true)
        }

        fun cancel(reason: CancelReason, clearPendingRestore: Boolean) {
            end(clearPendingRestore)
        }

        /** This window is gone; the handoff itself stays for the next instance. */
        fun close() {
            closed = true
        }

        private fun begin(): Boolean {
            val current = scopeProvider() ?: return false
            if (closed) return false
            active = true
            scope = current
            return true
        }

        private fun end(clearPendingRestore: Boolean) {
            active = false
            if (clearPendingRestore) {
                awaitingSettings = false
                scope = null
            }
        }
    }
}
