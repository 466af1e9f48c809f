/*
 * Provides a shared AutoCloseable whose close call does nothing.
 */
package cn.dalrinia.mobile.android.biz.chat.state

/**
 * 无操作的 AutoCloseable。
 */
val NO_OP_GUARD_SIX: AutoCloseable = object : AutoCloseable {
    override fun close() = Unit
}
