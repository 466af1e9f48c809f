/*
 * Zero-argument callback that calls the page's showFiles each time it is invoked.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import android.net.Uri

internal class RemoteDetailPageAdapter6(private val receiver: RemoteDetailPage) :
    (Uri) -> Unit {
    override fun invoke(target: Uri) = receiver.openLink(target)
}
