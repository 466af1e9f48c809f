/*
 * A closeable whose close does nothing, shared through EMPTY.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

internal class NoOpCloseable : AutoCloseable {
    override fun close() {}

    companion object {
        val EMPTY = NoOpCloseable()
    }
}
