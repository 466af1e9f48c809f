/*
 * Rebuilds the home scope from the intent's extras and compares it with the caller's scope before
 * looking the destination name up among the enum constants.
 */
package unnamed

import android.content.Intent
import cn.dalrinia.mobile.android.biz.home.HomeNavigationIntent
import cn.dalrinia.mobile.android.biz.home.HomeNavigationScope
import cn.dalrinia.mobile.android.biz.home.ScheduledResultRootDestination

/** Reads back what ScheduledResultIntent.create wrote: the destination, or null when the scope is not the current one. */
object ScheduledResultRootExtras {
    @JvmStatic
    fun parseResultRoot(intent: Intent, expectedScope: HomeNavigationScope): ScheduledResultRootDestination? {
        // Absent extras become an empty marker and -1 generations, so a bare intent still yields a
        // scope to check.
        val scope = HomeNavigationScope(
            intent.getStringExtra(HomeNavigationIntent.PROCESS_EXTRA) ?: "",
            intent.getLongExtra(HomeNavigationIntent.SESSION_GENERATION_EXTRA, -1L),
            intent.getLongExtra(HomeNavigationIntent.WORKSPACE_GENERATION_EXTRA, -1L),
        )
        if (!scope.isValid() || scope != expectedScope) return null
        val name = intent.getStringExtra(ScheduledResultIntent.DESTINATION_EXTRA)
        // An absent or unknown name gives null too.
        return ScheduledResultRootDestination.values().firstOrNull { it.name == name }
    }
}
