/*
 * Callback that asks the adapter's bridge to cancel renaming the item with this id.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

class CancelRenameAction(
    private val adapter: WebsiteSettingsAdapter,
    private val id: Long,
) : () -> Unit {
    override fun invoke() {
        adapter.bridge.cancelRename(id)
    }
}
