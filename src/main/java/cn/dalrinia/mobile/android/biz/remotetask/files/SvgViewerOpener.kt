/*
 * Opener that reports ready at once with null and returns NoOpCloseable.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

private object SvgViewerOpener : (String, (String?) -> Unit) -> AutoCloseable {
    override fun invoke(path: String, onReady: (String?) -> Unit): AutoCloseable {
        onReady(null)
        return NoOpCloseable
    }
}
