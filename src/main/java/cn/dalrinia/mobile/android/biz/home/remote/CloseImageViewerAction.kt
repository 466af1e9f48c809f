/*
 * Wraps closing the remote home image viewer as a no-argument callback.
 */
package cn.dalrinia.mobile.android.biz.home.remote

import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer

/** 关闭远程首页图片查看器。 */
class CloseImageViewerAction(
    private val viewer: QWImageViewer,
) : () -> Unit {
    override fun invoke() {
        viewer.close()
    }
}
