/*
 * Shows an HTTPS page inside a large bottom sheet dialog, with a centred loading spinner and a
 * close button. show() builds the web container, progress bar and sheet, stores them in fields,
 * then shows the dialog and starts loading. Page events toggle the spinner and report failure.
 * Every close path (the button, back, close() or a dismissal from outside) ends in
 * onDialogDismissed, which clears the fields, closes the container and runs onClosed once for that
 * dialog.
 */
package cn.dalrinia.mobile.android.base.web

import android.content.Context
import android.content.res.ColorStateList
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton
import cn.dalrinia.mobile.android.base.designsystem.sheet.QWLargeSheetPage
import cn.dalrinia.mobile.android.base.designsystem.sheet.initSheetBehavior
import cn.dalrinia.mobile.android.base.designsystem.sheet.initSheetStyle
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.net.URI
import unnamed.CompactSheetDialog
import kotlin.math.roundToInt

internal class QWWebPageSheet(
    private val context: Context,
    private val title: CharSequence,
    private val uri: URI,
    private val onFailed: Runnable,
    private val onClosed: Runnable,
    private val mode: QWWebPageMode = QWWebPageMode.STATIC_HTTPS,
    private val textScale: QWWebTextScale = QWWebTextScale.FOLLOW_SYSTEM,
) : AutoCloseable {
    companion object { private const val HTTPS_SCHEME = "https" }

    /**
     * Non-null only between show() and dismissal; it is also the identity that stale listeners are
     * checked against.
     */
    private var dialog: BottomSheetDialog? = null
    private var container: QWWebContainer? = null
    private var progressBar: ProgressBar? = null

    fun show(): Boolean {
        // Returns false without building anything unless the scheme begins with https, ignoring
        // case, and the host is non-blank. A second call while a dialog exists does nothing and
        // still reports success.
        if (!isHttpsUrl(uri.scheme.orEmpty(), uri.host)) return false
        if (dialog != null) return true
        val createdContainer = QWWebContainer.createWebPage(
            context = context,
            mode = mode,
            eventListener = ::renderPageEvent,
            textScale = textScale,
        )
        val loading = ProgressBar(context).apply {
            contentDescription = context.getText(R.string.toast_type_loading)
            indeterminateTintList = ColorStateList.valueOf(context.getColor(R.color.qw_text_secondary))
        }
        val content = FrameLayout(context).apply {
            addView(createdContainer.webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            addView(loading, FrameLayout.LayoutParams(dpToPx(40), dpToPx(40), android.view.Gravity.CENTER))
        }
        val sheet = QWLargeSheetPage(context).apply {
            setTitle(this@QWWebPageSheet.title)
            setLeadingIconAction(QWIconButton.Icon.CLOSE, context.getText(R.string.toolbar_close_accessibility_label), Runnable { this@QWWebPageSheet.dismiss() }, true)
            setContent(content)
        }
        val dialog = CompactSheetDialog(context)
        // The fields are set before the dialog is shown or the page is loaded, so every listener
        // that fires later finds them.
        this.dialog = dialog
        this.container = createdContainer
        this.progressBar = loading
        dialog.setContentView(sheet)
        dialog.setOnShowListener {
            initSheetStyle(dialog, sheet)
            initSheetBehavior(dialog, sheet)
        }
        // Back first navigates inside the web page; the sheet closes only when there is no history left.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // Consuming the up event stops the dialog's default back handling from cancelling
                // the sheet while web history remains.
                handleBackPress(createdContainer, dialog)
                true
            } else {
                false
            }
        }
        dialog.setOnDismissListener { onDialogDismissed(dialog) }
        dialog.show()
        // toASCIIString percent-encodes non-ASCII characters before the URL reaches the web view,
        // and loading starts only after the dialog is shown.
        createdContainer.loadWebPageUrl(uri.toASCIIString())
        return true
    }

    internal fun getDecorView(): View? = dialog?.window?.decorView

    override fun close() {
        dismiss()
    }

    private fun dismiss() {
        val current = dialog ?: return
        // The showing decor view is passed to QWToast.dismissFor before the window goes away.
        getShowingDecorView()?.let { QWToast.dismissFor(it) }
        // A dialog that was never shown or is already hidden fires no dismiss listener, so cleanup
        // is called directly instead.
        if (current.isShowing) current.dismiss() else onDialogDismissed(current)
    }

    private fun renderPageEvent(event: QWWebPageEvent) {
        if (dialog == null) return
        // Only STARTED shows the spinner and any other event hides it. Events that arrive after
        // dismissal are dropped by the null check above.
        progressBar?.visibility = if (event == QWWebPageEvent.STARTED) android.view.View.VISIBLE else android.view.View.GONE
        if (event == QWWebPageEvent.FAILED) onFailed.run()
    }

    private fun getShowingDecorView(): View? = dialog?.takeIf(BottomSheetDialog::isShowing)?.window?.decorView

    private fun handleBackPress(webContainer: QWWebContainer, dialog: BottomSheetDialog) {
        // The identity check stops a back press from an earlier dialog closing a newer one. When
        // goBackIfPossible returns false there is no history, so the sheet closes.
        if (this.dialog == dialog && !webContainer.goBackIfPossible()) dismiss()
    }

    private fun onDialogDismissed(dialog: BottomSheetDialog) {
        // The identity check turns repeated or stale dismiss callbacks into no-ops, so the
        // container is closed and onClosed runs at most once per dialog.
        if (this.dialog !== dialog) return
        this.dialog = null
        this.progressBar = null
        container?.close()
        container = null
        onClosed.run()
    }

    /**
     * Example: at density 2.75, 40 dp becomes 110 px after rounding.
     */
    private fun dpToPx(value: Int): Int = (value * context.resources.displayMetrics.density).roundToInt()

    private fun isHttpsUrl(scheme: String, host: String?): Boolean =
        scheme.startsWith(HTTPS_SCHEME, ignoreCase = true) && !host.isNullOrBlank()
}
