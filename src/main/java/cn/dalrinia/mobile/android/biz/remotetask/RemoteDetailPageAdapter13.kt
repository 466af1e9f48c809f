/*
 * Passes each timeline installation unchanged to the page's listInstalled, as a one-argument
 * callback.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import unnamed.ChatTimelineInstallation

internal class RemoteDetailPageAdapter13(private val receiver: RemoteDetailPage) :
    (ChatTimelineInstallation) -> Unit {
    override fun invoke(installation: ChatTimelineInstallation) = receiver.listInstalled(installation)
}
