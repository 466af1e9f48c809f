/*
 * Callback that closes access for the captured item id through the adapter's bridge.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

internal class RemoveAccessAction(
    private val adapter: WebsiteSettingsAdapter,
    private val id: Long,
) : Function0<Unit> {
    override fun invoke() = adapter.bridge.onCloseAccess(id)
}
