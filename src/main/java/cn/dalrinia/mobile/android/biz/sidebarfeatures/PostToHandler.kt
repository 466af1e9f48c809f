/*
 * Queues each given Runnable on the wrapped Handler instead of running it at once; the boolean
 * result of post is discarded.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

import android.os.Handler

internal class PostToHandler(
    private val handler: Handler
) : (Runnable) -> Unit {
    override fun invoke(runnable: Runnable) {
        handler.post(runnable)
    }
}
