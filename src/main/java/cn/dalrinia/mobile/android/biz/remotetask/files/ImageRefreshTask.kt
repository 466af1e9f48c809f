/*
 * Runnable that shows the request in the image viewer only if the view still displays the captured
 * version and is current; otherwise it does nothing.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import android.widget.ImageView
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer
import unnamed.QWImageViewerRequest

internal class ImageRefreshTask(
    private val version: Long,
    private val view: RemoteFilePreviewView,
    private val viewer: QWImageViewer,
    private val imageView: ImageView,
    private val request: QWImageViewerRequest,
) : Runnable {
    override fun run() {
        if (version == view.currentVersion && view.isCurrent()) {
            viewer.show(imageView, request)
        }
    }
}
