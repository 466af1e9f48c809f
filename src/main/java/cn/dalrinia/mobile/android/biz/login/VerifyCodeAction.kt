package cn.dalrinia.mobile.android.biz.login

import unnamed.LoginCallResult
import unnamed.LoginSession

private class VerifyCodeAction(
    private val code: String,
) : suspend (LoginSession) -> LoginCallResult {
    /**
     * Forwards code unchanged to the session and returns its result as-is.
     */
    override suspend fun invoke(session: LoginSession): LoginCallResult = session.updateNickname(code)
}
