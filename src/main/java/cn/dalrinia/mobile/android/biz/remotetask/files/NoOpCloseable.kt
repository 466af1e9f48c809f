package cn.dalrinia.mobile.android.biz.remotetask.files

class NoOpCloseable : AutoCloseable {
    override fun close() = Unit

    companion object {
        /**
         * JvmField lets Java read INSTANCE directly, without going through Companion.
         */
        @JvmField
        val INSTANCE: NoOpCloseable = NoOpCloseable()
    }
}
