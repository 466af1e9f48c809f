/*
 * Fetches groups from the session and returns its result unchanged.
 */
package cn.dalrinia.mobile.android.biz.login

import unnamed.LoginSession
import unnamed.LoginSession2

internal suspend fun loadPhoneVerificationGroups(session: LoginSession): LoginSession2 =
    session.fetchGroups()
