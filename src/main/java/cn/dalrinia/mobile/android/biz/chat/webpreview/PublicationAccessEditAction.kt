/*
 * Callback that puts the bridge into access editing for the publication with this id.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

class PublicationAccessEditAction(
    private val adapter: WebsiteSettingsAdapter,
    private val id: Long,
) : () -> Unit {
    override fun invoke() = adapter.bridge.setAccessEditing(id, true)
}
