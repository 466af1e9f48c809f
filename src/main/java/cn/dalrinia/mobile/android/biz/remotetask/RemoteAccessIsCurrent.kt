/*
 * Reports whether the wrapped remote account access is current, as a no-argument Boolean function.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.remotetask.adapter.RemoteAccountAccess

internal class RemoteAccessIsCurrent(
    private val access: RemoteAccountAccess,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return access.isCurrent()
    }
}
