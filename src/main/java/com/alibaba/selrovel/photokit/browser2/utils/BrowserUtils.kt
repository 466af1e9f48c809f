/*
 * Works out which address to show for each picture in the image browser, checks pictures' format
 * and state, and loads images into views. The URL helpers choose among a PhotoObject's bigUrl,
 * url, smallUrl and originUrl, and most of them resize through TFSImageStrategy. Cache reads use
 * the shared imageMagician, or, when the AVIF switch is on, the lazily built cache wrapper around
 * it. For the "origin" scale type, showEncryptImage first measures the image on the private IO
 * scope and only then loads it on the caller's scope.
 */
package com.alibaba.selrovel.photokit.browser2.utils

import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.alibaba.android.dingtalkbase.tools.DoraemonTools
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.DoraemonSwitch
import com.alibaba.doraemon.image.ImageInputStream
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.doraemon.image.utils.BitmapUtil
import com.alibaba.doraemon.impl.MediaIdManagerWrapper
import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager
import com.alibaba.doraemon.statistics.Statistics
import com.alibaba.selrovel.photokit.PhotoMagician
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory
import com.alibaba.selrovel.photokit.browser.PhotoObject
import com.alibaba.selrovel.photokit.rules.ChatMsgImageCalculator
import com.alibaba.selrovel.photokit.rules.TFSImageStrategy
import com.alibaba.selrovel.photokit.utils.FileUtil
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils
import com.alibaba.laiwang.photokit.utils.ImageFormatUtil
import com.alibaba.selrovel.photokit.utils.ImageUtils
import com.alibaba.laiwang.photokit.utils.PKLog
import com.alibaba.selrovel.photokit.utils.PhotoObjectUtil
import com.alibaba.selrovel.photokit.utils.StringUtils
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import com.davemorrissey.labs.subscaleview.GestureImageView
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AvifAlternateKeyCacheSupport
import unnamed.FileUtils3
import unnamed.ResultCallback
import unnamed.ResultCallback15

object BrowserUtils {

    @JvmStatic
    val magician: ImageMagician
        get() = BrowserUtils.imageMagician

    /**
     * Returns magician, which is imageMagician, so cache reads here and direct reads share one
     * instance.
     */
    @JvmStatic
    val magicianCache: ImageMagician
        get() {
            return BrowserUtils.magician
        }

    /**
     * With the AVIF switch on, reads go through the cache wrapper built around imageMagician;
     * otherwise they go straight to imageMagician's image cache. Neither branch fetches from the
     * network, and decodeBitmap relies on this for non-local paths.
     */
    @JvmStatic
    fun openImageStream(path: String?): InputStream? {
        if (DoraemonSwitch.isSupportAvif()) {
            return BrowserUtils.cache.openStream(path)
        }
        return BrowserUtils.imageMagician.getImageCache(path)
    }

    /**
     * Uses the same switch as openImageStream, so a true result here matches the store that
     * openImageStream reads from.
     */
    @JvmStatic
    fun hasImageCache(path: String?): Boolean {
        if (DoraemonSwitch.isSupportAvif()) {
            return BrowserUtils.cache.hasCache(path)
        }
        return BrowserUtils.imageMagician.hasImageCache(path)
    }

    @JvmStatic
    fun isImageMessage(msg: Message): Boolean {
        val content: MessageContent? = msg.messageContent()
        // A message with no content gives false; only content type 203 gives true.
        return content != null && content.type() == 203
    }

    /**
     * Resolved once, when the object is first used; the `as` cast throws if the artifact under
     * "IMAGE" is not an ImageMagician, and then every member of the object fails.
     */
    internal val imageMagician: ImageMagician = Doraemon.getArtifact("IMAGE") as ImageMagician

    @JvmStatic
    fun loadPhoto(contextString: String, imageUrl: String?, callback: ResultCallback<String>?) {
        // The message shower saves the picture of imageUrl and hands its local path to callback.
        PhotoMagician.getMessageShower().showPopup(imageUrl, null, null, callback)
    }

    /**
     * Saves the picture of url to the phone under fileName (null: the url's own name) through the
     * message shower, which reports the saved path to callback.
     */
    @JvmStatic
    fun saveImage(url: String?, fileName: String?, callback: ResultCallback15<String>?) {
        PhotoMagician.getMessageShower().showPopup(url, null, fileName, callback)
    }

    /**
     * check whether the local video file of photoObject exists
     *
     * @param photoObject
     * @return
     */
    @JvmStatic
    fun isLocalVideo(photoObject: PhotoObject): Boolean {
        // A null extension map yields null here, which takes the false branch below without
        // touching the file system.
        val localVideoPath = photoObject.extension?.get("video_local_url")

        return if (!localVideoPath.isNullOrEmpty()) {
            FileUtils3.fileExists(localVideoPath)
        } else false
    }

    /**
     * check photoObject is expired by currentTime
     *
     * @param currentTime
     * @param photoObject
     * @return true if the "is_expired" extension is "true", or, without it, if photoObject.data is before currentTime
     */
    @JvmStatic
    fun isExpired(currentTime: Long, photoObject: PhotoObject): Boolean {
        val expiredStr = photoObject.extension?.get("is_expired")

        // A non-empty flag decides on its own and is compared case-sensitively, so "TRUE" gives
        // false even when data is in the past; without the flag, data 1000 and currentTime 2000
        // give true, while equal values give false.
        return if (!expiredStr.isNullOrEmpty()) {
            expiredStr == "true"
        } else photoObject.data < currentTime
    }

    /**
     * check the picture format of photoObject
     * - empty url: false
     * - jpg, png, webp (bmp if enabled): true
     * - crypto image with file, unknown or gif suffix: true
     * - otherwise true only for an empty suffix of a non-cspace image
     *
     * @param photoObject
     * @param displayUrl
     * @return
     */
    @JvmStatic
    fun isUnsupportedFormat(photoObject: PhotoObject, displayUrl: String?): Boolean {
        // An empty or null URL returns false before any suffix is parsed.
        if (displayUrl.isNullOrEmpty()) {
            return false
        }
        // Suffixes are compared below with their leading dot, such as ".jpg", and the comparisons
        // are exact, so ".JPG" or ".jpeg" match none of the first branches.
        var suffix = ImageFormatUtil.getExtensionFromPath(displayUrl)

        //check if is cspace attach
        var isCspaceAttach = false
        // For a cspace image, a non-empty extension from the object replaces the URL's suffix in
        // every comparison below. Such an object is also marked, so it can never reach the
        // empty-suffix rule.
        if (ImageUtils.isCSpaceImage(photoObject)) {
            val cSuffix = ImageUtils.getFileExtension(photoObject)
            if (!cSuffix.isNullOrEmpty()) {
                suffix = cSuffix
            }
            isCspaceAttach = true
        }

        return if (".jpg" == suffix || ".png" == suffix || ".webp" == suffix
                || ".bmp" == suffix && DoraemonSwitch.isBmpImageOpt()) {
            // The ".bmp" suffix counts here only while the BMP switch is on; with it off, ".bmp"
            // falls through to the later branches.
            true
        } else if (ImageUtils.isOpenCrypto(photoObject)
            && (".file" == suffix || ".unknown" == suffix || ".gif" == suffix)) {
            true
        } else if (isCspaceAttach) {
            // The order matters: a cspace attachment that matched neither list returns false even
            // when its suffix is empty, and it is only non-cspace objects that reach the
            // TextUtils.isEmpty check.
            false
        } else TextUtils.isEmpty(suffix)
    }

    /**
     * Values for loadThumbnail's thumbnailFlag; migrateLegacyUrl also writes FLAG_None into
     * picFlag.
     */
    const val FLAG_None: Int = 0
    const val FLAG_NEED_MINIFY: Int = 1
    /**
     * Background scope used only by getEncryptImageSize, so file and cache reads run on the IO
     * dispatcher.
     */
    private val scope: CoroutineScope = CoroutineScope(Job() + Dispatchers.IO)

    @JvmStatic
    fun setImage(
        iv: ImageView, path: String?, isGif: Boolean,
        headers: Pair<Map<String, String>?, Map<String, String>?>?,
        onlyCache: Boolean = true, ignoreRemote: Boolean = false
    ) {
        // The view is loaded when the path is non-empty, or whenever onlyCache is false, even with
        // an empty path. Only an empty path with onlyCache true clears the view.
        if (!TextUtils.isEmpty(path) || !onlyCache) {
            var cacheHeader: Map<String, String>? = if (headers != null) headers.first else null
            val netHeader = if (headers != null) headers.second else null
            if (ignoreRemote) {
                // Copies the cache header map before adding the flag, so the caller's map is left
                // unchanged; with no headers at all, the new map holds only force_satellite_down.
                val forcedHeader: MutableMap<String, String> = headers?.first?.toMutableMap() ?: mutableMapOf()
                forcedHeader.put("force_satellite_down", "true")
                cacheHeader = forcedHeader
            }
            // A ".gif" suffix takes this branch whatever isGif says, and passes false as the
            // animated flag. For other suffixes, isGif picks mode 8 or 6 and is passed on as
            // given.
            if (".gif" == ImageFormatUtil.getExtensionFromPath(path)) {
                imageMagician.setImageDrawable(iv, path, null, 2, false, false, cacheHeader, netHeader) // 动图
            } else {
                imageMagician.setImageDrawable(iv, path, null, if (isGif) 8 else 6, false, isGif, cacheHeader, netHeader)
            }
        } else {
            imageMagician.setImageDrawable(iv, null, null)
        }
    }

    private const val TAG = "BrowserUtils"

    /**
     * 处理消息中附带的PhotoObject对象，兼容处理历史图片（原图url作为大图url）
     *
     * @param photoObject
     * @return photoObject
     */
    @JvmStatic
    fun migrateLegacyUrl(photoObject: PhotoObject?): PhotoObject? {
        if (photoObject != null && photoObject.url != null) {
            val pathSegments = photoObject.url.split("/".toRegex(), limit = 0).dropLastWhile { it.isEmpty() }
            val parts = pathSegments.toTypedArray()
            // The url is moved only when its host is not allowed and smallUrl, bigUrl and
            // originUrl are all empty. The same instance is changed in place and returned, and a
            // null object or null url comes back untouched.
            if (parts.size >= 3 && !TFSImageStrategy.getInstance().isAllowedHost(parts[2]) && TextUtils.isEmpty(photoObject.smallUrl) && TextUtils.isEmpty(photoObject.bigUrl) && TextUtils.isEmpty(photoObject.originUrl)) {
                // 是原图url
                photoObject.bigUrl = photoObject.url
                photoObject.url = null
                photoObject.picFlag = FLAG_None
            }
        }
        return photoObject
    }

    private lateinit var mAvifAlternateKeyCacheSupport: AvifAlternateKeyCacheSupport

    /**
     * Built on first access around imageMagician; every later call reuses that one instance.
     */
    private val cache: AvifAlternateKeyCacheSupport
        get() {
            if (!::mAvifAlternateKeyCacheSupport.isInitialized) {
                mAvifAlternateKeyCacheSupport = AvifAlternateKeyCacheSupport(imageMagician)
            }
            return mAvifAlternateKeyCacheSupport
        }

    /*
     *
     * get display image url
     */
    @JvmStatic
    fun getDisplayUrl(photoObject: PhotoObject?, isBigPic: Boolean, urlAdapter: Boolean): String? {
        var displayUrl: String? = null
        if (photoObject == null) {
            return null
        }
        // bigUrl wins over url, smallUrl and originUrl are never consulted here, and with bigUrl
        // and url both empty the result is null.
        if (!TextUtils.isEmpty(photoObject.bigUrl)) {
            displayUrl = photoObject.bigUrl
        } else if (!TextUtils.isEmpty(photoObject.url)) {
            val url = photoObject.url
            // PhotoObjectUtil supplies the URL only when urlAdapter is true, the browse switch is
            // off and isBigPic is false; every other combination resizes the url.
            if (!urlAdapter || GaeaSwitchUtils.isBrowsePicNormalOptEnabled()) {
                displayUrl = resizeUrl(url)
            } else if (isBigPic) {
                displayUrl = resizeUrl(url)
            } else {
                displayUrl = PhotoObjectUtil.getDisplayUrl(photoObject)
            }
        }
        return displayUrl
    }

    /**
     * Same shape as the url branch of getThumbnailUrl, but with the larger bounds 450/10000 and
     * 790/4096. A ".gif" suffix sends isNoGif false to adaptUrl.
     */
    private fun resizeUrl(originUrl: String?): String? {
        val size: ChatMsgImageCalculator.Size
        if (ImageUtils.isSuperLongImagePath(originUrl)) {
            //super long image
            size = ImageUtils.calculateTargetHeightSize(originUrl, 450, 10000)
        } else {
            size = TFSImageStrategy.getInstance().createSize(790, 4096)
        }
        val suffix = ImageFormatUtil.getExtensionFromPath(originUrl)
        val isNoGif = ".gif" != suffix
        return TFSImageStrategy.getInstance().adaptUrl(originUrl, size.width, size.height, isNoGif)
    }

    @JvmStatic
    fun decodeBitmap(path: String?): Bitmap? {
        // Local files open through ImageUtils, and other paths open through openImageStream, which
        // reads cache only. Only FileNotFoundException is caught while opening, and a missing
        // stream returns null.
        var decodeFile: Bitmap? = null
        var `is`: InputStream?
        `is` = try {
            if (FileUtil.isLocalFile(path)) {
                ImageUtils.openImageStream(path)
            } else {
                openImageStream(path)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            null
        }
        if (`is` == null) {
            return null
        }
        // A decode IOException leaves the result null, and the stream is closed in every case.
        try {
            decodeFile = BitmapsFactory.decodeStream(`is`, null)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                `is`?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return decodeFile
    }

    /**
     * 截取当前显示的View为其内容为Bitmap
     *
     * @param v
     */
    @JvmStatic
    fun captureViewBitmap(v: View?): Bitmap? {
        if (v != null) {
            // The drawing cache must be on for getDrawingCache to return content. createBitmap
            // copies it, so the result stays valid after the cache is turned off; any exception
            // gives null.
            v.setDrawingCacheEnabled(true)
            return try {
                val bmp = Bitmap.createBitmap(v.getDrawingCache())
                v.setDrawingCacheEnabled(false)
                return bmp
            } catch (ignored: Exception) {
                null
            }
        }
        return null
    }

    // get image size from local file or cache file if any
    private fun getEncryptImageSize(url: String?, callback: EncryptImageSizeListener?) {
        // An empty url returns without ever calling the callback.
        if (!url.isNullOrEmpty()) {

            scope.launch {
                var size: EncryptImageSize? = null
                // An existing local file gives the file length and the size decoded from the file.
                val imgFile = if (FileUtil.isLocalPath(url)) File(url) else null
                if (imgFile != null && imgFile.exists()) {
                    size = EncryptImageSize()
                    size!!.fileSize = imgFile.length()
                    size!!.size = ImageUtils.decodeSize(imgFile)
                }
                // A "cache:" url is read with inJustDecodeBounds, so only the width and height are
                // decoded and no pixels are allocated. A successful read replaces any size found
                // from a local file.
                if (url.startsWith("cache:")) {
                    val data: ImageInputStream? = magicianCache.getImageCache(url)
                    if (data != null) {
                        try {
                            val options = BitmapsFactory.Options()
                            options.inJustDecodeBounds = true
                            BitmapsFactory.decodeStream(data, options)
                            size = EncryptImageSize()
                            // The file size is the length reported by the cached stream.
                            size!!.fileSize = data.length().toLong()
                            size!!.size = ChatMsgImageCalculator.Size(options.outWidth, options.outHeight)
                        } catch (e: IOException) {
                            PKLog.traceError("BrowserUtils", StringUtils.concat("Decode cache image exp: ", e.message))
                        } finally {
                            try {
                                data.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                // Runs on the IO thread, and passes null when neither source produced a size.
                if (callback != null) {
                    callback.onSizeComputed(size)
                }
            }
        }
    }

    @JvmStatic
    fun getImageFormat(url: String?): String {
        // Checks substrings anywhere in the URL, in the order webp, jpg/jpeg, png, heif, and the
        // first match wins. For example, "a.png?f=webp" gives "webp". Matching is case-sensitive,
        // and no match gives an empty string.
        return if (TextUtils.isEmpty(url)) {
            ""
        } else if (url!!.contains("webp")) {
            "webp"
        } else if (url.contains("jpg") || url.contains("jpeg")) {
            "jpg"
        } else if (url.contains("png")) {
            "png"
        } else if (url.contains("heif")) {
            "heif"
        } else {
            ""
        }
    }

    @JvmStatic
    fun getOriginalUrl(p: PhotoObject?): String? {
        var originalUrl: String? = null
        if (p == null) {
            return null
        }

        // originUrl takes priority over url; with both empty the result is null.
        var source = if (!TextUtils.isEmpty(p.originUrl)) p.originUrl else if (!TextUtils.isEmpty(p.url)) p.url else null
        if (null != source) {
            var sourceNoParam = source.substringBefore('?').substringBefore('#') // 去掉url尾部?参数
            try {
                val mediaId = MediaIdManagerWrapper.transferToMediaIdFromUrl(sourceNoParam)
                if (MediaIdManagerWrapper.isMediaIdUri(mediaId)) { // mediaIdUri才进行转换
                    originalUrl = MediaIdManagerWrapper.transferToHttpUrl(mediaId)
                    // The source's query is re-added only when '?' is past position 0.
                    // substringAfter keeps any fragment, so the example above gains "?x=1#f".
                    val queryStart = source.indexOf('?')
                    // append query if needed.
                    if (!TextUtils.isEmpty(originalUrl) && queryStart > 0 && Uri.parse(source) != null) {
                        var params = source.substringAfter('?')
                        originalUrl += "?$params"
                    }
                    // A statistics count is sent only when the conversion produced a non-empty
                    // address that differs from the source.
                    if (!TextUtils.isEmpty(originalUrl) && originalUrl != source) {
                        val statis: Statistics? = DoraemonTools.getStatistics()
                        statis?.commitCountEvent("Photokit", "picView", source, 1.0)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }


            var sourceUrl = source

            // The converted address replaces the source only while this switch is on; with it off,
            // the source is returned even after a successful conversion.
            var isFullDecode = GaeaSwitchUtils.isPicViewBlurOptEnabled()
            if (isFullDecode) {
                if (originalUrl != null && originalUrl != source) {
                    PKLog.traceError("img", "mPhotoObj.originUrl: " + source + ", originalUrlFromMediaId=" + originalUrl)
                }
                sourceUrl = if (originalUrl == null) sourceUrl else originalUrl
            }

            // Only spaces are encoded, so "a b.jpg" becomes "a%20b.jpg" and other characters pass
            // through unchanged.
            sourceUrl = sourceUrl.replace(" ", "%20")
            return sourceUrl
        }
        return null
    }

    @JvmStatic
    fun getThumbnailUrl(photoObject: PhotoObject?): String? {
        var thumbUrl: String? = null
        if (photoObject != null) {
            if (!TextUtils.isEmpty(photoObject.smallUrl)) {
                thumbUrl = photoObject.smallUrl
            } else if (!TextUtils.isEmpty(photoObject.url)) {
                val initialUrl = photoObject.url
                val size: ChatMsgImageCalculator.Size

                if (ImageUtils.isSuperLongImagePath(initialUrl)) {
                    size = ImageUtils.calculateTargetHeightSize(initialUrl, 240, 10000)
                } else {
                    size = TFSImageStrategy.getInstance().createSize(450, 4096)
                }
                val suffix = ImageFormatUtil.getExtensionFromPath(initialUrl)
                val isNoGif = ".gif" != suffix
                thumbUrl = TFSImageStrategy.getInstance().adaptUrl(initialUrl, size.width, size.height, isNoGif)
            }
        }
        return thumbUrl
    }

    private fun loadThumbnail(
        imageView: GestureImageView,
        path: String?,
        thumbnailFlag: Int,
        sizeCallback: EncryptImageSize?
    ) {
        val s = FullFlowStatisticsManager.getInstance().getStatistics("LoadThumb", path)
        s.startStep("17")
        val isGif = ".gif" == ImageFormatUtil.getExtensionFromPath(path)
        // A GIF is shown as a drawable through imageMagician. The gesture view's image path is set
        // to null and the method returns, ignoring thumbnailFlag.
        if (isGif) {
            //加载gif动画预览图
            imageMagician.setImageDrawable(imageView, path, null, 2, false, false, null, null)
            imageView.setImagePath(null, 0)
            return
        }
        // With FLAG_NEED_MINIFY, only the gesture view receives the path and imageMagician is
        // skipped. The minimum scale type is 4, or 1 when a known width is under 120.
        if (thumbnailFlag == FLAG_NEED_MINIFY) {
            // images narrower than 120 use a different minimum scale type
            imageView.setMinimumScaleType(4)
            if (sizeCallback != null && sizeCallback.size != null && sizeCallback.size!!.width < 120) {
                imageView.setMinimumScaleType(1)
            }
            imageView.setImagePath(path, 0)
        } else {
            // Every other flag value sets both the drawable and the gesture view's path.
            imageMagician.setImageDrawable(imageView, path, null, 6, false, false, null, null)
            imageView.setImagePath(path, 0)
        }
    }

    @JvmStatic
    fun showEncryptImage(iv: GestureImageView, path: String?, scaleType: String?, coroutineContextProvider: CoroutineScope) {
        // An empty path clears both the drawable and the gesture view's path.
        if (TextUtils.isEmpty(path)) {
            imageMagician.setImageDrawable(iv, null, null)
            iv.setImagePath(null, 0)
        } else if ("origin" == scaleType) {
            getEncryptImageSize(path, object : EncryptImageSizeListener {
                override fun onSizeComputed(size: EncryptImageSize?) {
                    // Without a computed size, both checks are false and the image loads. An
                    // oversized image that is not super long is only logged, and the view keeps
                    // what it showed before.
                    val isLarge = if (size != null && size.size != null) ImageUtils.isOversized(size.fileSize, size.size!!.width, size.size!!.height) else false
                    val isSuperLong = if (size != null && size.size != null) BitmapUtil.isSuperLongImage(size.size!!.width, size.size!!.height) else false
                    if (isLarge && !isSuperLong) {
                        PKLog.traceError(TAG, "Huge image do not showing")
                    } else {
                        // The size callback arrives on an IO thread, so the caller's scope decides
                        // which thread loadThumbnail runs on.
                        coroutineContextProvider.launch {
                            loadThumbnail(iv, path, BrowserUtils.FLAG_NEED_MINIFY, size)
                        }
                    }
                }
            })
        } else if ("thumbnail" == scaleType) {
            // The "thumbnail" scale type and any other value load the path directly, with no size
            // check.
            loadThumbnail(iv, path, BrowserUtils.FLAG_None, null)
        } else {
            loadThumbnail(iv, path, BrowserUtils.FLAG_None, null)
        }
    }

}
