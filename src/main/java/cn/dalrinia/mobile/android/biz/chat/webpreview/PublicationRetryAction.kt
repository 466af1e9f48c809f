/*
 * Callback that asks the bridge to publish the item with this id.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

class PublicationRetryAction(
    private val adapter: WebsiteSettingsAdapter,
    private val id: Long,
) : () -> Unit {
    override fun invoke() = adapter.bridge.publish(id)
}
