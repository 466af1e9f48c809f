/*
 * Fetches notices inside the store's lifecycle, or directly when there is no store or that call
 * yields null.
 */
package cn.dalrinia.mobile.android.base.session

import unnamed.LoginSession

internal suspend fun LoginSession.authenticationRestartNotices(store: LoginFlowSnapshotStore?): LoginSnapshot =
    store?.runLifecycle { session -> session.fetchNotices() } ?: fetchNotices()
