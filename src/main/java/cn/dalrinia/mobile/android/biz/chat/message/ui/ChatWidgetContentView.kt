/*
 * Shows a web widget for a chat tool result in a vertical layout, creating its container only
 * while attached, bound to a widget body, in the foreground and not in the failed state. bind
 * swaps the bound document and tears down the old container when the key, the content or whether
 * actions are allowed changes. render then either reloads the live container with fresh style or
 * creates a new one tagged with a random identity. release clears that identity, so late callbacks
 * from the old container are ignored, and reports the closed document. A load failure replaces the
 * web view with an error text and a reload button.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.content.Context
import android.content.res.Configuration
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.web.QWWebContainer
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolContent
import java.util.UUID
import unnamed.WidgetEvent as Height
import unnamed.ToolCallContent
import unnamed.WidgetStyle

internal class ChatWidgetContentView(
    context: Context,
    private val onLoadStart: (() -> Unit)? = null,
    private val onLoadEnd: (() -> Unit)? = null,
    private val onDocumentClosed: ((String, ULong) -> Unit)? = null,
) : LinearLayout(context), AutoCloseable {
    private var key: String? = null
    private var content: ChatToolContent? = null
    private var onAction: ((String, ULong, String) -> Unit)? = null
    private var webContainer: QWWebContainer? = null
    private var identity: String? = null
    private var failed = false
    private var foregroundEnabled = true
    private var interactionEnabled = true
    private val errorView = TextView(context).apply {
        setTextColor(context.getColor(R.color.qw_text_secondary))
    }

    init {
        orientation = VERTICAL
    }

    /**
     * Unavailable content keeps showing its previous body, but only if that body is a widget; for
     * any other body, render returns without doing anything.
     */
    private val documentContent: ToolCallContent.Widget?
        get() = when (val content = content) {
            is ChatToolContent.Ready -> content.body as? ToolCallContent.Widget
            is ChatToolContent.Unavailable ->
                content.previous as? ToolCallContent.Widget

            else -> null
        }

    fun bind(
        key: String,
        content: ChatToolContent,
        onAction: ((String, ULong, String) -> Unit)?,
    ) {
        // A change in whether actions are allowed forces a rebuild because the web view's
        // focusability is only set when a container is created.
        val actionEnabled = content is ChatToolContent.Ready && onAction != null
        if (this.key != key ||
            this.content != content ||
            (this.onAction != null) != actionEnabled
        ) {
            release()
            removeAllViews()
            this.key = key
            this.content = content
            failed = false
        }
        // Unavailable content never keeps a handler, so its widget stays read-only even if the
        // caller passes one.
        this.onAction = if (content is ChatToolContent.Ready) onAction else null
        if (isAttachedToWindow) render()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        render()
    }

    override fun close() {
        release()
        key = null
        content = null
        onAction = null
        failed = false
        removeAllViews()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        render()
    }

    override fun onDetachedFromWindow() {
        release()
        super.onDetachedFromWindow()
    }

    private fun release() {
        // The load callbacks fire only when a container was live, so releasing an idle view
        // reports nothing.
        val hadIdentity = identity != null
        if (hadIdentity) onLoadStart?.invoke()
        identity = null
        webContainer?.let {
            webContainer = null
            it.close()
        }
        if (hadIdentity) {
            // This reads the key and revision still held, so callers such as bind must release
            // before overwriting them for the old document to be reported.
            val key = key
            val revision = content?.revision
            if (key != null && revision != null) {
                onDocumentClosed?.invoke(key, revision.toULong())
            }
            onLoadEnd?.invoke()
        }
    }

    private fun render() {
        val document = documentContent ?: return
        if (failed || !foregroundEnabled) return
        if (!isAttachedToWindow) return
        val container = webContainer
        if (container != null) {
            // If a container exists without an identity, it is left as it is.
            val currentIdentity = identity ?: return
            container.loadWidget(
                document.appId,
                document.widgetId,
                buildStyle(),
                currentIdentity,
            )
            return
        }
        onLoadStart?.invoke()
        removeAllViews()
        val widgetIdentity = UUID.randomUUID().toString()
        identity = widgetIdentity
        val createdContainer = QWWebContainer.createWidget(context) { height ->
            if (identity != widgetIdentity || !foregroundEnabled || !isAttachedToWindow) return@createWidget
            when (height) {
                Height.Blank -> Unit
                Height.Empty -> {
                    showLoadError()
                    return@createWidget
                }

                is Height.Message -> {
                    if (!interactionEnabled) return@createWidget
                    // An action is forwarded only for Ready content, tagged with its revision,
                    // e.g. key "k", revision 3 and the widget's message string.
                    val key = key ?: return@createWidget
                    (content as? ChatToolContent.Ready)?.let { content ->
                        onAction?.invoke(key, content.revision.toULong(), height.message)
                    }
                    return@createWidget
                }

                is Height.Height -> {
                    // The reported height is clamped to 100–800 dp before conversion, e.g. 50 dp
                    // at density 2 gives 100 × 2 + 0.5 = 200 px.
                    val heightPx = dpToPx(height.height.coerceIn(100.0, 800.0))
                    val webView = webContainer?.webView ?: return@createWidget
                    // The layout is only replaced when the pixel height actually changes, which
                    // avoids a relayout on repeated equal reports.
                    if (webView.layoutParams.height != heightPx) {
                        onLoadStart?.invoke()
                        webView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, heightPx)
                        onLoadEnd?.invoke()
                    }
                }

                else -> error("unreachable")
            }
        }
        if (createdContainer == null) {
            // The identity is cleared before showLoadError so that its release does not report
            // closing a document that never opened.
            identity = null
            showLoadError()
            onLoadEnd?.invoke()
            return
        }
        webContainer = createdContainer
        createdContainer.webView.isFocusable = onAction != null
        addView(
            createdContainer.webView,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                dpToPx(256.0),
            ),
        )
        // A false result from loadWidget is treated like a failed load; the container stays
        // assigned until showLoadError releases it.
        if (!createdContainer.loadWidget(document.appId, document.widgetId, buildStyle(), widgetIdentity)) {
            showLoadError()
        }
        onLoadEnd?.invoke()
    }

    fun setForeground(enabled: Boolean) {
        foregroundEnabled = enabled
        if (enabled) render() else release()
    }

    fun setInteractionEnabled(enabled: Boolean) {
        interactionEnabled = enabled
    }

    private fun showLoadError() {
        // The flag keeps repeated failures from stacking error views, and it blocks render until
        // the reload button clears it.
        if (failed) return
        onLoadStart?.invoke()
        failed = true
        // release runs before the views are removed, so the container is closed and reported while
        // key and content are still set.
        release()
        removeAllViews()
        errorView.setText(R.string.chat_rich_content_load_failed)
        addView(
            errorView,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
            ),
        )
        addView(
            TextView(context).apply {
                setText(R.string.chat_rich_content_reload)
                setTextColor(context.getColor(R.color.qw_text_accent_normal))
                setPadding(0, dpToPx(12.0), 0, dpToPx(12.0))
                isFocusable = true
                setOnClickListener {
                    failed = false
                    render()
                }
            },
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
            ),
        )
        onLoadEnd?.invoke()
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, e.g. 256 dp at density 2.75 gives
     * 704.5, which becomes 704 px.
     */
    private fun dpToPx(dp: Double): Int =
        (dp * resources.displayMetrics.density + 0.5).toInt()

    // Without an action handler the widget is rendered read-only.
    private fun buildStyle(): String =
        WidgetStyle.baseStyle(context) + if (onAction == null) {
            "*{pointer-events:none!important}" +
                "button,input,select,textarea,[role=button],[contenteditable]{display:none!important}" +
                "a{color:inherit!important;text-decoration:none!important}"
        } else {
            ""
        }
}
