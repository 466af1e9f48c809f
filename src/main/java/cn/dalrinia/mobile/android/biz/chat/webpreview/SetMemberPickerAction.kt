/*
 * Callback asking the adapter's bridge to open the member picker for the captured item id.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

internal class SetMemberPickerAction(
    private val adapter: WebsiteSettingsAdapter,
    private val id: Long,
) : Function0<Unit> {
    override fun invoke() = adapter.bridge.onOpenMemberPicker(id)
}
