/*
 * Callback that redraws the current publication from the adapter's page state, doing nothing when
 * either is null.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

class CancelPublicationRender(
    private val adapter: WebsiteSettingsAdapter,
) : () -> Unit {
    override fun invoke() {
        adapter.pageState?.publication?.let(adapter::renderPublication)
    }
}
