/*
 * Passes the text views with start and end Ints to showTextSelection and returns its Boolean as
 * is.
 */
package cn.dalrinia.mobile.android.biz.remotetask

internal class RemoteDetailPageAdapter5(private val receiver: RemoteDetailPage) :
    () -> Unit {
    override fun invoke() = receiver.showFiles()
}
