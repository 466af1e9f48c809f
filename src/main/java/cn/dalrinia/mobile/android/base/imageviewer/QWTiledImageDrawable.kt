/*
 * Draws a large image as a low-resolution overview with sharper decoded tiles layered over it, all
 * mapped from image pixels into display space by an affine matrix. Tiles arrive through install,
 * which may evict unwanted tiles when the decode budget refuses the new one, and drops stale tiles
 * once every wanted tile is present. Each change to the tile map rebuilds the sorted draw list
 * that draw walks. The overview is painted only where no tile covers, and where tiles overlap, the
 * one later in the list wins. After retainOverview or close, install returns false and requestTile
 * does nothing.
 */
package cn.dalrinia.mobile.android.base.imageviewer

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.Drawable
import android.os.Build
import unnamed.ImageSource
import unnamed.QWImageViewport
import unnamed.TileGeometry
import unnamed.TileInfo

/**
 * 渲染分块图片。
 *
 * 低分辨率预览铺满整张图片作为底图；已安装的瓦片按层级排序后叠加在其上，
 * 每块裁剪到对应的源矩形，再绘制到目标矩形。
 */
internal class QWTiledImageDrawable(
    val layout: TileGeometry,
    private val source: DecodedOverview,
    private val onTileRequest: (QWImageViewport) -> Unit,
) : Drawable(), AutoCloseable {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val tiles = LinkedHashMap<TileInfo, DecodedOverview>()
    /**
     * Sends the top-left, top-right and bottom-left corners through transformForward. Three point
     * pairs fix an affine map, so only the affine part of that transform is captured.
     */
    private val matrix = Matrix().also { value ->
        val width = layout.imageWidth.toFloat()
        val height = layout.imageHeight.toFloat()
        val source = floatArrayOf(0f, 0f, width, 0f, 0f, height)
        val destination = floatArrayOf(
            *layout.transformForward(0.0, 0.0).let { (x, y) -> floatArrayOf(x.toFloat(), y.toFloat()) },
            *layout.transformForward(layout.imageWidth.toDouble(), 0.0).let { (x, y) -> floatArrayOf(x.toFloat(), y.toFloat()) },
            *layout.transformForward(0.0, layout.imageHeight.toDouble()).let { (x, y) -> floatArrayOf(x.toFloat(), y.toFloat()) },
        )
        value.setPolyToPoly(source, 0, destination, 0, 3)
    }
    private val imageRect = RectF(0f, 0f, layout.imageWidth.toFloat(), layout.imageHeight.toFloat())
    /**
     * False when the overview already has the full image size. For example, a 4000x3000 image with
     * a 1000x750 overview gives true.
     */
    private val needsTiling = source.bitmap.width < layout.imageWidth || source.bitmap.height < layout.imageHeight
    private var closed = false
    private var overviewRetained = false
    private var drawPieces: List<DrawPiece> = emptyList()

    override fun draw(canvas: Canvas) {
        if (closed || bounds.isEmpty) return
        val save = canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        // Makes display units fill the bounds: 500 px bounds for displayWidth 1000 gives 0.5. The
        // matrix then lets everything below be drawn in image pixel coordinates.
        canvas.scale(
            bounds.width() / layout.displayWidth.toFloat(),
            bounds.height() / layout.displayHeight.toFloat(),
        )
        canvas.concat(matrix)
        drawOverview(canvas)
        drawPieces.forEachIndexed { index, piece -> drawPiece(canvas, piece, index) }
        canvas.restoreToCount(save)
    }

    fun requestTile(column: Int, row: Int, scale: Float, translateX: Float, translateY: Float) {
        if (closed || overviewRetained || !needsTiling) return
        // A null viewport from the layout means nothing is requested.
        val viewport = layout.computeViewport(column, row, scale, translateX, translateY) ?: return
        onTileRequest(viewport)
    }

    fun containsTile(tile: TileInfo): Boolean = tiles.containsKey(tile)

    fun retainOverview() {
        overviewRetained = true
        removeTilesWhere { true }
        invalidateSelf()
    }

    fun install(tile: TileInfo, overview: DecodedOverview, wanted: Set<TileInfo>): Boolean {
        if (closed || overviewRetained) return false
        // 解码预算不足时，逐个淘汰不再需要的瓦片
        while (!overview.moveTo(QWImageDecodeBudget.Pool.TILES)) {
            // Evicts one unwanted tile per failed move, in insertion order. If every held tile is
            // wanted, it gives up without storing the new overview.
            val evicted = tiles.keys.firstOrNull { it !in wanted } ?: return false
            tiles.remove(evicted)?.close()
            refreshDrawPieces()
        }
        // A tile installed twice closes the bitmap it replaces.
        tiles.put(tile, overview)?.close()
        // Stale tiles stay until the wanted set is complete, so they keep covering the overview
        // meanwhile.
        if (wanted.all { containsTile(it) }) {
            removeTilesWhere { it !in wanted }
        }
        refreshDrawPieces()
        invalidateSelf()
        return true
    }

    /**
     * Tiles that only touch the visible edge count as outside. This method does not invalidate.
     */
    fun pruneOutside(viewport: QWImageViewport) {
        val visible = viewport.source
        removeTilesWhere {
            it.source.right <= visible.left ||
                it.source.left >= visible.right ||
                it.source.bottom <= visible.top ||
                it.source.top >= visible.bottom
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity(): Int = android.graphics.PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = layout.displayWidth

    override fun getIntrinsicHeight(): Int = layout.displayHeight

    /**
     * Idempotent: it releases the tiles first, then the overview bitmap.
     */
    override fun close() {
        if (closed) return
        closed = true
        removeTilesWhere { true }
        source.close()
    }

    private fun drawOverview(canvas: Canvas) {
        val save = canvas.save()
        for (piece in drawPieces) {
            // Clipping out every tile rect leaves the overview visible only in uncovered areas.
            canvas.excludeRect(piece.clipRect)
        }
        canvas.drawBitmap(source.bitmap, null, imageRect, paint)
        canvas.restoreToCount(save)
    }

    private fun drawPiece(canvas: Canvas, piece: DrawPiece, index: Int) {
        val save = canvas.save()
        canvas.clipRect(piece.clipRect)
        // Pieces after this one are clipped out, so each point is painted only by the last piece
        // covering it.
        for (closerIndex in index + 1 until drawPieces.size) {
            canvas.excludeRect(drawPieces[closerIndex].clipRect)
        }
        canvas.drawBitmap(piece.tile.bitmap, null, piece.destRect, paint)
        canvas.restoreToCount(save)
    }

    private fun Canvas.excludeRect(rect: RectF) {
        // clipOutRect exists from API 26; older versions use the DIFFERENCE region op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            clipOutRect(rect)
        } else {
            @Suppress("DEPRECATION")
            clipRect(rect, Region.Op.DIFFERENCE)
        }
    }

    private fun removeTilesWhere(predicate: (TileInfo) -> Boolean) {
        // Removes through the iterator so the map can change during the loop. Each removed bitmap
        // is closed, and the draw list is rebuilt even when nothing matched.
        val iterator = tiles.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (predicate(entry.key)) {
                iterator.remove()
                entry.value.close()
            }
        }
        refreshDrawPieces()
    }

    private fun refreshDrawPieces() {
        // Descending level puts lower levels last, so they win overlaps. The sort is stable, so
        // tiles of equal level keep insertion order.
        drawPieces = tiles.entries
            .sortedByDescending { it.key.level }
            .map { entry ->
                DrawPiece(
                    tile = entry.value,
                    clipRect = entry.key.source.toRectF(),
                    destRect = entry.key.dest.toRectF(),
                )
            }
    }

    private fun ImageSource.toRectF(): RectF = RectF(
        left.toFloat(),
        top.toFloat(),
        right.toFloat(),
        bottom.toFloat(),
    )

    private class DrawPiece(
        val tile: DecodedOverview,
        val clipRect: RectF,
        val destRect: RectF,
    )
}
