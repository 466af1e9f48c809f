/*
 * Callback that opens password recovery for this id through the adapter's showRecovery.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

import com.alibaba.dalrinia.core.WebsiteSettingsKind

class PasswordRecoveryAction(
    private val adapter: WebsiteSettingsAdapter,
    private val id: Long,
) : () -> Unit {
    override fun invoke() {
        // The recovery action is passed only when the password snapshot's editingId equals id.
        // Otherwise null is passed.
        adapter.showRecovery(WebsiteSettingsKind.PASSWORD, id, adapter.pageState?.let { state -> state.password?.takeIf { snapshot -> snapshot.editingId == id }?.presentation?.recoveryAction })
    }
}
