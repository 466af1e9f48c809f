/*
 * Ignores the given string, reports null to onClosed at once, and returns an empty closeable.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

internal object ImageViewerFactory : (String, (String?) -> Unit) -> AutoCloseable {
    override fun invoke(
        bitmap: String,
        onClosed: (String?) -> Unit,
    ): AutoCloseable {
        onClosed(null)
        return NoOpCloseable.EMPTY
    }
}
