/*
 * Exposes the account access's isCurrent check as a no-argument Boolean function that is evaluated
 * again on every call.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.remotetask.adapter.RemoteAccountAccess

internal class AccessCurrentRef(private val access: RemoteAccountAccess) : () -> Boolean {
    override fun invoke(): Boolean = access.isCurrent()
}
