/*
 * Places images from image data into the spannable of a RichEditText and, when an image is not on
 * disk yet, fetches it and fills it in later. insertImage first reuses an image cached for the
 * edit text, then a local file. Otherwise it shows a blank placeholder and goes to handleImage.
 * There, images that fail the DLP check have their media id copied through MediaService before
 * loading; the others go straight to ImageMagician. Loaded bytes are written to a file on a
 * background task, and applyImageFile then runs on the main thread to refresh the span at the
 * position carried through every callback.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.converter

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import com.alibaba.android.dingtalkbase.tools.AndTools
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil
import com.alibaba.android.dingtalkbase.utils.EventButlerUtil
import com.alibaba.android.dingtalkbase.utils.StorageUtils
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.api.RTMediaFactory
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTAudio
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ImageData
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ImageStyle
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.doraemon.utils.UrlUtil
import com.alibaba.wukong.CallbackUtils
import com.alibaba.wukong.base.RPCRequestHandler
import com.alibaba.wukong.mediacopy.client.MediaService
import com.alibaba.wukong.mediacopy.models.MediaCopyRequest
import com.alibaba.wukong.mediacopy.models.MediaCopyResponse
import java.io.File
import unnamed.FileHelper
import unnamed.ListUtils
import unnamed.Logger11
import unnamed.ResultCallback15
import unnamed.RichEditManager
import unnamed.ServiceLocator

/**
 * Converts [ImageData] into image spans of a [RichEditText], saving the image to a local file
 * when it is not available yet.
 */
class ConverterImageToSpan(private val editText: RichEditText,
                           private val mediaFactory: RTMediaFactory<out RTImage, out RTAudio, out RTVideo>,
                           private val spannable: SpannableStringBuilder) {

    /**
     * Does nothing when the image URL is null or empty, or when the media factory returns no
     * image.
     */
    fun insertImage(imageData: ImageData, style: ImageStyle) {
        val source = ImageData.getImageUrl(imageData)
        if (source.isNullOrEmpty()) {
            return
        }
        val imageMode = style.mode
        // A cached image for this source only has the style's mode applied, so nothing is created,
        // loaded or saved again.
        val cachedImage = RichEditManager.getCachedImage(editText, source)
        if (cachedImage != null) {
            RichEditManager.applyImageMode(editText, spannable, cachedImage, imageMode)
            return
        }
        // Records the spannable length before anything is added for this image; the decremented
        // value is the position used by every later refresh.
        var imageStart = spannable.length
        val image = mediaFactory.createImage(source)
        if (image != null) {
            image.setMediaInfo(imageData.url, imageData.authMediaId)
            image.setDlpStatus(imageData.dlpStatus)
            image.setImageMode(imageMode)
            if (image.exists()) {
                RichEditManager.cacheImage(editText, source, image)
                RichEditManager.applyLocalImage(editText, spannable, image)
            } else {
                // Passes one below the current length, so a spannable of length 10 gives position
                // 9. That index is what refreshImageAt and applyImageFile later receive.
                handleImage(image, --imageStart)
            }
        }

    }

    /**
     * Both branches show a blank placeholder first. An image that has not passed the DLP check is
     * copied before it is loaded, while a passed image is loaded directly.
     */
    private fun handleImage(image: RTImage, imageStart: Int) {
        val imageUrl = image.imageUrl
        if (!image.isDlpStatusPass) {
            copyAndStartImg(imageUrl, image, imageStart)
        } else {
            RichEditManager.applyBlankImage(editText, spannable, image)
            loadImage(imageUrl, image, imageStart)
        }
    }

    // Images that have not passed the DLP check are copied to new media ids before they are loaded.
    private fun copyAndStartImg(imageUrl: String, image: RTImage, imageStart: Int) {
        Logger11.d(TAG, "handle dlpStatus imageUrl: $imageUrl")
        // Resets the failure flag and the progress to 0, so the placeholder shows a fresh copy in
        // progress rather than an earlier state.
        image.setUploadFail(false)
        image.uploadProgress = 0
        RichEditManager.applyBlankImage(editText, spannable, image)
        val service = ServiceLocator.getInstance().getService(MediaService::class.java)
        val mediaCopyRequest = MediaCopyRequest()
        mediaCopyRequest.bizType = "richEditText"
        // Sends exactly one media id, which is why the response handling reads only the first
        // returned model.
        mediaCopyRequest.mediaIds = listOf(image.imageMediaId)
        mediaCopyRequest.extensions = null
        // The callback is wrapped through EventButlerUtil with the edit text's context before it
        // is handed to the RPC handler.
        val callback = EventButlerUtil.wrapEventCallback(MediaCopyCallback(image, this, imageStart, imageUrl), editText.context)
        service.copyMediaId(mediaCopyRequest, object : RPCRequestHandler<MediaCopyResponse, MediaCopyResponse>(callback) {
            // Passes the response through unchanged, so the callback receives the same
            // MediaCopyResponse type.
            override fun convertDo(proto: MediaCopyResponse?): MediaCopyResponse? {
                return proto
            }
        })

    }

    private fun loadImage(imageUrl: String, image: RTImage, imageStart: Int) {
        // The request model is optional, so headers and params may be null when passed to the
        // loader.
        val requestModel = editText.requestModel
        val headers = requestModel?.headers
        val params = requestModel?.params
        val magician = Doraemon.getArtifact("IMAGE") as ImageMagician
        // If the image is already in ImageMagician's cache, the download is skipped and the cached
        // data goes straight to being saved.
        if (magician.hasImageCache(imageUrl)) {
            saveImageInBackground(imageUrl, image, imageStart)
            return
        }
        magician.loadImageDrawable(
                imageUrl,
                8,
                false,
                headers,
                params,
                EventButlerUtil.newCallbackOrSelf(
                        ImageLoadCallback(imageUrl, imageStart, this, image),
                        ImageMagician.DrawableLoadCallback::class.java,
                        editText.context))

    }

    /**
     * Writing the file is kept off the calling thread; saveImageToFile switches back to the main
     * thread itself.
     */
    private fun saveImageInBackground(imageUrl: String, image: RTImage, imageStart: Int) {
        AndTools.createTask("save-richEdit-image").start {
            saveImageToFile(imageUrl, imageStart, this, image)
        }
    }

    /**
     * Sets the path before checking exists(), so the check refers to the saved file. If the file
     * is missing, nothing changes and the placeholder stays. The cache key is the image's current
     * URL, which can differ from insertImage's source after a media copy.
     */
    fun applyImageFile(filePath: String, imageStart: Int, image: RTImage) {
        image.setFilePath(filePath)
        val imageUrl = image.imageUrl
        if (image.exists()) {
            image.setIsSaved(true)
            RichEditManager.cacheImage(editText, imageUrl, image)
            RichEditManager.refreshImageAt(editText, image, imageStart, image.imageMode)
        }

    }

    /**
     * Connects a finished download to the save step, keeping the URL, position and image of one
     * insertion.
     */
    internal class ImageLoadCallback(private val url: String, private val position: Int,
                                     private val span: ConverterImageToSpan,
                                     private val image: RTImage) : ImageMagician.DrawableLoadCallback {

        /**
         * A failed load is only logged, leaving the blank placeholder in place.
         */
        override fun onException(code: String?, reason: String?) {
            Logger11.d(TAG, "load img exception imageUrl: $url, start: $position, code: $code, reason: $reason")
        }

        override fun onSuccess(drawable: Drawable) {
            Logger11.d(TAG, "load img success, imageUrl: $url, start: $position")
            span.saveImageInBackground(url, image, position)
        }
    }

    /**
     * Hands both the result and the failure of the media copy to the main thread before touching
     * the image or the spans.
     */
    internal class MediaCopyCallback(private val image: RTImage, private val span: ConverterImageToSpan,
                                     private val position: Int,
                                     private val url: String) : ResultCallback15<MediaCopyResponse> {

        override fun onSuccess(response: MediaCopyResponse?) {
            CallbackUtils.runOnMainThread {
                handleDlpResponse(response, image, span, position, url)
            }
        }

        /**
         * Progress updates are ignored; progress is set to 0 before the copy and to 100 on
         * success.
         */
        override fun onProgress(response: MediaCopyResponse?, progress: Int) {

        }

        override fun onException(code: String?, reason: String?) {
            CallbackUtils.runOnMainThread { reportDlpError(code, reason, url, image, span, position) }
        }

        companion object {

            /**
             * Success needs a non-null response, a non-empty model list and a non-null first
             * model. Any other case falls through and marks the upload as failed.
             */
            internal fun handleDlpResponse(response: MediaCopyResponse?, image: RTImage, span: ConverterImageToSpan,
                                           imageStart: Int, imageUrl: String) {
                response?.takeIf { !ListUtils.isEmpty(it.models) }?.let { copyResponse ->
                    copyResponse.models.getOrNull(0)?.let {
                        // Replaces the media info with the copied ids, so the image URL read
                        // afterwards, and used for loading, is the copy's.
                        image.setMediaInfo(it.mediaIdV1, it.mediaIdV2)
                        val dlpStatus = ConvertVoUtil.convertInteger(copyResponse.dlpStatus)
                        image.setDlpStatus(dlpStatus)
                        Logger11.d(TAG, "handle dlpStatus success, imageUrl: $imageUrl, copy url: ${image.imageUrl}, dlpStatus: $dlpStatus")
                        image.setUploadFail(false)
                        image.uploadProgress = 100
                        RichEditManager.refreshImageAt(span.editText, image, imageStart)
                        // Loads the copied image after the refresh, following the same
                        // download-and-save path as an image that passed directly.
                        span.loadImage(image.imageUrl, image, imageStart)
                        return
                    }
                }
                image.setUploadFail(true)
                RichEditManager.refreshImageAt(span.editText, image, imageStart)
            }

            /**
             * A copy error marks the upload as failed and refreshes the span so the placeholder
             * can show that state.
             */
            internal fun reportDlpError(code: String?, reason: String?, imageUrl: String, image: RTImage,
                                        span: ConverterImageToSpan, imageStart: Int) {
                Logger11.d(TAG, "handle dlpStatus exception, code: $code, reason: $reason, imageUrl: $imageUrl")
                image.setUploadFail(true)
                RichEditManager.refreshImageAt(span.editText, image, imageStart)
            }
        }
    }

    companion object {
        const val TAG = "ConverterImageToSpan"
        private fun saveImageToFile(imageUrl: String, imageStart: Int, span: ConverterImageToSpan, image: RTImage) {
            val magician = Doraemon.getArtifact("IMAGE") as ImageMagician
            val imageCache = magician.getImageCache(imageUrl)
            // The file name is the URL's hash code plus its suffix, if any; a URL ending in .png
            // gives something like "12345.png". Any URL with the same hash and suffix maps to the
            // same file.
            var fileName = imageUrl.hashCode().toString()
            val suffix = UrlUtil.getSuffix(imageUrl)
            if (!suffix.isNullOrEmpty()) {
                fileName += ".$suffix"
            }
            val filePath = StorageUtils.getStorageDirectory(null) + "/richEdit/" + fileName
            val file = File(filePath)
            // An existing file is reused as it is and is not written again.
            if (!file.exists()) {
                FileHelper.writeStreamToFile(file, imageCache)
            }
            // Checks again after writing, because the write may not produce a file; in that case
            // the failure is only logged and the span is not updated.
            if (file.exists()) {
                Logger11.d(TAG, "save file success, filePath: $filePath, imageUrl: $imageUrl, start: $imageStart")
                CallbackUtils.runOnMainThread { applySavedImage(span, filePath, imageStart, image) }
            } else {
                Logger11.d(TAG, "save file failed, filePath: $filePath, imageUrl: $imageUrl, start: $imageStart")
            }
        }

        /**
         * Runs on the main thread, where saveImageToFile posts it, and forwards to the instance
         * method that updates the span.
         */
        private fun applySavedImage(span: ConverterImageToSpan, filePath: String, imageStart: Int,
                                    image: RTImage) {
            span.applyImageFile(filePath, imageStart, image)
        }
    }
}
