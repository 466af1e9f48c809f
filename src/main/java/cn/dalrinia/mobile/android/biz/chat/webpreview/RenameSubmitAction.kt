/*
 * Callback that sends the entered text to the bridge as the new name for this id.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

class RenameSubmitAction(
    private val adapter: WebsiteSettingsAdapter,
    private val id: Long,
) : (String) -> Unit {
    override fun invoke(name: String) {
        adapter.bridge.rename(id, name)
    }
}
