package unnamed

import cn.dalrinia.mobile.android.biz.home.ScheduledResultRootDestination

/** The result root the scheduled tasks screen has still to open; cleared when the action runs. */
object ScheduledResultRootStore {
    var pending: ScheduledResultRootDestination? = null
}
