/*
 * Turns one chosen media item into an RTImage, places it in the rich-text editor and uploads it.
 * processMedia opens the file, builds the image through the media factory and, only when a
 * listener exists, starts the upload and posts onImageReady to the main thread. The upload path
 * runs uploadImage, then performUpload on the main thread, then UploadDelegate, whose callback
 * updates the image's upload state and redraws it. That state is a saved flag, a fail flag,
 * progress and media ids. The editor is looked up from dataSource.host on every access.
 */
package unnamed

import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil
import com.alibaba.android.dingtalkbase.utils.EventButlerUtil
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTMediaType
import com.alibaba.android.dingtalkbase.widgets.richedit.media.MediaInfo
import com.alibaba.wukong.CallbackUtils
import com.alibaba.wukong.upload.UploadParams
import com.alibaba.wukong.upload.UploadResponse

/**
 * The listener is passed to MediaLoader and also kept in its own field, so the companion helpers
 * can reach it through a processor reference.
 */
internal class ImageProcessor(
    chooserManager: MediaChooserManager,
    list: MutableList<MediaInfo>,
    listener: ImageProcessor.Listener?
) :
    MediaLoader(chooserManager, list, listener) {
    /**
     * Assigned in init. It may be null, and every use except notifyReady checks it first.
     */
    private val listener: ImageProcessor.Listener?

    override fun processMedia(mediaInfo: MediaInfo) {
        val filePath: String? = mediaInfo.mediaId
        // An empty or missing mediaId ends processing silently; no error is reported.
        if (filePath.isNullOrEmpty()) {
            return
        }

        val inputStream = this.openStream(filePath)
        // A file that can't be opened is reported through onError, but only when a listener is
        // set.
        if (inputStream == null) {
            if (listener != null) {
                listener.onError("No file found to process")
            }
            return
        }

        Logger11.d(TAG, "process filePath:$filePath")

        // The MIME type is derived from the file path, and the path is also kept as the image's
        // source path.
        val source = MediaSource2(RTMediaType.IMAGE, inputStream, filePath, getMimeType(filePath))
        val image = getMediaFactory().createImage(source)
        image.setSendOrigin(mediaInfo.sendOriginPicture)

        // Without a listener, the created image is neither uploaded nor inserted into the editor.
        // uploadImage's work and notifyReady both go through runOnMainThread, with the upload
        // requested first.
        if (listener != null) {
            uploadImage(image)
            CallbackUtils.runOnMainThread {
               notifyReady(image, this)
            }
        }
    }

    /**
     * Builds compressed, encrypted upload params. The local path is the bizId and the conversation
     * id is the bucket. The remote name is fixed and the media id version is V2.
     */
    private fun buildUploadParams(
        filePath: String?,
        conversationId: String?
    ): UploadParams {
        val params = UploadParams()
        params.bizId = filePath
        params.bucket = conversationId
        params.compressed = true
        params.encrypted = true
        params.remoteName = "richEditText"

        val version: UploadParams.MediaIdVersion = UploadParams.MediaIdVersion.V2
        if (version == null) {
            return params
        }

        params.mediaIdVersion = version
        return params
    }

    /**
     * A non-empty image URL is taken to mean the image was already uploaded, so no second upload
     * starts.
     */
    fun uploadIfNeeded(image: RTImage) {
        if (!image.getImageUrl().isNullOrEmpty()) {
            return
        }

        uploadImage(image)
    }

    /**
     * Stores the image's width, height and mode in ImageCacheHelper under the server's
     * authMediaId, together with the local path.
     */
    private fun reportUpload(image: RTImage, response: UploadResponse, filePath: String) {
        ImageCacheHelper.saveStyledImage(
            image.getWidth(),
            image.getHeight(),
            response.authMediaId,
            filePath,
            TAG,
            image.getImageMode()
        )
    }

    private fun uploadImage(image: RTImage) {
        val filePath = image.getFilePath()
        // Only images backed by a local file can be uploaded; an empty path skips both the upload
        // and the editor update.
        if (filePath.isNullOrEmpty()) {
            return
        }

        Logger11.d(
            TAG, "uploadImage filePath:$filePath" +
                    ", imageUrl:" + image.getImageUrl() +
                    ", position:" + image.getPosition() +
                    ", sendOrigin:" + image.sendOrigin()
        )

        // performUpload inserts into or refreshes the editor, so it runs through runOnMainThread.
        CallbackUtils.runOnMainThread {
            performUpload(image, this, filePath)
        }
    }

    interface Listener : MediaLoader.ErrorListener {
        /**
         * Called with the image created from the processed media.
         */
        fun onImageReady(image: RTImage)
    }

    companion object {
        const val TAG: String = "ImageProcessor"

        private fun notifyReady(
            image: RTImage,
            processor: ImageProcessor
        ) {
            // Non-null here because processMedia only posts this call after checking the listener.
            processor.listener!!.onImageReady(image)
        }

        private fun reportUpload(
            image: RTImage,
            processor: ImageProcessor,
            res: UploadResponse,
            filePath: String
        ) {
            processor.reportUpload(image, res, filePath)
        }

        private fun refreshImageAt(
            refresh: RTImage,
            processor: ImageProcessor,
        ) {
            // Redraws the image at its stored position using its current image mode.
            RichEditManager.refreshImageAt(processor.editor,
                refresh, refresh.getPosition(), refresh.getImageMode())
        }

        private fun performUpload(
            image: RTImage,
            processor: ImageProcessor,
            filePath: String?
        ) {
            // Clearing the fail flag and progress first means a retried upload starts from a clean
            // state.
            image.setUploadFail(false)
            image.setUploadProgress(0L)

            // A position of -1 is treated as "not in the editor yet", so the image is inserted.
            // Any other position is redrawn in place.
            if (image.getPosition() != -1) {
                refreshImageAt(image, processor)
            } else {
                RichEditManager.insertImage(processor.editor, image)
            }

            val callback: ResultListener3<UploadResponse?> = object : ResultListener3<UploadResponse?> {
                override fun onSuccess(response: UploadResponse?) {
                    Logger11.d(
                        TAG, "upload success, filePath:"
                                + filePath + ", mediaId:" + response?.mediaId
                                + ", authMediaId:" + response?.authMediaId
                    )

                    // A null response leaves the image in its reset state, neither saved nor
                    // marked failed.
                    if (response == null) {
                        return
                    }

                    image.setIsSaved(true)
                    image.setUploadFail(false)
                    image.setUploadProgress(100L)

                    // image upload success
                    image.setMediaInfo(response.mediaId, response.authMediaId)

                    // Saving into the image cache depends on a gray-release switch. The editor
                    // cache below is updated either way.
                    if (BaseGrayUtil.isSaveImageToCacheEnabled()) {
                        // filePath is non-null here because uploadImage returns early on an empty
                        // path.
                        reportUpload(image, processor, response, filePath!!)
                    }
                    RichEditManager.cacheImage(processor.editor, image.getImageUrl(), image)
                    CallbackUtils.runOnMainThread { refreshImageAt(image, processor) }
                }

                override fun onException(code: Int, reason: String) {
                    Logger11.d(
                        TAG, "upload fail, filePath:" + filePath +
                                ", code:" + code + ", reason:" + reason
                    )
                    // On failure the image is marked failed with progress 0 and redrawn, all on
                    // the main thread.
                    CallbackUtils.runOnMainThread {  failUpload(image, processor) }
                }

                // Progress updates are ignored, so the shown progress only moves from 0 to 100 on
                // success.
                override fun onProgress(progress: Long, max: Long, index: Int) {
                }

                private fun failUpload(
                    image: RTImage,
                    processor: ImageProcessor
                ) {
                    image.setUploadFail(true)
                    image.setUploadProgress(0L)
                    refreshImageAt(image, processor)
                }
            }


            // The conversation id comes from the data source extras under "conversationId". A
            // missing key gives a null bucket.
            val params: UploadParams = processor.buildUploadParams(
                filePath,
                processor.dataSource.extras["conversationId"] as String?
            )
            // The callback is passed through EventButlerUtil.newCallbackOrSelf with the data
            // source context, and the result is cast back to the listener type before upload.
            UploadDelegate.getInstance().upload(
                params,
                EventButlerUtil.newCallbackOrSelf(
                    callback,
                    ResultListener3::class.java,
                    processor.dataSource.context
                ) as ResultListener3<UploadResponse>
            )
        }
    }

    private val editor: RichEditText
        get() {
            val editorHolder = dataSource.host
            return editorHolder.editor
        }

    init {
        this.listener = listener
    }
}
