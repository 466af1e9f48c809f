/*
 * Inserts a video described by VideoData into the rich-edit spannable as a video span, and reuses
 * the RTVideo the editor has cached under the cover media id when there is one. A new RTVideo is
 * filled from VideoData. If its cover file is already on disk it is cached and applied directly.
 * Otherwise a blank placeholder is applied, and an asynchronous chain runs: copy the video media,
 * copy the cover media, load the cover image, then save it to a local file on a worker thread. At
 * the end of the chain, on the main thread, the video is cached and the span is refreshed. Every
 * callback posts back to the main thread before it touches the video or the editor, and the same
 * position value is carried through each step.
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
import com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoData
import com.alibaba.android.dingtalkbase.widgets.richedit.model.VideoStyle
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.doraemon.utils.UrlUtil
import com.alibaba.wukong.CallbackUtils
import com.alibaba.wukong.base.RPCRequestHandler
import com.alibaba.wukong.mediacopy.client.MediaService
import com.alibaba.wukong.mediacopy.models.MediaCopyRequest
import com.alibaba.wukong.mediacopy.models.MediaCopyResponse
import unnamed.FileHelper
import unnamed.ListUtils
import unnamed.Logger11
import unnamed.ResultCallback15
import unnamed.RichEditManager
import unnamed.ServiceLocator
import java.io.File

internal class ConverterVideoToSpan(
    private val editText: RichEditText,
    private val mediaFactory: RTMediaFactory<out RTImage, out RTAudio, out RTVideo>,
    private val spannable: SpannableStringBuilder,
) {

    companion object {
        private const val TAG = "ConverterVideoToSpan"
    }

    /**
     * A null or empty cover media id returns without inserting anything, because that id is the
     * cache key for lookups and later caching.
     */
    fun insertVideo(videoData: VideoData, videoStyle: VideoStyle) {
        val cacheKey = VideoData.videoCoverMediaId(videoData)?.takeIf { it.isNotEmpty() } ?: return
        val existed = findVideo(cacheKey)
        if (existed != null) {
            // A cached hit is re-applied as it stands; no new RTVideo is created and no copy or
            // download is started.
            RichEditManager.applyVideoMode(editText, spannable, existed)
            return
        }

        // Read before anything is appended. The later refresh position is one less than this, so a
        // spannable of length 5 passes 4 down the async chain.
        val start = spannable.length
        val localPath = VideoData.videoLocalPath(videoData)
        val created = mediaFactory.createVideo(localPath)
        // If the factory returns null for the local path, nothing is inserted and no placeholder
        // appears.
        if (created != null) {
            //初始化数据
            applyVideoData(created, videoData, videoStyle)
            if (created.coverExists()) {
                // 封面本地文件已存在，缓存到编辑器本地，可直接展示视频
                RichEditManager.cacheVideo(editText, cacheKey, created)
                RichEditManager.applyLocalVideo(
                    editText,
                    spannable,
                    created
                )
            } else {
                // 封面本地文件不存在，先插入占位，再拷贝媒体资源并加载封面
                ensureVideoReady(created, start - 1)
            }
        }
    }

    private fun findVideo(key: String?): RTVideo? {
        return RichEditManager.getCachedVideo(editText, key)
    }


    /**
     * Both branches apply the same blank placeholder. They differ only in whether the media and
     * cover copies run before the cover is loaded.
     */
    private fun ensureVideoReady(video: RTVideo, start: Int) {
        // 检查是否拷贝过媒体资源到自己的业务维度
        if (!video.isDlpStatusPass || !video.isCoverDlpStatusPass) {
            // Clears any earlier failure and zeroes progress before the placeholder is drawn. A
            // successful video copy later sets progress to 100.
            video.setUploadFail(false)
            video.setUploadProgress(0L)
            // 拷贝媒体资源
            RichEditManager.applyBlankVideo(editText, spannable, video)
            copyVideoMedia(video, start)
        } else {
            //空视频和封面视频新增占位符替换
            RichEditManager.applyBlankVideo(editText, spannable, video)

            // 已拷贝媒体也仍然需要尝试下载
            loadCover(video, start)
        }
    }

    /**
     * Null fields in VideoData fall back to 0. For example, a null fileSize becomes 0L and a null
     * duration becomes 0.
     */
    private fun applyVideoData(created: RTVideo?, videoData: VideoData, videoStyle: VideoStyle) {
        created?.let { video ->
            video.setCoverMediaId(VideoData.videoCoverMediaId(videoData))
            video.setCoverFilePath(VideoData.videoCoverLocalPath(videoData))
            video.setMediaId(VideoData.videoMediaId(videoData))
            video.setDlpStatus(videoData.dlpStatus)
            video.setVideoMode(parseVideoMode(videoStyle))
            video.setDuration(videoData.duration ?: 0)
            video.setFileSize((videoData.fileSize ?: 0).toLong())
            video.setFileType(videoData.fileType)
            video.setWidth(videoData.width ?: 0)
            video.setHeight(videoData.height ?: 0)
        }
    }

    /**
     * Returns 0 whatever the style holds, so every video created here gets mode 0.
     */
    private fun parseVideoMode(videoStyle: VideoStyle): Int {
        return runCatching {
            // 视频模式目前固定为默认值
            0
        }.getOrDefault(0)
    }

    /**
     * The service is looked up on each call. The request carries exactly one media id, the video's
     * current one.
     */
    private fun copyVideoMedia(video: RTVideo, start: Int) {
        val videoMediaId = video.mediaId
        Logger11.d(TAG, "handle video dlpStatus videoMediaId: $videoMediaId")

        val service = ServiceLocator.getInstance().getService(MediaService::class.java)
        val request = MediaCopyRequest()
        request.bizType = "richEditText"
        request.mediaIds = listOf(videoMediaId)
        request.extensions = null
        service.copyMediaId(
            request,
            CopyVideoAndStartVideo(
                EventButlerUtil.wrapEventCallback(
                    object : ResultCallback15<MediaCopyResponse> {
                        override fun onSuccess(response: MediaCopyResponse?) {
                            CallbackUtils.runOnMainThread {
                                // A null response, an empty model list or a null first model all
                                // fall through to the failure marking below.
                                response?.takeUnless { ListUtils.isEmpty(it.models) }
                                    ?.let { copied ->
                                        copied.models.firstOrNull()?.let { media ->
                                            video.setMediaId(media.mediaIdV2 ?: media.mediaIdV1)
                                            val dlpStatus = ConvertVoUtil.convertInteger(copied.dlpStatus)
                                            video.setDlpStatus(dlpStatus)
                                            Logger11.d(TAG, "handle video dlpStatus success, videoMediaId: ${videoMediaId}, copy mediaId: ${video.mediaId}, dlpStatus: $dlpStatus")
                                            video.setUploadFail(false)
                                            video.setUploadProgress(100L)
                                            RichEditManager.refreshVideoAt(editText, video, start, video.videoMode)
                                            // The cover copy is started only after a successful
                                            // video copy; a failed video copy ends the chain here.
                                            copyCoverMedia(video, start)
                                            // Leaves the block early so the failure marking below
                                            // is skipped.
                                            return@runOnMainThread
                                        }
                                    }
                                // Reached on any success response without a usable model. The span
                                // is redrawn as failed, and no cover copy or load follows.
                                video.setUploadFail(true)
                                RichEditManager.refreshVideoAt(editText, video, start, video.videoMode)
                            }
                        }

                        override fun onException(code: String?, reason: String?) {
                            CallbackUtils.runOnMainThread {
                                Logger11.d(TAG, "handle video dlpStatus exception, code: $code, reason: $reason, videoMediaId: $videoMediaId")
                                // An exception is handled like an empty response: marked failed,
                                // refreshed, and the chain stops.
                                video.setUploadFail(true)
                                RichEditManager.refreshVideoAt(editText, video, start, video.videoMode)
                            }
                        }

                        override fun onProgress(response: MediaCopyResponse?, progress: Int) {
                        }

                    },
                    editText.context
                )
            )
        )
    }

    /**
     * 拷贝封面媒体资源，无论拷贝成功与否都会继续加载封面
     */
    private fun copyCoverMedia(video: RTVideo, start: Int) {
        val coverMediaId = video.coverMediaId
        Logger11.d(TAG, "handle cover dlpStatus coverMediaId: $coverMediaId")

        val service = ServiceLocator.getInstance().getService(MediaService::class.java)
        val request = MediaCopyRequest()
        request.bizType = "richEditText"
        request.mediaIds = listOf(coverMediaId)
        request.extensions = null
        service.copyMediaId(
            request,
            CopyCoverAndStartVideo(
                EventButlerUtil.wrapEventCallback(
                    object : ResultCallback15<MediaCopyResponse> {
                        override fun onSuccess(response: MediaCopyResponse?) {
                            CallbackUtils.runOnMainThread {
                                response?.takeUnless { ListUtils.isEmpty(it.models) }
                                    ?.let { copied ->
                                        copied.models.firstOrNull()?.let { media ->
                                            video.setCoverMediaId(media.mediaIdV2 ?: media.mediaIdV1)
                                            val dlpStatus = ConvertVoUtil.convertInteger(copied.dlpStatus)
                                            video.setCoverDlpStatus(dlpStatus)
                                            Logger11.d(TAG, "handle cover dlpStatus success, coverMediaId: ${coverMediaId}, copy coverMediaId: ${video.coverMediaId}, dlpStatus: $dlpStatus")
                                            loadCover(video, start)
                                            return@runOnMainThread
                                        }
                                    }
                                // Unlike the video copy, an empty cover response still goes on to
                                // load the cover, with the cover id left unchanged.
                                loadCover(video, start)
                            }
                        }

                        override fun onException(code: String?, reason: String?) {
                            CallbackUtils.runOnMainThread {
                                Logger11.d(TAG, "handle cover dlpStatus exception, code: $code, reason: $reason, coverMediaId: $coverMediaId")
                                loadCover(video, start)
                            }
                        }

                        override fun onProgress(response: MediaCopyResponse?, progress: Int) {
                        }

                    },
                    editText.context
                )
            )
        )
    }

    /**
     * Takes the cover URL from the video as it stands after any cover copy.
     */
    private fun loadCover(video: RTVideo, start: Int) {
        val coverUrl = video.coverUrl

        val requestModel = editText.requestModel
        // Headers and params are null when the editor has no request model.
        val headers = requestModel?.headers
        val params = requestModel?.params

        val imageMagician = Doraemon.getArtifact("IMAGE") as ImageMagician
        // A cache hit skips the network load and goes straight to writing the cached image to
        // disk.
        if (imageMagician.hasImageCache(coverUrl)) {
            saveVideoAsync(coverUrl, video, start)
        } else {
            // On success the callback also ends in saveVideoAsync, so both branches meet at the
            // same save step.
            imageMagician.loadImageDrawable(
                coverUrl,
                8,
                false,
                headers,
                params,
                EventButlerUtil.newCallbackOrSelf(
                    CoverLoadCallback(
                        coverUrl,
                        start,
                        this,
                        video
                    ),
                    ImageMagician.DrawableLoadCallback::class.java,
                    editText.context
                )
            )
        }
    }

    /**
     * 保存封面图到本地目录，并在主线程回填到视频
     */
    private fun saveVideoAsync(coverUrl: String, video: RTVideo, start: Int) {
        // The file write runs on a named worker thread. Only the final callback posts back to the
        // main thread.
        AndTools.obtainThread("save-richEdit-video").start {
            val imageMagician = Doraemon.getArtifact("IMAGE") as ImageMagician
            val imageCache = imageMagician.getImageCache(coverUrl)
            // The name is the URL's hash, which can be negative, plus any suffix. For example, a
            // hash of -123 with suffix "jpg" gives "-123.jpg", and with no suffix just "-123".
            var fileName = coverUrl.hashCode().toString()
            UrlUtil.getSuffix(coverUrl)?.takeIf { it.isNotEmpty() }?.let { suffix ->
                fileName = "$fileName.$suffix"
            }
            val filePath = StorageUtils.getStorageDirectory(null) + "/richEdit/" + fileName
            val file = File(filePath)
            // An existing file is reused, so the same URL is written at most once into this
            // directory.
            if (!file.exists()) {
                FileHelper.writeStreamToFile(file, imageCache)
            }
            // Checked again after the write, because the write can leave no file. In that case the
            // chain stops here, with only a log and no refresh.
            if (!file.exists()) {
                Logger11.d(TAG, "cover file not exists, filePath: $filePath, coverUrl: $coverUrl, start: $start")
                return@start
            }
            Logger11.d(TAG, "cover file ready, filePath: $filePath, coverUrl: $coverUrl, start: $start")
            CallbackUtils.runOnMainThread {
                onCoverSaved(filePath, start, video)
            }
        }
    }

    private fun onCoverSaved(coverFilePath: String, start: Int, video: RTVideo) {
        // The path is set before coverExists is checked, so the check looks at the newly saved
        // file.
        video.setCoverFilePath(coverFilePath)
        // The video is cached and refreshed only once the saved file exists, and the cache key
        // here is the cover media id.
        if (video.coverExists()) {
            video.setIsSaved(true)
            // The key is the video's current cover media id. After a successful cover copy this is
            // the copied id, not the id insertVideo used for its lookup.
            RichEditManager.cacheVideo(editText, video.coverMediaId, video)
            RichEditManager.refreshVideoAt(editText, video, start, video.videoMode)
        }
    }

    /**
     * Holds the converter so it can call the outer class's private saveVideoAsync once the image
     * has loaded.
     */
    private class CoverLoadCallback(
        private val imageUrl: String,
        private val start: Int,
        private val content: ConverterVideoToSpan,
        private val video: RTVideo,
    ) : ImageMagician.DrawableLoadCallback {

        override fun onSuccess(drawable: Drawable) {
            Logger11.d(TAG, "load img success, imageUrl: $imageUrl, start: $start")
            // The drawable itself is not used; the save step reads the image back from the image
            // cache by URL.
            content.saveVideoAsync(imageUrl, video, start)
        }

        /**
         * Only logs. No save, cache or refresh follows, so the span keeps its placeholder.
         */
        override fun onException(code: String?, reason: String?) {
            Logger11.d(
                TAG,
                "load img exception imageUrl: $imageUrl, start: $start, code: $code, reason: $reason"
            )
        }

    }

    private class CopyCoverAndStartVideo(evenCallback: ResultCallback15<MediaCopyResponse>) :
        RPCRequestHandler<MediaCopyResponse, MediaCopyResponse>(evenCallback) {

        /**
         * Passes the response through unchanged, so the wrapped callback receives the raw
         * MediaCopyResponse.
         */
        override fun convertDo(responseData: MediaCopyResponse?): MediaCopyResponse? {
            return responseData
        }
    }

    /**
     * Does the same as CopyCoverAndStartVideo and is used for the video media copy request.
     */
    private class CopyVideoAndStartVideo(evenCallback: ResultCallback15<MediaCopyResponse>) :
        RPCRequestHandler<MediaCopyResponse, MediaCopyResponse>(evenCallback) {

        override fun convertDo(responseData: MediaCopyResponse?): MediaCopyResponse? {
            return responseData
        }
    }
}
