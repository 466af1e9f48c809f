/*
 * Click listener that refreshes a publication, then reloads the snapshot and redraws the sheet.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

import android.view.View

class PublicationRefreshClickListener(
    private val adapter: WebsiteSettingsAdapter,
    private val id: Long,
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.bridge.refreshPublication(id)
        // The snapshot is read again after the refresh, so the render below sees the refreshed
        // state.
        adapter.pageState = adapter.bridge.currentSnapshot()
        // If the new snapshot has no publication, the sheet is hidden instead.
        adapter.pageState?.publication?.let(adapter::renderPublication) ?: adapter.hideSheet()
    }
}
