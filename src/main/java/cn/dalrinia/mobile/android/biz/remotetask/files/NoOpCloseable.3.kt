package cn.dalrinia.mobile.android.biz.remotetask.files

/**
 * Shared closeable for when there is nothing to release; close may be called any number of times.
 */
internal object NoOpCloseable : AutoCloseable {
    override fun close() = Unit
}
