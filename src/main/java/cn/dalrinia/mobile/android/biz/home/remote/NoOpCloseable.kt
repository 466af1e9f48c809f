/*
 * A closeable whose close does nothing, shared through one EMPTY instance.
 */
package cn.dalrinia.mobile.android.biz.home.remote

/** 空操作的关闭句柄。 */
class NoOpCloseable : AutoCloseable {
    override fun close() = Unit

    companion object {
        @JvmField
        val EMPTY = NoOpCloseable()
    }
}
