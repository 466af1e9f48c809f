/*
 * Singleton AutoCloseable whose close does nothing, for places needing a closeable.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

object EmptyCloseable : AutoCloseable {
    override fun close() {
    }
}
