package cn.dalrinia.mobile.android.biz.remotetask.files

/**
 * Shared closeable for when there is nothing to release; close may be called any number of times.
 * Java reads the shared instance as INSTANCE.
 */
object NoOpCloseable : AutoCloseable {
    override fun close() = Unit

    /**
     * Shared instance; close has no effect, so reuse is fine.
     */
    val EMPTY: AutoCloseable = this
}
