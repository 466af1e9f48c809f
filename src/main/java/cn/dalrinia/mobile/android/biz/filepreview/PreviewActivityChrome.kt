package cn.dalrinia.mobile.android.biz.filepreview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.designsystem.navigation.QWTopBar
import com.alibaba.dalrinia.core.FilePreviewBridge
import unnamed.ToolbarAction
import unnamed.ToolbarMenuItem as MenuAction

/**
 * The page the native file preview activities share (audio, video, GIF, PDF, Markdown, HTML; the office preview
 * builds its own): a top bar with the file name and back, the content below it, and over the content a status line
 * with retry shown while loading and after a failure. [saveAction]/[showSaveResult] are the "save to local" menu and
 * its result toast, as the office preview shows them.
 */
internal class PreviewActivityChrome(
    private val activity: Activity,
    displayName: String,
    onRetry: () -> Unit,
) {
    val topBar: QWTopBar =
        QWTopBar(activity).apply {
            setTitle(displayName)
            setLeadingAction(
                ToolbarAction(
                    QWDesignAsset.QW_ICON_BACK_BORDERLESS,
                    activity.getString(
                        cn.dalrinia.mobile.android.base.designsystem.R.string.toolbar_back_accessibility_label,
                    ),
                    Runnable(activity::finish),
                    true,
                ),
            )
        }
    private val statusText = TextView(activity).apply { gravity = Gravity.CENTER }
    private val retryButton =
        QWPrimaryButton(activity).apply {
            setText(cn.dalrinia.mobile.android.base.designsystem.R.string.common_retry)
            setOnClickListener { onRetry() }
            visibility = View.GONE
        }
    private val statusPane =
        LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(dp(24), dp(24), dp(24), dp(24))
            addView(statusText, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(retryButton, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)))
        }
    private var toast: QWToast? = null

    /** The whole page: the top bar over [content], the status pane drawn on top of the content. */
    fun page(content: View): View =
        LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(activity.getColor(cn.dalrinia.mobile.android.base.designsystem.R.color.qw_bg_normal))
            addView(topBar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(52)))
            addView(
                FrameLayout(activity).apply {
                    addView(content, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    addView(statusPane, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f),
            )
        }

    fun showLoading(text: Int = R.string.chat_file_preview_loading) = showStatus(text, retry = false)

    fun showFailed(text: Int = R.string.chat_file_preview_failed, retry: Boolean = true) = showStatus(text, retry)

    fun hideStatus() {
        statusPane.visibility = View.GONE
    }

    /** The more-actions menu with its one "save to local" item. */
    fun saveAction(onSave: () -> Unit): ToolbarAction =
        ToolbarAction(
            QWDesignAsset.QW_ICON_MORE,
            activity.getString(R.string.chat_file_preview_more_actions),
            listOf(
                MenuAction(
                    QWDesignAsset.QW_ICON_DOWNLOAD,
                    activity.getString(R.string.chat_file_preview_save_to_local),
                    false,
                    Runnable(onSave),
                ),
            ),
        )

    /** A non-null [fileName] is a finished save; null a failed one. Only one toast shows at a time. */
    fun showSaveResult(fileName: String?) {
        if (activity.isFinishing || activity.isDestroyed) return
        toast?.dismiss()
        toast =
            QWToast.Builder(
                topBar,
                if (fileName != null) {
                    activity.getString(R.string.chat_artifact_download_succeeded, fileName)
                } else {
                    activity.getText(R.string.chat_file_preview_download_failed)
                },
            ).apply {
                setType(if (fileName != null) QWToast.Type.SUCCESS else QWToast.Type.ERROR)
            }.build().also { it.show() }
    }

    fun dismiss() {
        toast?.dismiss()
        toast = null
    }

    private fun showStatus(text: Int, retry: Boolean) {
        statusPane.visibility = View.VISIBLE
        statusText.setText(text)
        retryButton.visibility = if (retry) View.VISIBLE else View.GONE
    }

    private fun dp(value: Int): Int = (value * activity.resources.displayMetrics.density).toInt()
}

/** The extras a native preview activity's intent carries (the keys OfficePreviewActivity's intents use). */
internal object PreviewExtras {
    const val DISPLAY_NAME = "cn.dalrinia.mobile.android.filepreview.DISPLAY_NAME"
    const val MIME_TYPE = "cn.dalrinia.mobile.android.filepreview.MIME_TYPE"
    const val BARN_PATH = "cn.dalrinia.mobile.android.filepreview.BARN_PATH"

    fun intent(context: Context, activity: Class<out Activity>, displayName: String, barnPath: String, mimeType: String?): Intent =
        Intent(context, activity)
            .putExtra(DISPLAY_NAME, displayName)
            .putExtra(BARN_PATH, barnPath)
            .putExtra(MIME_TYPE, mimeType)
}

/** The file a preview activity's intent names. */
internal class PreviewFile(val displayName: String, val mimeType: String?, val barnPath: String)

internal fun Activity.previewFile(): PreviewFile =
    PreviewFile(
        intent.getStringExtra(PreviewExtras.DISPLAY_NAME).orEmpty(),
        intent.getStringExtra(PreviewExtras.MIME_TYPE),
        intent.getStringExtra(PreviewExtras.BARN_PATH).orEmpty(),
    )

/**
 * The intent's file and the signed-in session's file preview bridge (the caller owns it). When [accepts] rejects the
 * file, its path is blank or no bridge is at hand, the activity finishes and the answer is null.
 */
internal fun Activity.openPreview(accepts: (PreviewFile) -> Boolean): Pair<PreviewFile, FilePreviewBridge>? {
    val file = previewFile()
    val bridge =
        AndroidOfficePreviewAccessFactory.currentFilePreview((application as DalriNiaApplication).dependencies)?.second
    if (!accepts(file) || file.barnPath.isBlank() || bridge == null) {
        bridge?.close()
        finish()
        return null
    }
    return file to bridge
}
