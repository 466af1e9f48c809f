/*
 * Clears the image in the given thumbnail through QWImageLoader each time it is invoked.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.widget.ImageView

import cn.dalrinia.mobile.android.base.imageloading.QWImageLoader

class ClearThumbnailAction(
    private val thumbnail: ImageView
) : () -> Unit {
    override fun invoke() {
        QWImageLoader.clearImage(thumbnail)
    }
}
