/*
 * A text loader that loads nothing: it passes null to onResult before returning, ignores the url
 * and root, and returns a handle whose close does nothing.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

internal object TextLoadAction : (String, String, (String?) -> Unit) -> AutoCloseable {
    override fun invoke(url: String, allowedRoot: String, onResult: (String?) -> Unit): AutoCloseable {
        onResult(null)
        return NoOpCloseable
    }

    private object NoOpCloseable : AutoCloseable {
        override fun close() = Unit
    }
}
