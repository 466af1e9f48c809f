/*
 * Forwards a text-message action request to showMessageActions and returns its Boolean result
 * unchanged.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import android.widget.TextView

internal class RemoteDetailPageAdapter4(private val receiver: RemoteDetailPage) :
    (List<TextView>, Int, Int) -> Boolean {
    override fun invoke(texts: List<TextView>, start: Int, end: Int): Boolean = receiver.showTextSelection(texts, start, end)
}
