/*
 * No-argument function object; each invocation calls requestSignOut on the held gate.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.state

import cn.dalrinia.mobile.android.base.session.SessionGate

private class SignOutRequest(
    private val gate: SessionGate,
) : () -> Unit {
    override fun invoke() {
        gate.requestSignOut()
    }
}
