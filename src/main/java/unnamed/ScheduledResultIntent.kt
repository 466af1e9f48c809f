package unnamed

import android.content.Context
import android.content.Intent
import cn.dalrinia.mobile.android.biz.home.HomeNavigationIntent
import cn.dalrinia.mobile.android.biz.home.HomeNavigationScope
import cn.dalrinia.mobile.android.biz.home.ScheduledResultRootDestination

/**
 * The result the home screen hands back to the schedules screen: the sidebar page to return to, with the home
 * scope it was built under (the same scope extras as HomeNavigationIntent), so ScheduledResultRootExtras can drop
 * a result from another session or workspace.
 */
object ScheduledResultIntent {
    const val DESTINATION_EXTRA = "cn.dalrinia.mobile.android.scheduled_result.destination"

    @JvmStatic
    fun create(context: Context, scope: HomeNavigationScope, destination: ScheduledResultRootDestination): Intent =
        Intent().setPackage(context.packageName)
            .putExtra(HomeNavigationIntent.PROCESS_EXTRA, scope.processMarker)
            .putExtra(HomeNavigationIntent.SESSION_GENERATION_EXTRA, scope.sessionGeneration)
            .putExtra(HomeNavigationIntent.WORKSPACE_GENERATION_EXTRA, scope.workspaceGeneration)
            .putExtra(DESTINATION_EXTRA, destination.name)
}
