package cn.dalrinia.mobile.android.biz.remotetask.attachments

import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.biz.chat.ui.ChatAttachmentRemoveIconView
import com.alibaba.dalrinia.core.ChatComposerAttachmentPhase
import com.alibaba.dalrinia.core.ChatComposerAttachmentRecoveryAction
import unnamed.ChatComposerAttachment
import unnamed.RemoteAttachmentFailureNotice

/**
 * The remote composer's attachment strip: one card per attachment of the composer's current turn
 * (an image's thumbnail from the source store's cached bytes, else its name), a remove button while
 * the composer is editable, tap to retry a failed upload that can be retried, tap to open the others;
 * under the cards the upload failure notice while one is up. Hidden while there is nothing to show.
 */
class RemoteAttachmentStripView(context: Context) : LinearLayout(context) {
    private val cards = LinearLayout(context).apply { orientation = HORIZONTAL }
    private val failureText = TextView(context).apply {
        setText(R.string.chat_attachment_notice_retry_later)
        setTextColor(context.getColor(R.color.qw_status_error))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        visibility = GONE
    }
    private var failure: RemoteAttachmentFailureNotice? = null
    private var count = 0

    init {
        orientation = VERTICAL
        addView(HorizontalScrollView(context).apply { isHorizontalScrollBarEnabled = false; addView(cards) })
        addView(failureText)
    }

    fun bind(
        items: List<ChatComposerAttachment>,
        editable: Boolean,
        store: RemoteAttachmentSourceStore,
        onRemove: (String) -> Unit,
        onRetry: (String) -> Unit,
        onOpen: (String) -> Unit,
    ) {
        cards.removeAllViews()
        count = items.size
        val size = dp(64)
        for (item in items) {
            val card = FrameLayout(context).apply {
                setBackgroundColor(context.getColor(R.color.qw_chat_attachment_remove_background))
                contentDescription = item.displayName
                alpha = if (item.phase == ChatComposerAttachmentPhase.LOCAL || item.phase == ChatComposerAttachmentPhase.UPLOADING) 0.6f else 1f
            }
            val bytes = if (item.mimeType.startsWith("image/")) store.getCachedBytes(item.attachmentId) else null
            val bitmap = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            if (bitmap != null) {
                card.addView(ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP; setImageBitmap(bitmap) })
            } else {
                card.addView(TextView(context).apply {
                    text = item.displayName
                    maxLines = 2
                    ellipsize = TextUtils.TruncateAt.END
                    gravity = Gravity.CENTER
                    setTextColor(context.getColor(R.color.qw_chat_attachment_remove_icon))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                })
            }
            val failed = item.phase == ChatComposerAttachmentPhase.FAILED
            card.setOnClickListener {
                if (failed && item.recoveryAction == ChatComposerAttachmentRecoveryAction.RETRY) onRetry(item.attachmentId) else onOpen(item.attachmentId)
            }
            if (failed) card.setBackgroundColor(context.getColor(R.color.qw_status_error_surface))
            if (editable) {
                card.addView(
                    ChatAttachmentRemoveIconView(context, 20, true, 0.5f, 1.5f).apply {
                        contentDescription = context.getString(R.string.chat_composer_remove_attachment)
                        setOnClickListener { onRemove(item.attachmentId) }
                    },
                    FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP or Gravity.END),
                )
            }
            cards.addView(card, LayoutParams(size, size).apply { marginEnd = dp(8) })
        }
        updateVisibility()
    }

    /** Shows the upload failure notice; null takes it down. */
    fun showUploadFailure(notice: RemoteAttachmentFailureNotice?) {
        failure = notice
        failureText.visibility = if (notice == null) GONE else VISIBLE
        updateVisibility()
    }

    private fun updateVisibility() {
        visibility = if (count > 0 || failure != null) VISIBLE else GONE
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
