/*
 * Passes a page-visible action's instance id and source to the session's login-page opener.
 */
package cn.dalrinia.mobile.android.biz.login

import unnamed.LoginSession

internal class ReportPageVisible(
    private val action: LoginAction.PageVisible
) : (LoginSession) -> Unit {
    override fun invoke(session: LoginSession) {
        session.openLoginPage(action.instanceId, action.source)
    }
}
