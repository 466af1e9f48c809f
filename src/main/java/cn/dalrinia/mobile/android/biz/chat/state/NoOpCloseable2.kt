/*
 * An AutoCloseable whose close does nothing; NO_OP is one shared instance.
 */
package cn.dalrinia.mobile.android.biz.chat.state

class NoOpCloseable2 : AutoCloseable {
    override fun close() = Unit

    companion object {
        val NO_OP = NoOpCloseable2()
    }
}
