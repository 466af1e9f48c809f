/*
 * Defers an image-viewer launch and shows the image only if the view's revision still equals the
 * one captured at construction.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import android.widget.ImageView
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer
import unnamed.QWImageViewerRequest

private class RevisionCheckRunnable(
    private val revision: Long,
    private val view: RemoteFilePreviewView,
    private val viewer: QWImageViewer,
    private val image: ImageView,
    private val request: QWImageViewerRequest,
) : Runnable {
    override fun run() {
        // Stale runs are skipped: a captured revision of 3 with the view now at 4 does not show.
        if (revision == RemoteFilePreviewView.currentRevision(view)) {
            viewer.show(image, request)
        }
    }
}
