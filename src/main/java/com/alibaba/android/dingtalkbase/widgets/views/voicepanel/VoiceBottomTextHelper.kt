/*
 * Builds the label shown at the bottom of the voice panel: a small icon followed by a line of text
 * whose wording comes from a remote JSON config. The config string is read once when the lazily
 * created singleton is constructed, so later config changes are not seen by this instance.
 * buildBottomText always puts the icon first and the text second, and the text falls back to the
 * bundled string resource whenever the config is empty or lacks a usable entry.
 */
package com.alibaba.android.dingtalkbase.widgets.views.voicepanel

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalk.config.base.constant.Module
import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils
import com.alibaba.android.dingtalkbase.R
import com.alibaba.android.dingtalkbase.tools.AndTools
import com.alibaba.android.dingtalkbase.utils.FastJsonProxy
import com.alibaba.android.dingtalkui.utils.ContextUtils
import unnamed.VerticalImageSpan

class VoiceBottomTextHelper private constructor() {

    /**
     * Read from the IM module with an empty-string default; that empty default is what sends
     * appendText to the bundled text.
     */
    private val config: String = GaeaConfigInterface.getInstance().getStringValue(
            Module.IM.value,
            VOICE_PANEL_CONFIG_KEY,
            ""
    )

    /**
     * Returns a new builder on each call, so callers never share span state.
     */
    fun buildBottomText(context: Context): Spanned {
        val spannableStringBuilder = SpannableStringBuilder("")
        appendIcon(spannableStringBuilder, context);
        appendText(spannableStringBuilder, context);
        return spannableStringBuilder
    }


    private fun appendIcon(spannableStringBuilder: SpannableStringBuilder, context: Context): SpannableStringBuilder {
        // This object-replacement character is the one-character slot that the image span below
        // draws the icon over.
        spannableStringBuilder.append("\uFFFC") // placeholder char

        val icon = ContextUtils.getDrawable2(context, R.drawable.dt_im_voice_to_text_tongyi_color)
        val iconSize: Int = ContextUtils.getDimensionOffset(context, R.dimen.dp12)
        icon.setBounds(0, 0, iconSize, iconSize);

        val verticalImageSpan = VerticalImageSpan(icon, 0)
        // The span covers only the last character; since the builder starts empty, that is the
        // range 0 to 1.
        spannableStringBuilder.setSpan(
                verticalImageSpan,
                spannableStringBuilder.length - 1,
                spannableStringBuilder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // This space separates the icon from the text that appendText adds next.
        spannableStringBuilder.append(" ")
        return spannableStringBuilder
    }

    private fun appendText(spannableStringBuilder: SpannableStringBuilder, context: Context): SpannableStringBuilder {

        val defaultText = ContextUtils.getString(context, R.string.dt_im_voice_panel_bottom_ai_text)
        // Resolution order: empty config goes to the resource text; otherwise the current locale
        // entry under i18n, then en_US, then the resource text.
        if (config.isEmpty()) {
            DingtalkBaseTraceUtils.traceDefault(TAG, "config is empty")
            spannableStringBuilder.append(defaultText);
            return spannableStringBuilder
        }

        val locale = AndTools.getLocaleString()
        val root = FastJsonProxy.parseObject(config)
        if (root.containsKey(I18N_KEY)) {
            val i18n = root.getJSONObject(I18N_KEY);
            // For example, with locale zh_CN and an i18n object holding only en_US, this check
            // fails and the en_US text is used.
            if (i18n.containsKey(locale)) {
                // 取文案
                val text = i18n.getString(locale);
                spannableStringBuilder.append(text);
            }
            // 语言兜底
            // 兜底一
            else if (i18n.containsKey(DEFAULT_LOCALE)) {
                val text = i18n.getString(DEFAULT_LOCALE);
                spannableStringBuilder.append(text);
            }
            // 兜底二默认文案
            else {
                DingtalkBaseTraceUtils.traceDefault(TAG, "i18n does not contains $DEFAULT_LOCALE")
                spannableStringBuilder.append(defaultText);
            }

        }
        // 配置错误 兜底为默认文案
        else {
            DingtalkBaseTraceUtils.traceDefault(TAG, "config does not has key $I18N_KEY")
            spannableStringBuilder.append(defaultText);
        }

        return spannableStringBuilder
    }

    companion object {

        const val TAG = "VoiceBottomTextHelper"
        const val VOICE_PANEL_CONFIG_KEY = "voice_panel_bottom_ai_text_0306_android"
        const val I18N_KEY = "i18n"

        const val DEFAULT_LOCALE = "en_US"

        /**
         * Created on first access, and the config is read at that point.
         */
        @JvmStatic
        val instance: VoiceBottomTextHelper by lazy { VoiceBottomTextHelper() }
    }
}
