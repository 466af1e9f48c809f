/*
 * Forwards a Uri target to the page's openLink as a one-argument callback.
 */
package cn.dalrinia.mobile.android.biz.remotetask

internal class RemoteDetailPageAdapter7(private val receiver: RemoteDetailPage) :
    (String) -> Unit {
    override fun invoke(target: String) = receiver.openRuntimeUrl(target)
}
