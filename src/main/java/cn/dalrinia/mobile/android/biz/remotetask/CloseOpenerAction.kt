/*
 * Wraps a cached external file opener that may be null as a no-argument close action.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.base.download.CachedExternalFileOpener

/** Closes the opener, if there is one. */
internal class CloseOpenerAction(opener: CachedExternalFileOpener?) : () -> Unit {
    private val opener = opener

    override fun invoke() {
        // With a null opener, each call does nothing.
        val sealed = opener
        if (sealed != null) {
            sealed.close()
        }
    }
}
