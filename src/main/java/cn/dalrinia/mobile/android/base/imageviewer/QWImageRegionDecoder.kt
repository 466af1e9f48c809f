/*
 * Decodes one image file on demand for a zooming viewer. open() reads the file's bounds, EXIF
 * orientation and a rotation flag, or parses it as SVG if it is not a raster image, and keeps the
 * stream open for the whole session. overview() picks a sample size from the view size and the
 * budget's base figure and decodes the whole image. tile() decodes one source rectangle, either
 * through a lazily created BitmapRegionDecoder or by rendering the SVG document. Both paths go
 * through decodeWithBudget, which reserves bytes before allocating. Every raster read shares one
 * stream, so each one rewinds its channel first.
 */
package cn.dalrinia.mobile.android.base.imageviewer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.media.ExifInterface
import android.os.Build
import android.os.ParcelFileDescriptor
import androidx.annotation.RequiresApi
import cn.dalrinia.mobile.android.base.imageloading.QWStaticImageDecoder
import java.io.File
import java.io.FileInputStream
import unnamed.ExceptionLogger
import unnamed.ImageSource
import unnamed.RotationDetector
import unnamed.TileGeometry
import unnamed.TileInfo

/**
 * The budget's size arithmetic (Java static field Companion, which Kotlin's qualified name resolves
 * to the nested class; the helper is stateless).
 */
private val budgetMath = QWImageDecodeBudget.Companion()

/**
 * 单张图片的区域解码会话 —— 实现预算驱动的加载层级：
 *
 * - [overview]：按视图尺寸 + 预算下采样的整图概览。
 * - [tile]：对原图内的某个源矩形 sub-sample 解码。
 *
 * 会话持有 [stream]，使缩放期间随时可重新解码任意瓦片。
 */
internal class QWImageRegionDecoder private constructor(
    private val stream: FileInputStream,
    val imageSize: TileGeometry,
    val rotated: Boolean,
    private val preferImageDecoder: Boolean, // 为 true 时概览经 ImageDecoder 解码，且不做区域解码
    private val budget: QWImageDecodeBudget,
    private var document: QWStaticImageDecoder.SvgDocument? = null, // 矢量源：瓦片按需渲染
) : AutoCloseable {

    // Holds the decoder created on the first tile request; it stays null if creation failed.
    private var regionDecoder: BitmapRegionDecoder? = null
    // Set before the first creation attempt, so a failure is not retried and every later tile
    // returns null.
    private var regionDecoderTried = false
    // Once set, overview() and tile() return null and further close() calls do nothing.
    private var closed = false

    val isRotated: Boolean get() = rotated

    override fun close() {
        // The early return keeps a second close() from recycling the decoder or closing the stream
        // twice.
        if (closed) return
        closed = true
        document = null
        regionDecoder?.recycle()
        regionDecoder = null
        // A failure while closing the stream is logged and not thrown, so close() always
        // completes.
        runCatching { stream.close() }.onFailure { ExceptionLogger.log(it) }
    }

    /**
     * 统一的令牌制解码：decode 之前按预估预留（超预算直接返回 null、不申请缓冲），
     * decode 成功后再按实际 allocationByteCount 收紧到真实占用。
     */
    private fun decodeWithBudget(
        width: Int,
        height: Int,
        sampleSize: Int,
        decode: (BitmapFactory.Options) -> Bitmap?,
    ): DecodedOverview? {
        // The estimate uses the sample size. If the PENDING pool cannot take it, the method
        // returns before any Options or bitmap buffer is created.
        val reservation = budget.tryReserve(
            QWImageDecodeBudget.Pool.PENDING,
            budgetMath.bytesFor(width, height, sampleSize),
        ) ?: return null

        val options = BitmapFactory.Options().apply {
            inSampleSize = sampleSize
            inPreferredConfig = Bitmap.Config.ARGB_8888
            inScaled = false // 1:1 像素，不按屏幕密度缩放
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                inPreferredColorSpace = android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.SRGB)
            }
        }
        // Any exception from the decode lambda becomes null, so the reservation is still released
        // in the else branch.
        val bitmap = runCatching { decode(options) }.getOrNull()
        // If shrinkTo returns false, the decoded bitmap is discarded as well, so no bitmap is
        // returned without a held reservation.
        return if (bitmap != null && reservation.shrinkTo(bitmap.allocationByteCount.toLong())) {
            bitmap.setHasMipMap(true) // 缩小显示时启用三线性过滤
            DecodedOverview(bitmap, reservation)
        } else {
            bitmap?.recycle()
            reservation.close()
            null
        }
    }

    /**
     * 经 ImageDecoder 解码整图，跳过 BitmapFactory。走 ALLOCATOR_SOFTWARE 软件位图分配，
     * 并通过 setTargetSize 按 sampleSize 预采样。仅 API28+。
     */
    @RequiresApi(Build.VERSION_CODES.P)
    private fun decodeWithImageDecoder(sampleSize: Int): Bitmap {
        // dup 出独立 fd，经 /proc/self/fd/<fd> 交给 ImageDecoder 读取同一文件
        return ParcelFileDescriptor.dup(stream.fd).use { pfd ->
            val source = ImageDecoder.createSource(java.io.File("/proc/self/fd/${pfd.fd}"))
            ImageDecoder.decodeBitmap(source) { decoder, _, _ ->
                decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
                decoder.setTargetColorSpace(android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.SRGB))
                // Ceiling division, so partial pixels round up. For example, a width of 1001 at
                // sample 4 gives (1001+3)/4 = 251.
                val rawTargetWidth = (imageSize.imageWidth.toLong() + sampleSize - 1) / sampleSize
                val rawTargetHeight = (imageSize.imageHeight.toLong() + sampleSize - 1) / sampleSize
                // ImageDecoder outputs the upright image, so orientations 5 to 8 swap the axes.
                val swap = imageSize.orientation in 5..8
                // The sizes are swapped for rotated orientations. For example, with orientation 6
                // and raw targets 1000×750, setTargetSize receives 750×1000.
                decoder.setTargetSize(
                    (if (swap) rawTargetHeight else rawTargetWidth).toInt(),
                    (if (swap) rawTargetWidth else rawTargetHeight).toInt(),
                )
            }
        }
    }

    /**
     * 矢量渲染：渲染缓冲尺寸 = [source] 按 [sample] 下采样后的尺寸，因此任给瓦片仅占该瓦片容量。
     * 无矢量文档、超出预算或渲染失败时返回 null。
     */
    private fun decodeSvg(source: ImageSource, sample: Int): DecodedOverview? {
        // Reads the field into a local, because close() can set the document to null.
        val document = this.document ?: return null
        return decodeWithBudget(
            width = source.width(),
            height = source.height(),
            sampleSize = sample,
        ) {
            // Uses the same ceiling division as the estimate. For example, a 512×300 source
            // rectangle at sample 2 gives a 256×150 target.
            val targetWidth = ((source.width().toLong() + sample - 1) / sample).toInt()
            val targetHeight = ((source.height().toLong() + sample - 1) / sample).toInt()
            val target = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(target)
            // The scale is applied before the translate, so the translate is in source pixels. The
            // source point (left, top) therefore lands at the target's origin.
            canvas.scale(1f / sample, 1f / sample) // 源像素 → 目标瓦片像素
            canvas.translate(-source.left.toFloat(), -source.top.toFloat()) // 选取所求矩形
            if (document.draw(canvas)) {
                target
            } else {
                target.recycle()
                null
            }
        }
    }

    /**
     * 用最少像素解码足以显示于给定视图尺寸的概览。
     * EXIF 方向为 5–8（宽高互换）时交换视图宽高。
     */
    fun overview(viewWidth: Int, viewHeight: Int): DecodedOverview? {
        // The image dimensions are stored unrotated, so for orientations 5–8 the view's width and
        // height are swapped before they are compared with the image.
        val swap = imageSize.orientation in 5..8
        val sample = budgetMath.sampleSizeFor(
            imageSize.imageWidth,
            imageSize.imageHeight,
            if (swap) viewHeight else viewWidth,
            if (swap) viewWidth else viewHeight,
            budget.baseBudget,
        )
        // A zero sample from sampleSizeFor yields no overview, and neither does a closed session.
        if (closed || sample == 0) return null
        // 矢量源：直接按源尺寸渲染整图
        document?.let {
            // Renders the whole document as one rectangle starting at the origin.
            return decodeSvg(ImageSource(0, 0, imageSize.imageWidth, imageSize.imageHeight), sample)
        }
        return decodeWithBudget(imageSize.imageWidth, imageSize.imageHeight, sample) {
            // The open() probes moved the shared stream's position, so it is rewound before every
            // decode.
            stream.channel.position(0)
            // The ImageDecoder path ignores the Options passed in and applies the sample through
            // setTargetSize. Below API 28 the BitmapFactory path is used even when
            // preferImageDecoder is set.
            if ((preferImageDecoder) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                decodeWithImageDecoder(sample)
            } else {
                BitmapFactory.decodeFileDescriptor(stream.fd, null, it)
            }
        }
    }

    /**
     * 按瓦片的源矩形与采样率解码一块区域。
     */
    fun tile(tile: TileInfo): DecodedOverview? {
        // Files routed to ImageDecoder never get tiles, so for them only the overview is shown.
        if (closed || preferImageDecoder) return null // 这类文件不做区域解码，由概览层兜底
        // 矢量源：瓦片按需渲染，不经区域解码器
        document?.let { return decodeSvg(tile.dest, tile.level) }
        // 区域解码器在首个瓦片请求时才惰性创建一次，此后整个会话复用
        if (!regionDecoderTried) {
            // Marked as tried before creation, so a thrown exception still counts as the one
            // attempt.
            regionDecoderTried = true
            regionDecoder = runCatching {
                stream.channel.position(0)
                BitmapRegionDecoder.newInstance(stream.fd, false)
            }.getOrNull()
        }
        val decoder = regionDecoder ?: return null
        // tile.dest is a rectangle in source-image coordinates, and tile.level is used directly as
        // the sample size.
        val source = tile.dest
        // The budget estimate covers only the region being decoded, not the whole image.
        return decodeWithBudget(source.width(), source.height(), tile.level) {
            decoder.decodeRegion(
                Rect(source.left, source.top, source.right, source.bottom),
                it,
            )
        }
    }

    companion object {
        /**
         * 打开解码会话；先按栅格图读取尺寸，失败再按 SVG 解析，均失败时返回 null。
         */
        fun open(
            file: File,
            budget: QWImageDecodeBudget,
            preferImageDecoder: Boolean = false,
        ): QWImageRegionDecoder? {
            // If the file cannot be opened, there is no session.
            val stream = runCatching { file.inputStream() }.getOrNull() ?: return null
            // With inJustDecodeBounds set, only the dimensions are filled in. A raster file is
            // recognised by positive outWidth and outHeight, not by a returned bitmap.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            val decoded = runCatching {
                BitmapFactory.decodeFileDescriptor(stream.fd, null, bounds)
            }
            if ((decoded.isSuccess) && bounds.outWidth > 0 && bounds.outHeight > 0) {
                // If EXIF cannot be read, ORIENTATION_NORMAL is used, which means no axis swap.
                val orientation = runCatching {
                    stream.channel.position(0)
                    android.media.ExifInterface(stream.fd).getAttributeInt(
                        android.media.ExifInterface.TAG_ORIENTATION,
                        android.media.ExifInterface.ORIENTATION_NORMAL,
                    )
                }.getOrDefault(android.media.ExifInterface.ORIENTATION_NORMAL)
                // If the rotation check fails, the image is treated as not rotated.
                val rotated = runCatching {
                    stream.channel.position(0)
                    RotationDetector.detect(stream, Build.VERSION.SDK_INT)
                }.getOrDefault(false)
                // When the image is not rotated, both flags are false. When it is rotated,
                // preferImageDecoder decides which of the two is true, so the ImageDecoder
                // preference only takes effect for rotated images.
                return QWImageRegionDecoder(
                    stream = stream,
                    imageSize = TileGeometry(bounds.outWidth, bounds.outHeight, orientation),
                    rotated = rotated and !preferImageDecoder,
                    preferImageDecoder = rotated and preferImageDecoder,
                    budget = budget,
                )
            }
            // 并非栅格格式——回退到矢量解析；瓦片按需渲染（见上）。解析失败则放弃。
            val document = runCatching {
                // The bounds and EXIF probes moved the stream, so it is rewound before SVG
                // parsing.
                stream.channel.position(0)
                QWStaticImageDecoder.INSTANCE.parseSvg(stream)
            }.getOrNull()
            if (document != null) {
                // The SVG size comes from the document, with normal orientation, so overview()
                // never swaps axes for vector sources.
                return QWImageRegionDecoder(
                    stream = stream,
                    imageSize = TileGeometry(document.width, document.height, ExifInterface.ORIENTATION_NORMAL),
                    rotated = false,
                    preferImageDecoder = false,
                    budget = budget,
                    document = document,
                )
            }
            // Neither format matched and no session owns the stream, so it is closed here before
            // returning null.
            runCatching { stream.close() }.onFailure { ExceptionLogger.log(it) }
            return null
        }
    }
}
