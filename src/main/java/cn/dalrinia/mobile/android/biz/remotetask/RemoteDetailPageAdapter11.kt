/*
 * Forwards a channel, a ULong sequence and an action string, in that order, to the page's
 * showWidgetAction.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import kotlin.ULong

internal class RemoteDetailPageAdapter11(private val receiver: RemoteDetailPage) :
    (String, ULong, String) -> Unit {
    override fun invoke(channel: String, sequence: ULong, action: String) = receiver.showWidgetAction(channel, sequence, action)
}
