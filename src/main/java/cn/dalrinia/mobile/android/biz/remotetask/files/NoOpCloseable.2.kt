package cn.dalrinia.mobile.android.biz.remotetask.files

internal class NoOpCloseable : AutoCloseable {
    override fun close() {
    }

    /**
     * Shared instance; close has no effect, so reuse is fine.
     */
    companion object {
        val EMPTY: AutoCloseable = NoOpCloseable()
    }
}
