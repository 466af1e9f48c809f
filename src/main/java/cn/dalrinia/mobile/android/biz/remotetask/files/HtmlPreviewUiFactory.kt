package cn.dalrinia.mobile.android.biz.remotetask.files

import android.content.Context
import android.content.res.Configuration
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.biz.filepreview.compat.HtmlPreviewPhase
import com.alibaba.dalrinia.core.HtmlFilePreviewPhase
import java.util.Locale
import unnamed.HtmlFilePreviewSnapshot
import unnamed.HtmlPreviewUi

/**
 * The HTML preview's screen state (what the compatibility registration shows) from the core's
 * HTML preview state: the file's [title], the phase, a failure text while failed, whether retry
 * and save are offered, and the app's language and night mode. [unavailableGeneration] is the
 * generation of a rendering that could not show HTML at all; a failure of that same generation
 * says the viewer is unavailable rather than that the preview failed.
 */
internal object HtmlPreviewUiFactory {
    fun build(
        context: Context,
        title: String,
        state: HtmlFilePreviewSnapshot,
        unavailableGeneration: Long?,
    ): HtmlPreviewUi {
        val phase = when (state.phase) {
            HtmlFilePreviewPhase.LOADING -> HtmlPreviewPhase.LOADING
            HtmlFilePreviewPhase.PRESENTING -> HtmlPreviewPhase.CONTENT
            HtmlFilePreviewPhase.FAILED -> HtmlPreviewPhase.FAILED
            HtmlFilePreviewPhase.CLOSED -> HtmlPreviewPhase.CLOSED
        }
        val failureText = if (state.phase == HtmlFilePreviewPhase.FAILED) {
            context.getString(
                if (unavailableGeneration != null && unavailableGeneration == state.generation) {
                    R.string.chat_file_preview_native_viewer_unavailable
                } else {
                    R.string.chat_file_preview_html_preview_failed
                },
            )
        } else {
            null
        }
        val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
        return HtmlPreviewUi(
            title,
            phase,
            failureText,
            state.canRetry,
            state.canSave,
            Locale.getDefault().toLanguageTag(),
            night,
        )
    }
}
