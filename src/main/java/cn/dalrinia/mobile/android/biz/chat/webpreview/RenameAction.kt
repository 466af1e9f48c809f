/*
 * Callback that starts renaming the item with this id through the bridge.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

class RenameAction(
    private val adapter: WebsiteSettingsAdapter,
    private val id: Long,
) : () -> Unit {
    override fun invoke() = adapter.bridge.beginRename(id)
}
