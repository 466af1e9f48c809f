/*
 * Reports true to the wrapped callback only if matched is true, the page is interactive, and its
 * streamKey still equals stream.
 */
package cn.dalrinia.mobile.android.biz.remotetask

internal class StreamMatchCallback(
    private val callback: (Boolean) -> Unit,
    private val page: RemoteDetailPage,
    private val stream: String,
) : (Boolean) -> Unit {
    override fun invoke(matched: Boolean) {
        callback(matched && page.isInteractive && stream==page.streamKey)
    }
}
