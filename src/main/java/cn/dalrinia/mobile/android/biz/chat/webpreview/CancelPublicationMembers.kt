/*
 * Callback that tells the adapter's bridge to stop member editing for the publication with this
 * id.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

class CancelPublicationMembers(
    private val adapter: WebsiteSettingsAdapter,
    private val id: Long,
) : () -> Unit {
    override fun invoke() = adapter.bridge.setMembersEditing(id, false)
}
