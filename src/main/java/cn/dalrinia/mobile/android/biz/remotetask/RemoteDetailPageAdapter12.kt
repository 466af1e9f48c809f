/*
 * Forwards a channel and a ULong sequence to the page's releaseWidgetSheet and returns nothing.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import kotlin.ULong

internal class RemoteDetailPageAdapter12(private val receiver: RemoteDetailPage) :
    (String, ULong) -> Unit {
    override fun invoke(channel: String, sequence: ULong) = receiver.releaseWidgetSheet(channel, sequence)
}
