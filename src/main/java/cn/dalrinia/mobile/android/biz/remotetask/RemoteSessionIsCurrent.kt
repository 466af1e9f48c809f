/*
 * Exposes the account access's isCurrent check as a no-argument Boolean function, asking it again
 * on each call.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.remotetask.adapter.RemoteAccountAccess

internal class RemoteSessionIsCurrent(
    private val receiver: RemoteAccountAccess,
) : () -> Boolean {
    override fun invoke(): Boolean = receiver.isCurrent()
}
