/*
 * Each call refreshes the controller; no details of the change are passed along.
 */
package cn.dalrinia.mobile.android.biz.remotetask

internal class AttachmentInputChangedRef(private val controller: RemoteDetailController) : () -> Unit {
    override fun invoke() {
        controller.refresh()
    }
}
