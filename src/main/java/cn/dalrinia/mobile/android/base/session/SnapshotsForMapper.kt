/*
 * Exposes the session's localUser as its snapshot, read again on each access.
 */
package cn.dalrinia.mobile.android.base.session

import unnamed.LoginSession

internal val LoginSession.snapshots: LoginSnapshot
    get() = localUser
