/*
 * Delegates to the session's device fetch and returns its result directly.
 */
package cn.dalrinia.mobile.android.biz.login

import unnamed.LoginSession
import unnamed.LoginSession2

internal suspend fun resendBindingCode(session: LoginSession): LoginSession2 = session.fetchDevices()
