/*
 * Lets the OCR proxy read the image for a key through BrowserUtils.openImageStream; tryDetectText
 * passes it only for URLs it has already found cached.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import com.alibaba.selrovel.photokit.ai.ocr.ImageOcrSDKProxy
import com.alibaba.selrovel.photokit.browser2.utils.BrowserUtils

import java.io.InputStream

internal class DetectTextImageCache : ImageOcrSDKProxy.ImageCacheProvider {
    override fun getImageCache(key: String?): InputStream? {
        return BrowserUtils.openImageStream(key)
    }
}
