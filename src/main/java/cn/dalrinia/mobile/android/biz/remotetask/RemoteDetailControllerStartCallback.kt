/*
 * A no-argument callback that starts the controller's load each time it is invoked.
 */
package cn.dalrinia.mobile.android.biz.remotetask

internal class RemoteDetailControllerStartCallback(
    private val controller: RemoteDetailController,
) : () -> Unit {
    override fun invoke() {
        controller.load()
    }
}
