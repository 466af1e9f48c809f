package cn.dalrinia.mobile.android.biz.remotetask.history

import unnamed.DesktopSession

/**
 * A history entry is confirmed once the desktop has stamped it (its update time is known); an
 * entry the list holds before that can still be replaced at the same revision (GUESS: the record
 * has no other flag, and only the two times are nullable). Read by RemoteHistoryController's
 * snapshot merge.
 */
internal val DesktopSession.confirmed: Boolean get() = updatedAt != null
