/*
 * Refreshes the controller's UI only when the captured snapshot and the profile's device id yield
 * home facts that differ from the controller's last facts.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import unnamed.CatalogCommand

internal class RemoteDetailSnapshotCheck(
    private val snapshot: CatalogCommand,
    private val controller: RemoteDetailController,
) : () -> Unit {
    override fun invoke() {
        val next = RemoteDetailHomeFacts.derive(snapshot, controller.profile.deviceId)
        if (next != controller.lastFacts) {
            controller.refreshUi()
        }
    }
}
