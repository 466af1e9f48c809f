/*
 * Invoking it calls dismiss on the viewer given at construction; it takes no arguments and returns
 * nothing.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer

/** 关闭图片查看器。 */
internal class ImageViewerDismisser(
    private val viewer: QWImageViewer,
) : () -> Unit {
    override fun invoke() = viewer.dismiss()
}
