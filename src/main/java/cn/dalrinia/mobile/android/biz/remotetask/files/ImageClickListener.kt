/*
 * A click listener that opens the image viewer with its stored image view and request, ignoring
 * which view was clicked.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import android.view.View
import android.widget.ImageView
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer
import unnamed.QWImageViewerRequest

private class ImageClickListener(
    private val viewer: QWImageViewer,
    private val image: ImageView,
    private val request: QWImageViewerRequest,
) : View.OnClickListener {
    override fun onClick(view: View) {
        viewer.show(image, request)
    }
}
