package cn.dalrinia.mobile.android.base.session

import unnamed.LocalLoginSessionSnapshot
import unnamed.LoginSession

/**
 * Falls back to fetching directly when there is no store or runLifecycle yields null.
 */
suspend fun LoginSession.authenticationRestartNotices(store: LoginFlowSnapshotStore?): LocalLoginSessionSnapshot =
    store?.runLifecycle { session -> session.fetchNotices() } ?: fetchNotices()
