package cn.dalrinia.mobile.android.biz.chat.webpreview

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import unnamed.WebsiteMessages
import unnamed.WebsiteNotice

/**
 * The website publishing notices (publication progress, success, offline, ...) shown as a banner at
 * the top of the screen over the page that observes them: each notice's title and hint, with a
 * close that hands the notice to the observer's dismiss. [onChanged] runs whenever the banner is
 * shown, changed or gone, so the page can re-measure what the banner covers.
 */
class WebPublishingNotice(private val context: Context, private val onChanged: () -> Unit = {}) {
    private var popup: PopupWindow? = null
    private var observationId = 0L
    private var shown: List<WebsiteNotice> = emptyList()

    /** The banner's rect on screen while it shows. */
    var bounds: Rect? = null
        private set

    fun isShowing(): Boolean = popup?.isShowing == true

    /** Shows [notices] of observation [id]; an empty list hides the banner. */
    fun update(id: Long, notices: List<WebsiteNotice>, onDismiss: (WebsiteNotice) -> Unit) {
        if (notices.isEmpty()) {
            dismiss()
            return
        }
        if (id == observationId && notices == shown && isShowing()) return
        val anchor = (context as? Activity)?.window?.decorView ?: return
        if (anchor.windowToken == null) return
        observationId = id
        shown = notices
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(context.getColor(R.color.qw_bg_normal))
            val padding = (12 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        for (notice in notices) {
            val (title, hint) = WebsiteMessages.noticeStringIds(notice.message)
            content.addView(TextView(context).apply {
                setText(title)
                setTextColor(context.getColor(R.color.qw_text_primary))
            })
            content.addView(TextView(context).apply {
                setText(hint)
                setTextColor(context.getColor(R.color.qw_text_secondary))
            })
            if (!notice.busy) {
                content.addView(TextView(context).apply {
                    setText(R.string.common_close)
                    setTextColor(context.getColor(R.color.qw_text_accent_primary))
                    setOnClickListener { onDismiss(notice) }
                })
            }
        }
        val window = popup ?: PopupWindow(context).also { created ->
            created.width = ViewGroup.LayoutParams.MATCH_PARENT
            created.height = ViewGroup.LayoutParams.WRAP_CONTENT
            created.setOnDismissListener {
                popup = null
                bounds = null
                shown = emptyList()
                onChanged()
            }
            popup = created
        }
        window.contentView = content
        if (!window.isShowing) window.showAtLocation(anchor, Gravity.TOP, 0, 0)
        content.post {
            bounds = Rect().takeIf { content.getGlobalVisibleRect(it) }
            onChanged()
        }
    }

    /** Hides the banner until the next update. */
    fun hide() {
        popup?.dismiss()
    }

    /** Hides the banner and forgets the observation it showed. */
    fun dismiss() {
        observationId = 0L
        hide()
    }
}
