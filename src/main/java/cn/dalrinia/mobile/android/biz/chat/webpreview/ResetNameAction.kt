/*
 * Callback asking the adapter's bridge to reset the name for the captured item id.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

internal class ResetNameAction(
    private val adapter: WebsiteSettingsAdapter,
    private val id: Long,
) : Function0<Unit> {
    override fun invoke() = adapter.bridge.onResetName(id)
}
