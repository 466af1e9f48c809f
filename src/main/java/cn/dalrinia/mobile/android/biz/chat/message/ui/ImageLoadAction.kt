/*
 * An image loader that never loads: it passes a null source to onResult before returning, so the
 * result arrives before the caller holds the handle, and the handle's close does nothing.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import cn.dalrinia.mobile.android.base.imageloading.ImageSource

internal object ImageLoadAction : (String, (ImageSource?) -> Unit) -> AutoCloseable {
    override fun invoke(url: String, onResult: (ImageSource?) -> Unit): AutoCloseable {
        onResult(null)
        return NoOpCloseable
    }

    private object NoOpCloseable : AutoCloseable {
        override fun close() = Unit
    }
}
