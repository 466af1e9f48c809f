/*
 * Runs after a download completes. It reopens the image at the url and compresses it. If that
 * gives bytes, they go into the image cache under the photo's auth media key, so later loads can
 * find the compressed copy.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import com.alibaba.selrovel.photokit.browser.PhotoObject
import com.alibaba.selrovel.photokit.browser2.utils.BrowserUtils
import com.alibaba.laiwang.photokit.compress.Compressor
import com.alibaba.selrovel.photokit.utils.ImageUtils
import unnamed.PhotoUrlUtils
import unnamed.ResponseState

class BrowserViewModelOnDownloadComplete111(
    private val url: String,
    private val photo: PhotoObject,
    private val context: ResponseState,
) : () -> Unit {

    override fun invoke() {
        val stream = BrowserUtils.openImageStream(url)
        // `use` closes the stream even if compression throws; a null stream caches nothing.
        if (stream != null) stream.use {
            val superLong = ImageUtils.isSuperLongImagePath(url)
            val compressStreamDefault = Compressor.getCompressor().compressStreamDefault(stream, 1280, superLong, true)
            // A null or empty compressor result is dropped rather than cached.
            if (compressStreamDefault != null && compressStreamDefault.isNotEmpty()) {
                BrowserUtils.imageMagician.fillImage2Cache(null, compressStreamDefault, PhotoUrlUtils.getAuthMediaKey(photo, context))
            }
        }
    }
}
