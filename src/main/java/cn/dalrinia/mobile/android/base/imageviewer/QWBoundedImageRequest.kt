/*
 * Loads an image sized for a bounded area, either as a resized drawable from the loader or as a
 * tiled drawable backed by a region decoder over a file. start() chooses the path; file requests
 * lead to openFile, which works on the decode queue and posts results to the main thread through
 * handler, where acceptOverview builds the tiled drawable whose viewport callback drives tile
 * decoding. A generation counter in lifetime guards each async step, so stale results are closed
 * and dropped. onDestroy and close both invalidate the generation and schedule a single decoder
 * cleanup.
 */
package cn.dalrinia.mobile.android.base.imageviewer

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.base.imageloading.LoadJob
import cn.dalrinia.mobile.android.base.imageloading.QWImageLoader
import unnamed.QWImageViewport
import unnamed.TileGeometry
import unnamed.TileInfo
import unnamed.closeQuietly
import java.io.File

/**
 * reuseDecoder defaults to true only for a LocalFile source whose staticImageOnly flag is set.
 */
class QWBoundedImageRequest(
    private val context: Context,
    private val decodeQueue: QWImageDecodeQueue,
    private val source: ImageSource?,
    private val width: Int,
    private val height: Int,
    private val url: String? = null,
    private val resource: AutoCloseable? = null,
    private val updatesViewport: Boolean = true,
    private val reuseDecoder: Boolean = (source as? ImageSource.LocalFile)?.staticImageOnly == true,
    private val onFallback: (LoadJob) -> Unit,
    private val onReady: (LoadJob, Drawable) -> Unit,
) : LoadJob {
    private var started = false
    private var closed = false
    /**
     * Set by onDestroy, which halts new work but keeps the drawable's overview; closed means full
     * teardown.
     */
    private var stopped = false
    private var cleanupScheduled = false
    private var activeRequest: LoadJob? = null
    private var pendingRequest: LoadJob? = null
    private var animatable: Animatable? = null
    private var regionDecoder: QWImageRegionDecoder? = null
    private var tiledDrawable: QWTiledImageDrawable? = null
    /**
     * Keeps at most one tile decode in flight; the posted result clears it and chains the next
     * tile.
     */
    private var decoding = false
    private val handler = Handler(Looper.getMainLooper())
    private val lifetime = QWImageDecodeLifetime()
    private var tiles: List<TileInfo> = emptyList()
    /**
     * Tiles whose decode or install failed; skipped until the tile list changes.
     */
    private val failedTiles = mutableSetOf<TileInfo>()

    /**
     * When a resized request is pending, decoder cleanup is left to close(), which still runs
     * after this because it checks only closed.
     */
    override fun onDestroy() {
        if (stopped || closed) return
        stopped = true
        lifetime.close()
        tiledDrawable?.retainOverview()
        animatable?.stop()
        if (pendingRequest == null) cleanupDecoder()
    }

    private fun cleanupDecoder() {
        // Runs once even though both onDestroy and close can call it.
        if (cleanupScheduled) return
        cleanupScheduled = true
        decodeQueue.submit {
            // The decoder is closed on the decode queue, and only then are the file request and
            // resource closed on the main thread.
            regionDecoder?.close(); regionDecoder = null
            handler.post {
                activeRequest?.close(); activeRequest = null
                resource?.closeQuietly()
            }
        }
    }

    private fun updateViewport(viewport: QWImageViewport) {
        if (closed || stopped || !updatesViewport) return
        val drawable = tiledDrawable ?: return
        val next = drawable.layout.computeTiles(viewport, decodeQueue.budget.tilesBudget)
        // Returning on an unchanged list avoids advancing the generation, which would discard the
        // tile now being decoded.
        if (next == tiles) return
        // Advancing invalidates any in-flight tile, and clearing failedTiles lets earlier failures
        // retry under the new viewport.
        lifetime.advance(); tiles = next; failedTiles.clear()
        drawable.pruneOutside(viewport)
        decodeNextTile()
    }

    private fun decodeNextTile() {
        if (closed || stopped || decoding) return
        val drawable = tiledDrawable ?: return
        // Picks the first listed tile that is neither installed nor failed; with none left, the
        // chain ends.
        val tile = tiles.firstOrNull { !drawable.containsTile(it) && it !in failedTiles } ?: return
        // Each tile gets its own generation, so a viewport change during decoding marks the result
        // stale.
        val generation = lifetime.advance()
        decoding = true
        decodeQueue.submit {
            // A decode already stale when the queue reaches it is skipped entirely.
            val bitmap = if (lifetime.isCurrent(generation)) regionDecoder?.tile(tile) else null
            handler.post {
                decoding = false
                when {
                    // Stale bitmaps are released instead of installed; the chain still resumes,
                    // since updateViewport's own call returned early while decoding was true.
                    !lifetime.isCurrent(generation) -> bitmap?.close()
                    // A null bitmap or a rejected install marks the tile failed, so the loop moves
                    // on instead of retrying it forever.
                    bitmap == null || !drawable.install(tile, bitmap, tiles.toSet()) -> {
                        bitmap?.close(); failedTiles += tile
                    }
                }
                decodeNextTile()
            }
        }
    }

    private fun openFile(file: File) {
        if (closed || stopped) return
        val generation = lifetime.advance()
        decodeQueue.submit {
            // The file may arrive after close or a newer request, so stale work stops before
            // opening a decoder.
            if (!lifetime.isCurrent(generation)) return@submit
            val decoder = QWImageRegionDecoder.open(file, decodeQueue.budget, reuseDecoder)
            regionDecoder = decoder
            if (decoder == null) {
                // No decoder means the file cannot be region-decoded, so the caller's fallback
                // takes over.
                handler.post { if (lifetime.isCurrent(generation)) onFallback(this) }
                return@submit
            }
            // Rotated images skip tiling and load as a resized drawable instead.
            if (decoder.rotated) {
                handler.post { if (lifetime.isCurrent(generation)) startAnimation(file, decoder.imageSize) }
                return@submit
            }
            val overview = decoder.overview(width, height)
            // Checked again because decoding the overview can take long enough for the request to
            // go stale.
            if (!lifetime.isCurrent(generation)) {
                overview?.close()
                return@submit
            }
            handler.post { acceptOverview(generation, decoder.imageSize, overview) }
        }
    }

    private fun acceptOverview(generation: Long, geometry: TileGeometry, overview: DecodedOverview?) {
        if (!lifetime.isCurrent(generation)) {
            overview?.close()
            return
        }
        if (overview == null) {
            onFallback(this)
            return
        }
        // Retry shortly until the overview pool accepts the bitmap.
        if (!overview.moveTo(QWImageDecodeBudget.Pool.OVERVIEW)) {
            // Each retry checks the generation again, so close or onDestroy ends the loop and
            // releases the overview.
            handler.postDelayed({ acceptOverview(generation, geometry, overview) }, 16L)
            return
        }
        // updateViewport is passed as the drawable's callback, starting tile decoding once the
        // drawable reports a viewport.
        tiledDrawable = QWTiledImageDrawable(geometry, overview, ::updateViewport)
            .also { onReady(this, it) }
    }

    private fun startAnimation(file: File, geometry: TileGeometry) {
        // A null sample size from the budget means no affordable size, so it falls back.
        val sample = QWImageDecodeBudget.Companion().subsampledSize(geometry.imageWidth, geometry.imageHeight) ?: run {
            onFallback(this)
            return
        }
        pendingRequest = QWImageLoader.createResizedRequest(
            context, ImageSource.LocalFile(file), sample.first, sample.second,
            onFailed = { if (!closed && !stopped) onFallback(this) },
            onReady = { _, drawable ->
                if (!closed && !stopped) {
                    // Only drawables that implement Animatable are started and later stopped.
                    animatable = drawable as? Animatable
                    animatable?.start()
                    onReady(this, drawable)
                }
            },
        )
        (pendingRequest as QWImageLoader.GlideDrawableRequest).start()
    }

    override fun close() {
        if (closed) return
        closed = true
        lifetime.close()
        // Unlike onDestroy, close drops the tiled drawable entirely rather than keeping its
        // overview.
        tiledDrawable?.close(); tiledDrawable = null
        animatable?.stop(); animatable = null
        pendingRequest?.close(); pendingRequest = null
        cleanupDecoder()
    }

    override fun start() {
        if (started || closed) return
        started = true
        // Byte sources bypass the file and decoder path and load resized at their own stated size.
        if (source is ImageSource.Bytes) {
            pendingRequest = QWImageLoader.createResizedRequest(
                context, source, source.width, source.height, { if (!closed && !stopped) onFallback(this) },
                { _, drawable -> if (!closed && !stopped) onReady(this, drawable) },
            ).also { it.start() }
            return
        }
        // A url takes precedence over source when both are given.
        activeRequest = when {
            url != null -> QWImageLoader.createFileRequestFromString(
                context, url, onCleared = { if (!closed && !stopped) onFallback(this) },
                onLoaded = { _, file -> openFile(file) },
            )
            source != null -> QWImageLoader.createFileRequest(
                context, source, onCleared = { if (!closed && !stopped) onFallback(this) },
                onLoaded = { _, file -> openFile(file) },
            )
            else -> null
        }
        // With neither url nor source, the fallback runs at once.
        if (activeRequest == null) onFallback(this) else activeRequest?.start()
    }
}
