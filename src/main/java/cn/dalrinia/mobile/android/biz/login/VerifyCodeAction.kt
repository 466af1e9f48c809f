/*
 * Suspending action that passes the stored code to the session's updateNickname and returns the
 * resulting snapshot.
 */
package cn.dalrinia.mobile.android.biz.login

import cn.dalrinia.mobile.android.base.session.LoginSnapshot as LoginCallResult
import unnamed.LoginSession

internal class VerifyCodeAction(
    private val code: String,
) : suspend (LoginSession) -> LoginCallResult {
    override suspend fun invoke(session: LoginSession): LoginCallResult = session.updateNickname(code)
}
