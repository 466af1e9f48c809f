/*
 * Forwards a ready revision to the rendering's onReady hook only when the store still treats that
 * revision, read as a Long, as current.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteFilePreviewView.RemoteHtmlRendering

internal class RemoteHtmlRenderingCallback(
    private val rendering: RemoteHtmlRendering,
) : (ULong) -> Unit {
    override operator fun invoke(revision: ULong) {
        if (rendering.store.isCurrent(revision.toLong())) {
            rendering.onReady?.invoke(revision)
        }
    }
}
