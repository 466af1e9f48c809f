/*
 * Internal AutoCloseable singleton whose close has no effect, however often called.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.state

internal object NoOpCloseable : AutoCloseable {
    override fun close() = Unit
}
