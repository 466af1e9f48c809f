/*
 * Callback that asks the bridge to unpublish the publication with this id.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

class PublicationCancelAction(
    private val adapter: WebsiteSettingsAdapter,
    private val id: Long,
) : () -> Unit {
    override fun invoke() = adapter.bridge.unpublish(id)
}
