/*
 * Triggers the remote home controller's snapshot refresh as a no-argument callback.
 */
package cn.dalrinia.mobile.android.biz.home.remote

/** 刷新远程协作快照。 */
class RefreshSnapshotAction(
    private val controller: HomeRemoteController,
) : () -> Unit {
    override fun invoke() {
        controller.refreshSnapshot()
    }
}
