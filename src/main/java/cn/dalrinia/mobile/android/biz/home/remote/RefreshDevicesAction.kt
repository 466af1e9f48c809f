/*
 * Triggers the remote home controller's device refresh as a no-argument callback.
 */
package cn.dalrinia.mobile.android.biz.home.remote

/** 刷新远程协作设备。 */
class RefreshDevicesAction(
    private val controller: HomeRemoteController,
) : () -> Unit {
    override fun invoke() {
        controller.refreshDevices()
    }
}
