/*
 * Starts SidebarFeatureActivity for a sidebar destination only while the host activity is resumed,
 * the session is signed in and the home scope still matches the caller's. open fixes the opening
 * to DEFAULT and delegates to openWithOpening. openWithOpening checks these gates, runs
 * onBeforeOpen and picks a navigation transition. Inside the block given to bindEmptyStateAction,
 * it repeats the gates before launching. A failed re-check or launch dismisses the sidebar's
 * transition placeholder, and launch errors also log a category and show a toast through
 * showOpenFailure.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

import android.content.ActivityNotFoundException
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.session.SessionGate
import cn.dalrinia.mobile.android.biz.home.EmptyStatePageView
import cn.dalrinia.mobile.android.biz.home.HomeNavigationScope
import cn.dalrinia.mobile.android.biz.home.HomeNavigationTransition
import cn.dalrinia.mobile.android.biz.home.SidebarLeavePlaceholder
import unnamed.SidebarLeavePlaceholderViewKt.bindEmptyStateAction
import unnamed.toLogAttributes

internal object SidebarFeatureLauncher {

    /**
     * Same as openWithOpening with ExtensionPageOpening.DEFAULT; onLaunched defaults to a no-op.
     */
    fun open(
        activity: FragmentActivity,
        destination: SidebarFeatureDestination,
        sourceScope: HomeNavigationScope?,
        sidebarView: EmptyStatePageView?,
        onLaunched: () -> Unit = {},
        onBeforeOpen: () -> Unit,
    ): Boolean = openWithOpening(
        activity = activity,
        destination = destination,
        sourceScope = sourceScope,
        opening = ExtensionPageOpening.DEFAULT,
        sidebarView = sidebarView,
        onLaunched = onLaunched,
        onBeforeOpen = onBeforeOpen,
    )

    fun openWithOpening(
        activity: FragmentActivity,
        destination: SidebarFeatureDestination,
        sourceScope: HomeNavigationScope?,
        opening: ExtensionPageOpening,
        sidebarView: EmptyStatePageView?,
        onLaunched: () -> Unit = {},
        onBeforeOpen: () -> Unit,
    ): Boolean {
        // Every early return comes before onBeforeOpen, so onBeforeOpen never runs for a refused
        // open.
        if (activity.isFinishing || activity.isDestroyed || activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED).not()) return false
        val app = activity.application as? DalriNiaApplication ?: return false
        if (app.dependencies.sessionGate.status() != SessionGate.Status.SIGNED_IN) return false
        val dependencies = app.dependencies
        // A null sourceScope always refuses, since takeIf demands a non-null source equal to the
        // scope rebuilt from the session.
        val currentScope =
            HomeNavigationScope.Companion.fromSession(
                dependencies.sessionScope,
            dependencies.shutdownRegistry,
            ).takeIf { sourceScope != null && it == sourceScope } ?: return false

        onBeforeOpen()
        val leadingMode = opening.leadingMode
        // Capture the shared-element transition from the sidebar placeholder.
        val transition = if (leadingMode == ExtensionLeadingMode.SIDEBAR && sidebarView != null) {
            sidebarView.transitionFor(SidebarLeavePlaceholder.EXTENSION)
                ?: HomeNavigationTransition.DIRECT
        } else {
            HomeNavigationTransition.DIRECT
        }
        // Starts true; the block sets it false on a failed re-check or launch, and the value is
        // read after bindEmptyStateAction returns.
        var launched = true
        bindEmptyStateAction(sidebarView) {
            // Re-check the launch gate before starting the page.
            val latestScope = HomeNavigationScope.Companion.fromSession(
                dependencies.sessionScope,
                dependencies.shutdownRegistry,
            )
            // State may have changed since the first gate, so the same conditions are checked
            // again, this time against a freshly built scope.
            if (
                activity.isFinishing ||
                activity.isDestroyed ||
                !activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) ||
                app.dependencies.sessionGate.status() != SessionGate.Status.SIGNED_IN ||
                latestScope != sourceScope
            ) {
                sidebarView?.dismissTransitionPlaceholder()
                launched = false
                return@bindEmptyStateAction
            }
            try {
                activity.startActivity(
                    SidebarFeatureActivity.createIntent(
                        activity,
                        destination,
                        sourceScope,
                        opening,
                        transition,
                    ),
                )
                // Passing 0 for both animations suppresses the default window animation in SIDEBAR
                // mode, where the transition came from the sidebar placeholder.
                if (leadingMode == ExtensionLeadingMode.SIDEBAR) {
                    @Suppress("DEPRECATION")
                    activity.overridePendingTransition(
                        0,
                        0,
                    )
                }
                // onLaunched runs only after startActivity returned without one of the caught
                // exceptions.
                onLaunched()
                launched = true
            } catch (error: ActivityNotFoundException) {
                // Each failure dismisses the placeholder, reports a distinct category and marks
                // the launch as failed.
                sidebarView?.dismissTransitionPlaceholder()
                showOpenFailure(activity, "activity_not_found")
                launched = false
            } catch (error: SecurityException) {
                sidebarView?.dismissTransitionPlaceholder()
                showOpenFailure(activity, "security_rejected")
                launched = false
            }
        }
        return launched
    }

    /**
     * Logs a warning under the home_navigation target with the given category, then shows the
     * sidebar_open_failed string as a short toast.
     */
    private fun showOpenFailure(activity: FragmentActivity, category: String) {
        Log.warn(
            message = "Sidebar page could not open; source restored for retry",
            target = "home_navigation",
            fields = toLogAttributes("category" to category),
        )
        Toast.makeText(activity, R.string.sidebar_open_failed, Toast.LENGTH_SHORT).show()
    }
}
