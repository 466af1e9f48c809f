package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.remotetask.adapter.RemoteAccountAccess

/** Reports whether the bound account is still the current one. */
internal class IsCurrentReference(access: RemoteAccountAccess) : () -> Boolean {
    private val access = access

    override fun invoke(): Boolean {
        // Asked afresh on every call, so nothing is cached between checks.
        return access.isCurrent()
    }
}
