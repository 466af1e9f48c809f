/*
 * For each website snapshot, reports its revision with the adapter's site id to the bridge's
 * publication password row handler.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

import unnamed.WebsiteSnapshot

internal class PasswordSnapshotHandler(
    private val adapter: WebsiteSettingsAdapter,
) : (WebsiteSnapshot) -> Unit {
    override fun invoke(snapshot: WebsiteSnapshot) = adapter.bridge.onPublicationPasswordRow(snapshot.revision, adapter.siteId)
}
