/*
 * Renders a Mermaid diagram inside a WebView using an HTML renderer served from the app's assets,
 * then sizes itself to the height the page reports. setDiagram stores the input, and loadDiagram
 * builds a WebView only when the view is attached, has a width, and has neither a live WebView nor
 * a recorded failure. onPageFinished starts renderDiagram, which calls the page's JavaScript
 * function with a fresh session id. The page answers through JsBridge; its events are moved to the
 * main thread and dropped unless their session id matches. release tears the WebView down and
 * clears the session, so late events and old timeouts do nothing.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewClientCompat

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.logging.Log

import kotlin.Pair
import kotlin.math.abs
import kotlin.math.ceil

import org.json.JSONArray
import org.json.JSONObject

import unnamed.MathUtils

internal class ChatMermaidDiagramView(context: Context) : FrameLayout(context) {
    /**
     * Key and source of the current diagram. setDiagram compares against this to skip repeat
     * calls, and while it is null loadDiagram does nothing.
     */
    private var pendingInput: Pair<String, String>? = null
    private var webView: WebView? = null
    private var bridge: JsBridge? = null
    /**
     * Set by the first onPageFinished of the current WebView, so one page load starts one render.
     * release clears it.
     */
    private var rendererReady = false
    /**
     * After a failure this stops loadDiagram from retrying until setDiagram, reset or a width
     * change clears it.
     */
    private var renderFailed = false
    /**
     * Last page-reported height in CSS px, rounded up. It is null while unknown, and that null is
     * what listeners receive.
     */
    private var renderedHeight: Int? = null
    /**
     * Empty whenever no WebView is live. handleRendererEvent rejects every event while it is
     * empty.
     */
    private var sessionId = ""
    private val mainHandler = Handler(Looper.getMainLooper())
    private var timeoutTask: Runnable? = null
    private val scrollIndicator = ScrollIndicatorView(context)

    private var copyEnabled = false

    var onCopied: (() -> Unit)? = null

    /**
     * Receives the height in CSS px, not device px, or null when the height is cleared or the
     * render fails.
     */
    var onRenderedHeightChanged: ((Int?) -> Unit)? = null

    init {
        setBackgroundColor(context.getColor(R.color.qw_surface_card))
        clipToOutline = true
    }

    private fun dpToPx(dp: Int) = (dp * resources.displayMetrics.density).toInt()

    fun setDiagram(key: String, source: String, copyEnabled: Boolean) {
        // Same key, source and copy flag: the current render is kept and no new WebView is built.
        if (pendingInput?.first == key && pendingInput?.second == source && this.copyEnabled == copyEnabled) return
        release()
        pendingInput = key to source
        this.copyEnabled = copyEnabled
        renderFailed = false
        renderedHeight = null
        // Listeners drop the old height before the new load starts.
        onRenderedHeightChanged?.invoke(null)
        loadDiagram()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadDiagram()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
        renderedHeight = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The page lays the diagram out for the current width, so a width change rebuilds the
        // WebView. Height changes, such as those caused by a size event, only refresh the
        // indicator, so resizing cannot loop.
        if (w != oldw && w > 0) {
            renderFailed = false
            renderedHeight = null
            release()
            loadDiagram()
        }
        scrollIndicator.hideIfFits()
    }

    private fun getTextColorCss(): String {
        val color = context.getColor(R.color.qw_text_primary)
        // Alpha is passed as a 0..1 fraction, for example alpha 128 gives about 0.502.
        return "rgba(${Color.red(color)},${Color.green(color)},${Color.blue(color)},${Color.alpha(color) / 255f})"
    }

    private fun isDarkMode() =
        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES

    private fun loadDiagram() {
        // The webView check prevents a second WebView, and the width check defers loading until
        // onSizeChanged supplies a width.
        if (!isAttachedToWindow || width <= 0 || pendingInput == null || webView != null || renderFailed) return

        val assetLoader = WebViewAssetLoader.Builder()
            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
            .build()

        val pending = pendingInput ?: return

        // bridge must exist before createWebView, which registers it with a non-null assertion.
        bridge = JsBridge()
        val newWebView = createWebView(assetLoader, pending)
        webView = newWebView

        // Identity hash plus nanoTime gives each load a new id, so events from replaced WebViews
        // no longer match.
        sessionId = "${Integer.toHexString(System.identityHashCode(this))}-${System.nanoTime()}"

        // WRAP_CONTENT holds until the first valid size event sets an explicit height.
        newWebView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(newWebView)
        // The indicator is added once and survives reloads. It is added after the WebView, so it
        // draws on top.
        if (scrollIndicator.parent == null) {
            val indicatorParams = LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(3))
            indicatorParams.gravity = Gravity.BOTTOM
            addView(scrollIndicator, indicatorParams)
        }

        newWebView.addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
            if (right - left > 0 && (right - left) != (oldRight - oldLeft)) {
                scrollIndicator.hideIfFits()
                // Re-render once the new width is laid out.
                post { renderDiagram(pending.second) }
            }
        }

        // Redraw the scroll indicator when the WebView scrolls
        newWebView.setOnScrollChangeListener { _, _, _, _, _ ->
            scrollIndicator.invalidate()
        }

        // Fail the render if this session gets no valid size in time.
        val renderSessionId = sessionId
        // The timeout captures its own session id, so it does nothing once release or a newer load
        // has changed sessionId. A valid size event cancels it.
        timeoutTask = Runnable {
            if (sessionId == renderSessionId) {
                onRenderFailed()
            }
        }.also { mainHandler.postDelayed(it, RENDER_TIMEOUT_MS) }

        newWebView.loadUrl(RENDERER_URL)
    }

    private fun createWebView(assetLoader: WebViewAssetLoader, pending: Pair<String, String>): WebView {
        return WebView(context).apply {
            // Transparent, so the card colour set in init shows through.
            setBackgroundColor(0x00000000)
            overScrollMode = OVER_SCROLL_NEVER
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            settings.javaScriptEnabled = true
            settings.useWideViewPort = false
            settings.loadWithOverviewMode = false
            webViewClient = object : WebViewClientCompat() {
                override fun onPageFinished(view: WebView, url: String) {
                    // Ignores callbacks from a WebView that has been replaced, and repeated
                    // page-finished calls for the same load.
                    if (webView != view || rendererReady) return
                    rendererReady = true
                    renderDiagram(pending.second)
                }

                // Requests under /assets/ on the asset loader's host are answered from app assets.
                // Anything else yields null and goes to the WebView's default handling.
                override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest) =
                    assetLoader.shouldInterceptRequest(request.url)

                // Returning true blocks every navigation the page attempts.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) = true
            }
            addJavascriptInterface(bridge!!, "AndroidMarkdownBridge")

            // Let the parent keep vertical drags; claim clearly horizontal ones.
            val touchSlop = 12
            var downX = 0f
            var downY = 0f
            setOnTouchListener { v, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.x
                        downY = event.y
                        // Each new gesture starts with the parent allowed to intercept again.
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val deltaX = abs(event.x - downX)
                        val deltaY = abs(event.y - downY)
                        // For example, at density 2 the slop is 24px, so a move of 30px across and
                        // 10px down claims the gesture.
                        if (deltaX > deltaY && deltaX > dpToPx(touchSlop)) {
                            v.parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL,
                    -> {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                // Returning false lets the WebView still process every event itself.
                false
            }
        }
    }

    private fun renderDiagram(source: String) {
        val currentWebView = webView ?: return
        // With zero width nothing is rendered; the layout listener calls again once a width
        // exists.
        if (currentWebView.width <= 0) return
        val currentSessionId = sessionId
        // The argument array is spread into the renderer call.
        currentWebView.evaluateJavascript(
            "window.renderMarkdownBlock(...${
                JSONArray()
                    .put("mermaid")
                    .put(source)
                    .put(currentSessionId)
                    .put(if (isDarkMode()) "dark" else "default")
                    .put(FONT_SIZE)
                    .put(getTextColorCss())
                    .put(copyEnabled)
            })",
            null,
        )
    }

    private fun onRenderFailed() {
        Log.warn(
            "mermaid diagram render failed",
            "chat",
            mapOf(
                "timeout" to (timeoutTask != null),
                "has_input" to (pendingInput != null),
            ),
        )
        // Set before release so loadDiagram stays blocked. Release then empties sessionId, and
        // later events from this page are dropped.
        renderFailed = true
        renderedHeight = null
        release()
        onRenderedHeightChanged?.invoke(null)
    }

    private fun handleRendererEvent(sessionId: String, eventName: String, payloadJson: String?) {
        // Accepts only events carrying the live session id.
        if (sessionId.isEmpty() || sessionId != this.sessionId || this.sessionId.isEmpty()) return
        when (eventName) {
            "hscroll" -> {
                val payload = payloadJson ?: return
                val info = runCatching { JSONObject(payload) }.getOrNull() ?: return
                // Progress is clamped to 0..1. The setter also shows the indicator and restarts
                // its hide timer.
                scrollIndicator.scrollProgress = info.optDouble("progress", 0.0).toFloat().coerceIn(0f, 1f)
            }
            "copied" -> if (copyEnabled) onCopied?.invoke()
            "failure" -> onRenderFailed()
            "size" -> {
                val payload = payloadJson ?: return
                val info = runCatching { JSONObject(payload) }.getOrNull() ?: return
                val width = info.optDouble("width", Double.NaN)
                val height = info.optDouble("height", Double.NaN)
                // Missing, non-positive or oversized dimensions count as a failed render.
                if (
                    width.isNaN() ||
                    height.isNaN() ||
                    width <= 0.0 ||
                    width > MAX_DIAGRAM_WIDTH ||
                    height <= 0.0 ||
                    height > MAX_DIAGRAM_HEIGHT
                ) {
                    onRenderFailed()
                    return
                }
                // A valid size means the render succeeded, so the timeout is cancelled.
                timeoutTask?.let(mainHandler::removeCallbacks)
                timeoutTask = null
                reportMetrics(info, width)
                // Rounds up, for example 180.2 becomes 181.
                val nextHeight = ceil(height).toInt()
                // An unchanged height skips the relayout and the callback.
                if (renderedHeight == nextHeight) return
                renderedHeight = nextHeight
                webView?.let { web ->
                    val displayHeight = (nextHeight * resources.displayMetrics.density).toInt()
                    web.layoutParams = LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        displayHeight.coerceAtLeast(dpToPx(1)),
                    )
                }
                requestLayout()
                onRenderedHeightChanged?.invoke(nextHeight)
            }
        }
    }

    /**
     * Sets the indicator's scroll range from the wider of the SVG width and the content width in
     * device px, for example 800 CSS px at density 2 gives 1600. Every other value is only logged.
     */
    private fun reportMetrics(info: JSONObject, svgWidth: Double) {
        val density = resources.displayMetrics.density
        val contentWidth = info.optDouble("contentWidth", 0.0)
        val diagramWidth = maxOf(svgWidth, contentWidth)
        val viewWidth = webView?.width?.takeIf { it > 0 }?.toDouble()?.let { it / density } ?: 0.0
        val contentPx = (diagramWidth * density).toInt()
        scrollIndicator.scrollRange = contentPx
        Log.info(
            "mermaid diagram metrics",
            "chat",
            mapOf(
                "svg_css" to svgWidth.toInt(),
                "content_css" to contentWidth.toInt(),
                "diagram_css" to diagramWidth.toInt(),
                "webview_px" to (webView?.width ?: -1),
                "density_x100" to (density * 100f).toInt(),
                "view_css" to viewWidth.toInt(),
                "overflow_css" to (diagramWidth - viewWidth).toInt(),
                "scroll_px" to (webView?.scrollX ?: -1),
                "web_inner_css" to info.optInt("viewWidth", -1),
                "web_vv_css" to info.optInt("vvWidth", -1),
                "vv_scale_x1000" to info.optInt("vvScale", -1000),
                "doc_scroll_css" to info.optInt("docScrollWidth", -1),
                "doc_client_css" to info.optInt("docClientWidth", -1),
                "svg_box_css" to info.optInt("svgBoxWidth", -1),
                "indicator_content_px" to contentPx,
            ),
        )
    }

    fun reset() {
        // Returns early when there is nothing to clear, so listeners do not get repeated null
        // callbacks.
        if (pendingInput == null && webView == null && renderedHeight == null) return
        pendingInput = null
        renderFailed = false
        renderedHeight = null
        release()
        onRenderedHeightChanged?.invoke(null)
    }

    private fun release() {
        // The session is cleared first, so already-posted bridge events and the timeout become
        // no-ops.
        sessionId = ""
        timeoutTask?.let(mainHandler::removeCallbacks)
        timeoutTask = null
        rendererReady = false
        scrollIndicator.scrollRange = 0
        webView?.run {
            removeJavascriptInterface("AndroidMarkdownBridge")
            stopLoading()
            // Swapping in a bare client keeps the about:blank load from reaching the
            // onPageFinished above.
            webViewClient = object : WebViewClientCompat() {}
            loadUrl("about:blank")
            removeAllViews()
            // Detached from this layout before destroy.
            this@ChatMermaidDiagramView.removeView(this)
            destroy()
        }
        webView = null
        bridge = null
    }

    /**
     * Draws a horizontal thumb along the bottom edge. scrollRange is the content width in device
     * px, and scrollProgress is the page's 0..1 scroll fraction.
     */
    private inner class ScrollIndicatorView(context: Context) : View(context) {

        val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        var scrollRange = 0
            set(value) {
                field = value
                hideIfFits()
            }

        var scrollProgress = 0f
            set(value) {
                field = value
                showAndScheduleHide()
                invalidate()
            }

        private val hideHandler = Handler(Looper.getMainLooper())
        private val hideTask = Runnable { visibility = GONE }

        init {
            setWillNotDraw(false)
        }

        private fun showAndScheduleHide() {
            val viewWidth = webView?.width ?: 0
            // The indicator is shown only when content is wider than a laid-out WebView. Each
            // progress update restarts the 1200ms hide delay.
            if (scrollRange > viewWidth && viewWidth > 0) {
                visibility = VISIBLE
                hideHandler.removeCallbacks(hideTask)
                hideHandler.postDelayed(hideTask, INDICATOR_HIDE_DELAY_MS)
            }
        }

        fun hideIfFits() {
            val viewWidth = webView?.width ?: 0
            // Content that fits, or a WebView without width, hides the indicator and cancels any
            // pending hide.
            if (scrollRange <= viewWidth || viewWidth <= 0) {
                visibility = GONE
                hideHandler.removeCallbacks(hideTask)
            }
            invalidate()
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            hideIfFits()
        }

        override fun onDraw(canvas: Canvas) {
            if (scrollRange <= width || width <= 0) return

            val trackPadding = dpToPx(12).toFloat()
            val trackWidth = width - 2f * trackPadding
            if (trackWidth <= 0f) return

            // The thumb is proportional to the visible fraction, with a 48dp minimum. At density 2
            // with width 1000, the padding is 24 and the track 952; a range of 2000 gives a 476px
            // thumb.
            val thumbWidth = (width * trackWidth / scrollRange).toInt().let {
                it.coerceAtLeast(dpToPx(48)).toFloat()
            }
            // No thumb is drawn when it would fill the whole track.
            if (thumbWidth >= trackWidth) return

            val thumbOffset = MathUtils.interpolate(trackWidth, thumbWidth, scrollProgress, trackPadding)

            thumbPaint.color = if (isDarkMode()) INDICATOR_COLOR_DARK else INDICATOR_COLOR_LIGHT
            // A radius of half the height gives rounded pill ends.
            val radius = height / 2f
            canvas.drawRoundRect(
                thumbOffset,
                0f,
                thumbOffset + thumbWidth,
                height.toFloat(),
                radius,
                radius,
                thumbPaint,
            )
        }
    }

    private inner class JsBridge {
        /**
         * The page calls this as onRendererEvent on the object named AndroidMarkdownBridge.
         */
        @JavascriptInterface
        fun onRendererEvent(sessionId: String, eventName: String, payloadJson: String?) {
            // Bridge calls arrive off the main thread; handle them on the main thread.
            post { handleRendererEvent(sessionId, eventName, payloadJson) }
        }
    }

    private companion object {
        const val RENDERER_URL = "https://appassets.androidplatform.net/assets/markdown-rendering/renderer.html"
        /**
         * Time a session has to report a valid size before it is treated as failed.
         */
        const val RENDER_TIMEOUT_MS = 12000L
        const val INDICATOR_HIDE_DELAY_MS = 1200L
        const val FONT_SIZE = 16
        /**
         * Upper bounds in CSS px for the width and height the page may report.
         */
        const val MAX_DIAGRAM_WIDTH = 24000.0
        const val MAX_DIAGRAM_HEIGHT = 12000.0
        const val INDICATOR_COLOR_LIGHT = 0x733C3C43
        const val INDICATOR_COLOR_DARK = 0x80EBEBF5.toInt()
    }
}
