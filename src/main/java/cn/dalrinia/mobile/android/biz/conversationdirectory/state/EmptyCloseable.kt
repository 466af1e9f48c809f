/*
 * Private AutoCloseable singleton whose close does nothing.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.state

private object EmptyCloseable : AutoCloseable {
    override fun close() = Unit
}
