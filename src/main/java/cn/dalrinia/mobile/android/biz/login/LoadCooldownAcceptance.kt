/*
 * Fetches roles while binding a phone and contacts otherwise, returning the session's result.
 */
package cn.dalrinia.mobile.android.biz.login

import unnamed.LoginSession
import unnamed.LoginSession2

internal suspend fun loadCooldownAcceptance(
    session: LoginSession,
    inBinding: Boolean
): LoginSession2 = if (inBinding) session.fetchRoles() else session.fetchContacts()
