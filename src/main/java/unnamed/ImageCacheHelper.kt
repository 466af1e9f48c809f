/*
 * Writes a locally selected image into the image cache in three forms: a scaled thumbnail, a
 * bounded "big" rendition, and the unchanged original file. It then reports the byte size of each
 * form to a statistics point. Public entry points either take known dimensions or read them from
 * the file; saveImageWithStyle turns them into a pixel thumbnail size, dispatchSave runs the save
 * inline or on a worker thread, and saveImageToCache validates the input, picks the encode format
 * and performs the three writes in order. Every write goes through saveStream to a cache support
 * found lazily from the image artifact, and the feature flag, cache support and monitor
 * registration are object fields filled on first use.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Looper
import android.util.Log
import com.alibaba.android.dingtalkbase.tools.AndTools
import com.alibaba.android.dingtalkbase.tools.DoraemonTools
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil
import com.alibaba.android.dingtalkbase.utils.MediaIdUtils
import com.alibaba.android.dingtalkbase.utils.TraceUtils
import com.alibaba.android.dingtalkbase.widgets.richtext.image.ImageStyle
import com.alibaba.android.dingtalkui.utils.ContextUtils
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.doraemon.image.SaveToCacheSupport
import com.alibaba.doraemon.impl.request.FileInputStreamAdapter
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory
import com.alibaba.laiwang.photokit.imageformat.ImageFormat
import com.alibaba.selrovel.photokit.rules.ChatMsgImageCalculator
import com.alibaba.selrovel.photokit.rules.TFSImageStrategy
import com.alibaba.selrovel.photokit.utils.ImageUtils
import com.alibaba.mtl.appmonitor.model.DimensionSet
import com.alibaba.mtl.appmonitor.model.DimensionValueSet
import com.alibaba.mtl.appmonitor.model.MeasureSet
import com.alibaba.mtl.appmonitor.model.MeasureValueSet
import com.selrovel.protocol.media.MediaIdManager
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * 将已选择图片保存到缓存中，缩略图、大图、原图。
 */
object ImageCacheHelper {

    // ========== 常量定义 ==========
    private const val LOG_TAG = "GeneralImageCacheHelper"

    // 监控注册相关
    private var registered = false
    /**
     * Module and point names are used both when registering the measure set and when committing
     * each sample, so the two must stay identical.
     */
    private const val MODULE_NAME = "PhotoKit"
    private const val POINT_NAME = "saveImageToCache"

    // 监控维度与指标键
    private const val KEY_THUMB_SIZE = "thumbSize"
    private const val KEY_BIG_SIZE = "bigSize"
    private const val KEY_ORIGINAL_SIZE = "originalSize"
    private const val KEY_IMAGE_FORMAT = "imageFormat"
    private const val KEY_SCENE = "scene"

    /**
     * Cached feature flag; it is null until isEnabled first reads it, then reused for the rest of
     * the process.
     */
    private var grayEnabled: Boolean? = null
    /**
     * Cache write target, filled by the imageMagician getter only when the artifact implements
     * SaveToCacheSupport; while it stays null the lookup is repeated on each access.
     */
    private var saveSupport: SaveToCacheSupport? = null

    /**
     * 在当前线程保存图片到缓存，包括缩略图、大图、原图
     *
     * @param localPath 本地文件路径
     * @param mediaId 原始的mediaId或者URI
     * @param height 缩略图高度
     * @param width 缩略图宽度
     * @param scene 场景标识
     */
    @JvmStatic
    fun cacheImageStatic(
        localPath: String?,
        mediaId: String?,
        height: Int,
        width: Int,
        scene: String,
    ) {
        // Runs synchronously on the caller's thread and takes height before width, the same order
        // as saveImageToCache.
        saveImageToCache(localPath, mediaId, height, width, scene)
    }

    /**
     * 读取本地图片尺寸后保存到缓存
     */
    @JvmStatic
    fun decodeAndSaveFile(localPath: String?, photoId: String?, scene: String, imageStyle: Int) {
        val options = BitmapsFactory.Options()
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; for an
        // unreadable file they stay non-positive and nothing is saved.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(localPath, options)
        val width = options.outWidth
        if (width > 0 && options.outHeight > 0) {
            // grayCheck true lets dispatchSave save inline when this already runs off the main
            // thread, as it does on the worker started by saveFileImageAsync.
            saveImageWithStyle(width, options.outHeight, photoId, localPath, scene, imageStyle, true)
        }
    }

    fun saveImageToCache(
        localPath: String?,
        mediaId: String?,
        height: Int,
        width: Int,
        scene: String,
    ) {
        // Each guard returns silently with no statistics reported: a non-local path, a missing
        // file, an id that is neither media id nor URL, or one that does not resolve.
        if (!FileHelper.isLocalPath(localPath)) {
            return
        }
        val localFile = File(localPath)
        if (!localFile.exists()) {
            return
        }
        if (!MediaIdUtils.isMediaIdOrUrl(mediaId)) {
            return
        }
        // The resolved id is the base cache key: the original is stored under it directly, while
        // the thumbnail and big renditions get variants of it from TFSImageStrategy.adaptUrl.
        val resolvedMediaId = MediaIdUtils.resolveMediaId(MediaIdManager.extractMediaId(mediaId))
        if (resolvedMediaId == null) {
            return
        }
        // The detected format picks the re-encode format and, for AVIF, the aspect-fit decode path
        // in both scaled writes.
        val imageFormat = ImageFormatDetector.detectFormatFromUri(localPath)
        var failed = false
        var thumbSuccess = 0
        var bigSuccess = 0
        if (ImageFormat.GIF == imageFormat) {
            // GIF 只保存原图，缩略图和大图按原图大小统计
            failed = true
        } else {
            // Re-encoding keeps the source family: PNG stays PNG, WebP stays WebP (lossless from
            // API 30, the plain WEBP constant below that), and any other format becomes JPEG.
            val compressFormat = when {
                ImageFormat.PNG == imageFormat -> Bitmap.CompressFormat.PNG
                ImageFormat.isWebp(imageFormat) -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Bitmap.CompressFormat.WEBP_LOSSLESS
                    } else {
                        Bitmap.CompressFormat.WEBP
                    }
                }
                else -> Bitmap.CompressFormat.JPEG
            }
            // Each helper returns the number of bytes it encoded, or 0 when it skipped or failed;
            // these values are used only for reporting.
            thumbSuccess = saveThumbnailToCache(localFile, resolvedMediaId, height, width, compressFormat, imageFormat)
            bigSuccess = saveBigToCache(localFile, resolvedMediaId, compressFormat, imageFormat)
        }
        // The original is copied for every format, GIF included, and for GIFs its byte count
        // stands in for the thumbnail and big counts in the report.
        val originalSave = saveOriginalToCache(localFile, resolvedMediaId)
        if (failed) {
            thumbSuccess = originalSave
            bigSuccess = originalSave
        }
        reportSaveStats(scene, thumbSuccess, bigSuccess, originalSave, imageFormat)
    }

    private fun dispatchSave(
        photoId: String?,
        filePath: String?,
        width: Int,
        height: Int,
        scene: String,
        grayCheck: Boolean,
    ) {
        // With the flag off, nothing is saved or reported on any path that passes through here.
        if (!isEnabled()) {
            return
        }
        // 已在子线程时直接保存，否则切到工作线程
        if (grayCheck && Looper.getMainLooper() != Looper.myLooper()) {
            // The save runs inline only when grayCheck is set and the current thread's looper is
            // absent or not the main one; with grayCheck false, every call moves to a new task
            // even from a background thread.
            saveImageToCache(filePath, photoId, height, width, scene)
        } else {
            // The work goes to the thread returned by AndTools.getThread, so the caller returns
            // before any decoding starts.
            AndTools.getThread(LOG_TAG).start(Runnable {
                cacheImageStatic(filePath, photoId, height, width, scene)
            })
        }
    }

    /**
     * 异步保存图片到缓存
     *
     * @param photoId 原始的mediaId或者URI
     * @param filePath 本地文件路径
     * @param width 缩略图宽度
     * @param height 缩略图高度
     * @param scene 场景标识
     */
    fun saveImageAsync(photoId: String?, filePath: String?, width: Int, height: Int, scene: String) {
        // This path always takes the worker-thread branch because grayCheck is false.
        dispatchSave(photoId, filePath, width, height, scene, false)
    }

    /**
     * 判断是否启用了图片缓存功能
     */
    private fun isEnabled(): Boolean {
        // BaseGrayUtil is queried once; later changes to its value are not seen while the process
        // lives.
        if (grayEnabled == null) {
            grayEnabled = BaseGrayUtil.isSaveImageToCacheEnabled()
        }
        return grayEnabled!!
    }

    private val imageMagician: SaveToCacheSupport?
        get() {
            if (saveSupport == null) {
                // The artifact registered as "IMAGE" is only kept if it also supports saving to
                // cache.
                val magician = Doraemon.getArtifact("IMAGE") as ImageMagician
                if (magician is SaveToCacheSupport) {
                    saveSupport = magician
                }
            }
            return saveSupport
        }

    @Throws(IOException::class)
    private fun saveStream(imgUrl: String?, inputStream: InputStream) {
        val support = imageMagician
        if (support != null) {
            // available() is passed as the length; for the ByteArrayInputStream used by the scaled
            // writes, this is the exact encoded size. With no support, the call does nothing and
            // raises no error.
            support.onSaveData(imgUrl, inputStream, inputStream.available().toLong(), null)
        }
    }

    /**
     * 注册监控
     */
    private fun registerMonitor() {
        if (registered) {
            return
        }
        // The flag is set before registering, so a registration that throws is printed and not
        // attempted again.
        registered = true
        val dimensionSet = DimensionSet.create()
        dimensionSet.addDimension(KEY_SCENE)
        dimensionSet.addDimension(KEY_IMAGE_FORMAT)
        val measureSet = MeasureSet.create()
        measureSet.addMeasure(KEY_THUMB_SIZE)
        measureSet.addMeasure(KEY_BIG_SIZE)
        measureSet.addMeasure(KEY_ORIGINAL_SIZE)
        try {
            DoraemonTools.getStatistics().register(MODULE_NAME, POINT_NAME, dimensionSet, measureSet)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 保存大图到缓存
     */
    private fun saveBigToCache(
        localFile: File,
        resolvedMediaId: String,
        compressFormat: Bitmap.CompressFormat,
        imageFormat: ImageFormat,
    ): Int {
        // 计算大图尺寸
        var expectedBig: ChatMsgImageCalculator.Size = TFSImageStrategy.getInstance().createSize(790, 4096)
        // The default size comes from the strategy for the fixed bounds 790 and 4096, and its
        // width and height are the ones encoded into fileId below.
        var targetWidth = expectedBig.width
        var targetHeight = expectedBig.height

        // For images the media id marks as super long, width comes from calculateTargetHeightSize
        // and height is recomputed from the file's own aspect ratio. For example, a width of 450
        // on a 1000x20000 source gives 450*20000/1000 = 9000.
        if (ImageUtils.isSuperLongImagePath(resolvedMediaId)) {
            expectedBig = ImageUtils.calculateTargetHeightSize(resolvedMediaId, 450, 10000)
            targetWidth = expectedBig.width
            val bitmapOptions = BitmapsFactory.Options()
            bitmapOptions.inJustDecodeBounds = true
            try {
                BitmapsFactory.decodeFile(localFile, bitmapOptions)
            } catch (e: IOException) {
                // 读取失败时长宽保持未解析状态
            }
            // 未解析出长宽时无法计算比例，保留默认高度
            if (bitmapOptions.outWidth > 0 && bitmapOptions.outHeight > 0) {
                targetHeight = expectedBig.width * bitmapOptions.outHeight / bitmapOptions.outWidth
            }
        }

        // A non-positive size from the strategy or from the ratio skips the big rendition and
        // reports 0.
        if (targetWidth <= 0 || targetHeight <= 0) {
            return 0
        }

        // The cache key is built from expectedBig's size, not from the targetWidth and
        // targetHeight that may be adjusted below.
        val fileId = TFSImageStrategy.getInstance().adaptUrl(
            resolvedMediaId,
            expectedBig.width,
            expectedBig.height,
            true
        )

        // 解码图片
        val options = BitmapsFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        // For AVIF, the target box is shrunk to the source aspect ratio before decoding; for other
        // formats, the requested size is passed unchanged.
        if (imageFormat == ImageFormat.AVIF) {
            options.inJustDecodeBounds = true
            try {
                BitmapsFactory.decodeFile(localFile, options)
            } catch (e: IOException) {
                return 0
            }
            val outWidth = options.outWidth
            if (outWidth <= 0) {
                return 0
            }
            val outHeight = options.outHeight
            if (outHeight <= 0) {
                return 0
            }
            val ratio = outWidth.toFloat() / outHeight
            // Example: a 4000x3000 source (ratio 1.33) is wider than a 790x4096 box (ratio 0.19),
            // so height becomes 790/1.33 = 592, giving 790x592.
            if (ratio > targetWidth.toFloat() / targetHeight.toFloat()) {
                targetHeight = (targetWidth.toFloat() / ratio).toInt()
            } else {
                targetWidth = (targetHeight.toFloat() * ratio).toInt()
            }
            // 目标尺寸不小于原图时按原图尺寸解码
            if (targetWidth >= outWidth && targetHeight >= outHeight) {
                targetWidth = outWidth
                targetHeight = outHeight
            }
        }
        // Bounds-only mode must be switched off again because the AVIF branch turned it on, and
        // this decode has to return pixels.
        options.inJustDecodeBounds = false
        options.requestedWidth = targetWidth
        options.requestedHeight = targetHeight

        // Only IOException is caught here; the trace records the key and the target size before
        // returning 0.
        val bitmap = try {
            BitmapsFactory.decodeFile(localFile, options)
        } catch (e: IOException) {
            TraceUtils.trace(
                "dingtalkbase",
                LOG_TAG,
                "save saveBigToCache $fileId ,targetWith:$targetWidth,targetHeight:$targetHeight error:" + Log.getStackTraceString(
                    e
                )
            )
            return 0
        }
        var bigSize = 0
        // 写入流
        try {
            ByteArrayOutputStream().use { byteArrayOutputStream ->
                bitmap.compress(compressFormat, 100, byteArrayOutputStream)
                // Quality 100 is passed for every format, and PNG ignores it. The recorded size is
                // the encoded byte count, kept even if the cache write below fails.
                bigSize = byteArrayOutputStream.size()
                // Write failures are traced here without clearing bigSize; the outer catch covers
                // errors from compression.
                try {
                    ByteArrayInputStream(byteArrayOutputStream.toByteArray()).use { inputStream ->
                        saveStream(fileId, inputStream)
                        TraceUtils.trace(
                            "dingtalkbase",
                            LOG_TAG,
                            "save saveBigToCache success:$fileId,targetWith:$targetWidth,targetHeight:$targetHeight"
                        )
                    }
                } catch (e: Exception) {
                    TraceUtils.trace(
                        "dingtalkbase",
                        LOG_TAG,
                        "save saveBigToCache $fileId ,targetWith:$targetWidth,targetHeight:$targetHeight error:" + Log.getStackTraceString(
                            e
                        )
                    )
                }
            }
        } catch (e: Exception) {
            TraceUtils.trace(
                "dingtalkbase",
                LOG_TAG,
                "save saveBigToCache $fileId ,targetWith:$targetWidth,targetHeight:$targetHeight error:" + Log.getStackTraceString(
                    e
                )
            )
        }
        // Recycling after the bytes are copied out frees the bitmap's pixel memory before
        // returning.
        bitmap?.recycle()
        return bigSize
    }

    /**
     * 保存原图到缓存
     *
     * @param localFile 原图
     * @param resolvedMediaId 文件id
     */
    private fun saveOriginalToCache(
        localFile: File,
        resolvedMediaId: String,
    ): Int {
        var result = 0
        try {
            // Streams the file bytes as they are, with no decode or re-encode, under the plain
            // resolved id.
            FileInputStreamAdapter(localFile.path).open().use { inputStream ->
                result = inputStream.available()
                saveStream(resolvedMediaId, inputStream)
                TraceUtils.trace(
                    "dingtalkbase",
                    LOG_TAG,
                    "save saveOriginalToCache success:$resolvedMediaId"
                )
            }
        } catch (e1: Exception) {
            TraceUtils.trace(
                "dingtalkbase",
                LOG_TAG,
                "save saveOriginalToCache $resolvedMediaId error:" + Log.getStackTraceString(e1)
            )
        }
        return result
    }

    /**
     * 保存缩略图到缓存
     *
     * @param localFile 原图文件
     * @param resolvedMediaId 文件id
     * @param height 目标缩放图高
     * @param width 目标缩放图宽
     * @param compressFormat 压缩格式
     * @param imageFormat 图片格式
     */
    private fun saveThumbnailToCache(
        localFile: File,
        resolvedMediaId: String,
        height: Int,
        width: Int,
        compressFormat: Bitmap.CompressFormat,
        imageFormat: ImageFormat,
    ): Int {
        // Callers pass the pixel size computed by saveImageWithStyle; a non-positive size skips
        // the thumbnail and reports 0.
        if (height <= 0 || width <= 0) {
            return 0
        }
        // Unlike the big rendition, the key uses the requested width and height, which the trace
        // messages also show instead of the adjusted target.
        val fileId = TFSImageStrategy.getInstance().adaptUrl(
            resolvedMediaId,
            width,
            height,
            true
        )

        var targetWidth = width
        var targetHeight = height

        // 解码图片
        val options = BitmapsFactory.Options()
        // Same aspect fit as in saveBigToCache. For example, a 3000x4000 source (ratio 0.75) into
        // a 300x200 box (ratio 1.5) keeps height, so width becomes 200*0.75 = 150, giving 150x200.
        if (imageFormat == ImageFormat.AVIF) {
            options.inJustDecodeBounds = true
            try {
                BitmapsFactory.decodeFile(localFile, options)
            } catch (e: IOException) {
                return 0
            }
            val outWidth = options.outWidth
            if (outWidth <= 0) {
                return 0
            }
            val outHeight = options.outHeight
            if (outHeight <= 0) {
                return 0
            }
            val ratio = outWidth.toFloat() / outHeight
            if (ratio > targetWidth.toFloat() / targetHeight.toFloat()) {
                targetHeight = (targetWidth.toFloat() / ratio).toInt()
            } else {
                targetWidth = (targetHeight.toFloat() * ratio).toInt()
            }
            // 目标尺寸不小于原图时按原图尺寸解码
            if (targetWidth >= outWidth && targetHeight >= outHeight) {
                targetWidth = outWidth
                targetHeight = outHeight
            }
        }
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        options.inJustDecodeBounds = false
        options.requestedWidth = targetWidth
        options.requestedHeight = targetHeight

        val bitmap = try {
            BitmapsFactory.decodeFile(localFile, options)
        } catch (e: IOException) {
            TraceUtils.trace(
                "dingtalkbase",
                LOG_TAG,
                "save saveThumbnailToCache $fileId ,targetWith:$width,targetHeight:$height error:" + Log.getStackTraceString(
                    e
                )
            )
            return 0
        }
        var thumbSize = 0
        // 写入流
        try {
            ByteArrayOutputStream().use { byteArrayOutputStream ->
                bitmap.compress(compressFormat, 100, byteArrayOutputStream)
                thumbSize = byteArrayOutputStream.size()
                try {
                    ByteArrayInputStream(byteArrayOutputStream.toByteArray()).use { inputStream ->
                        saveStream(fileId, inputStream)
                        TraceUtils.trace(
                            "dingtalkbase",
                            LOG_TAG,
                            "save saveThumbnailToCache  success:$fileId,targetWith:$width,targetHeight:$height"
                        )
                    }
                } catch (e: Exception) {
                    TraceUtils.trace(
                        "dingtalkbase",
                        LOG_TAG,
                        "save saveThumbnailToCache $fileId ,targetWith:$width,targetHeight:$height error:" + Log.getStackTraceString(
                            e
                        )
                    )
                }
            }
            bitmap.recycle()
        } catch (e: Exception) {
            TraceUtils.trace(
                "dingtalkbase",
                LOG_TAG,
                "save saveThumbnailToCache $fileId ,targetWith:$width,targetHeight:$height error:" + Log.getStackTraceString(
                    e
                )
            )
        }
        return thumbSize
    }

    /**
     * 按图片宽高异步保存图片到缓存
     *
     * @param width 图片宽度
     * @param height 图片高度
     * @param photoId 原始的mediaId或者URI
     * @param filePath 本地文件路径
     * @param scene 场景标识
     */
    fun saveScaledImage(width: Int, height: Int, photoId: String?, filePath: String?, scene: String) {
        // imageStyle 0 is handed on to ImageStyle.applyLayout, which decides the layout it
        // selects.
        saveStyledImage(width, height, photoId, filePath, scene, 0)
    }

    /**
     * 按图片样式计算缩略图尺寸后异步保存图片到缓存
     *
     * @param pic_w 图片宽度
     * @param pic_h 图片高度
     * @param photoId 原始的mediaId或者URI
     * @param filePath 本地文件路径
     * @param scene 场景标识
     * @param imageStyle 图片样式
     */
    fun saveStyledImage(
        pic_w: Int,
        pic_h: Int,
        photoId: String?,
        filePath: String?,
        scene: String,
        imageStyle: Int,
    ) {
        // grayCheck false means this always saves on a separate thread.
        saveImageWithStyle(pic_w, pic_h, photoId, filePath, scene, imageStyle, false)
    }

    /**
     * 异步读取本地图片尺寸后保存到缓存
     *
     * @param photoId 原始的mediaId或者URI
     * @param src 本地文件路径
     * @param scene 场景标识
     */
    fun saveFileImageDefault(photoId: String?, src: String?, scene: String) {
        saveFileImageAsync(photoId, src, scene, 0)
    }

    /**
     * 异步读取本地图片尺寸后保存到缓存
     *
     * @param photoId 原始的mediaId或者URI
     * @param src 本地文件路径
     * @param scene 场景标识
     * @param imageStyle 图片样式
     */
    fun saveFileImageAsync(photoId: String?, src: String?, scene: String, imageStyle: Int) {
        // Null or empty ids and paths are dropped before any thread starts; the thread then reads
        // the dimensions from the file itself.
        if (photoId.isNullOrEmpty() || src.isNullOrEmpty()) {
            return
        }
        AndTools.getThread(LOG_TAG).start(Runnable {
            decodeAndSaveFile(src, photoId, scene, imageStyle)
        })
    }

    private fun saveImageWithStyle(
        width: Int,
        height: Int,
        photoId: String?,
        filePath: String?,
        scene: String,
        imageStyle: Int,
        grayCheck: Boolean,
    ) {
        if (photoId.isNullOrEmpty() || filePath.isNullOrEmpty()) {
            return
        }
        val style = ImageStyle()
        style.width = width
        style.height = height
        // Only style.width as it stands after applyLayout is used; it is treated as dp and
        // converted to pixels.
        ImageStyle.applyLayout(ContextUtils.appContext, style, imageStyle)
        val screenWidth = AndTools.dp2px(ContextUtils.appContext, style.width.toFloat())
        // Height keeps the source aspect ratio, and the product is taken as a Long so large sizes
        // do not overflow Int. Example: 600 px for a 1000x500 image gives 600*500/1000 = 300.
        val screenHeight = (screenWidth.toLong() * height / width).toInt()
        // Arguments go in width-then-height order, matching dispatchSave's parameters.
        dispatchSave(photoId, filePath, screenWidth, screenHeight, scene, grayCheck)
    }

    private fun reportSaveStats(
        scene: String,
        thumbSize: Int,
        bigSize: Int,
        originalSize: Int,
        imageFormat: ImageFormat,
    ) {
        // Registration happens lazily on the first report, so it precedes the first commit.
        registerMonitor()
        val statistics = DoraemonTools.getStatistics()
        if (statistics != null) {
            val dimensionSet = DimensionValueSet.create()
            dimensionSet.setValue(KEY_SCENE, scene)
            // The format enum name is a dimension, so sizes can be split by scene and by format.
            dimensionSet.setValue(KEY_IMAGE_FORMAT, imageFormat.name)
            val measureSet = MeasureValueSet.create()
            // Measures are byte counts, where 0 marks a rendition that was skipped or failed.
            measureSet.setValue(KEY_THUMB_SIZE, thumbSize.toDouble())
            measureSet.setValue(KEY_BIG_SIZE, bigSize.toDouble())
            measureSet.setValue(KEY_ORIGINAL_SIZE, originalSize.toDouble())
            try {
                statistics.commit(MODULE_NAME, POINT_NAME, dimensionSet, measureSet)
            } catch (e: Exception) {
                // Commit errors are swallowed and printed only in debug mode, so reporting never
                // interrupts a save.
                if (Doraemon.isDebugMode()) {
                    e.printStackTrace()
                }
            }
        }
    }
}
