package unnamed

import com.alibaba.dalrinia.core.MemberAction
import com.alibaba.dalrinia.core.WebsitePermissionSubscription

/** A desktop website's permission (DesktopRemoteWebsitePermissionBridge): apply a choice, its current state, follow its changes, dismiss it. */
interface WebsitePermissionSource {
    suspend fun applyIntent(intent: MemberAction)

    fun snapshot(): WebsitePermission

    suspend fun subscribe(observer: ChangeListener2): WebsitePermissionSubscription

    fun dismiss()
}
