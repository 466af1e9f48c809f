/*
 * Shows a bottom-sheet confirmation for turning incognito on. It has a switch that chooses whether
 * the transcript is kept and a hint with an embedded link to default settings. The switch starts
 * at the given retainTranscript value and is read only when the turn-on button is tapped. onTurnOn
 * gets that value plus a completion callback, and it returns whether the request started. While a
 * request is pending, the switch, the link and the turn-on button are disabled, but cancel stays
 * usable. Success dismisses the sheet, and dismissals are forwarded to onDismiss.
 */
package com.obtaren.qwnote.saas.recordui

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialog
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.ui.widget.QNSwitcher

class MinutesRealtimeIncognitoDialog(
    context: Context,
    retainTranscript: Boolean,
    private val onTurnOn: (retainTranscript: Boolean, onComplete: (Boolean) -> Unit) -> Boolean,
    private val onOpenDefaultSettings: () -> Unit,
    private val onDismiss: () -> Unit
) {
    private val dialog = QNBottomSheetDialog(context)
    private val retainTranscriptSwitch: QNSwitcher
    private val defaultSettingsHint: TextView
    private val turnOnButton: Button

    init {
        val body = LayoutInflater.from(context)
            .inflate(R.layout.dialog_minutes_realtime_incognito, FrameLayout(context), false)
        retainTranscriptSwitch = body.findViewById(R.id.minutes_realtime_incognito_save_transcript)
        defaultSettingsHint = body.findViewById(R.id.minutes_realtime_incognito_default_settings)
        defaultSettingsHint.text = createDefaultSettingsHint(context)
        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // avoids a colored background on the pressed link.
        defaultSettingsHint.movementMethod = LinkMovementMethod.getInstance()
        defaultSettingsHint.highlightColor = Color.TRANSPARENT
        turnOnButton = body.findViewById(R.id.minutes_realtime_incognito_turn_on)

        // The accessibility text is set explicitly because this runs before the change listener
        // below is attached.
        updateRetainTranscriptState(retainTranscript)
        retainTranscriptSwitch.setOnCheckedChangeListener { _, isChecked ->
            // 仅维护无障碍描述
            updateRetainTranscriptContentDescription(isChecked)
        }

        body.findViewById<Button>(R.id.minutes_realtime_incognito_cancel).setOnClickListener {
            // 取消无痕开启二次确认
            dialog.dismiss()
        }
        turnOnButton.setOnClickListener {
            // 异步开启无痕，同时阻止重复提交
            setRequestPending(true)
            // The switch is read at tap time, so the latest choice is sent. The callback dismisses
            // on success or re-enables the controls on failure.
            val accepted = onTurnOn(retainTranscriptSwitch.isChecked) { success ->
                if (success) {
                    dialog.dismiss()
                } else {
                    setRequestPending(false)
                }
            }
            if (!accepted) {
                setRequestPending(false)
                showFailure(context)
            }
        }

        dialog.setBody(body)
            .setFloatingSurface(true)
            .setDraggable(false)
            .setWrapContent(true)
        dialog.setOnDismissListener {
            onDismiss()
        }
    }

    val isShowing: Boolean
        get() = dialog.isShowing

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    private fun createDefaultSettingsHint(context: Context): CharSequence {
        val linkText = context.getString(R.string.qwennote_realtime_incognito_default_settings_link)
        val fullText = context.getString(
            R.string.qwennote_realtime_incognito_default_settings_hint,
            linkText
        )
        // The link text is located inside the formatted string. For example, a link at index 12
        // that is 8 characters long gives a span from 12 to 20. If the formatted hint does not
        // contain it, plain text is returned and there is no link.
        val linkStart = fullText.indexOf(linkText)
        if (linkStart < 0) {
            return fullText
        }
        return SpannableString(fullText).apply {
            setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // setRequestPending disables this TextView, so the link does nothing while
                        // a turn-on request is in flight.
                        if (!widget.isEnabled) return
                        // 放弃本次开启并跳转默认设置
                        dialog.dismiss()
                        onOpenDefaultSettings()
                    }

                    override fun updateDrawState(paint: TextPaint) {
                        // Colors the link and removes the default underline.
                        paint.color = context.getColor(R.color.qwennote_common_blue1_color)
                        paint.isUnderlineText = false
                    }
                },
                linkStart,
                linkStart + linkText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun setRequestPending(pending: Boolean) {
        retainTranscriptSwitch.isEnabled = !pending
        defaultSettingsHint.isEnabled = !pending
        turnOnButton.isEnabled = !pending
    }

    private fun showFailure(context: Context) {
        QNToast.show(context, R.string.qwennote_realtime_incognito_failed, 0)
    }

    private fun updateRetainTranscriptContentDescription(retainTranscript: Boolean) {
        retainTranscriptSwitch.contentDescription = retainTranscriptSwitch.context.getString(
            if (retainTranscript) {
                R.string.qwennote_realtime_incognito_transcript_saved
            } else {
                R.string.qwennote_realtime_incognito_transcript_not_saved
            }
        )
    }

    private fun updateRetainTranscriptState(retainTranscript: Boolean) {
        retainTranscriptSwitch.isChecked = retainTranscript
        updateRetainTranscriptContentDescription(retainTranscript)
    }
}
