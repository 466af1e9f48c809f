/*
 * Builds the cancellation page from AccountCancellationStateHolder and redraws it on each change
 * the holder reports. Edits in the two inputs flow into the holder through text watchers. The
 * holder's listener calls render, which rebuilds the content only when phase or step changes;
 * otherwise it only updates colours, enabled flags, texts and the resend countdown. The countdown
 * ticks by posting a runnable that lowers the holder's cooldown, and that change triggers the next
 * render and the next post. Detaching removes the pending tick and closes the subscription, so the
 * view stops reacting to the holder.
 */
package cn.dalrinia.mobile.android.biz.settings

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import cn.dalrinia.mobile.android.R

/**
 * The account cancellation page over [AccountCancellationStateHolder]: the reason step (reasons to
 * pick, the note, what the cancellation affects) and the verification step (send the code to the
 * contact, enter it, cancel the account). Back on the verification step returns to the reason.
 */
internal class AccountCancellationView(
    context: Context,
    private val stateHolder: AccountCancellationStateHolder,
    private val onBackRequested: () -> Unit,
) : LinearLayout(context) {
    private val content = LinearLayout(context).apply { orientation = VERTICAL }
    private val reasonInput = EditText(context)
    private val codeInput = EditText(context)
    /**
     * Each run lowers the cooldown by one; refresh reposts it a second later while the cooldown
     * stays above zero, so 60 counts down to 0 in about sixty seconds.
     */
    private val cooldownTick = Runnable { stateHolder.decrementCooldown() }
    /**
     * Null until the first render, so that render always builds the content.
     */
    private var renderedKey: Any? = null
    /**
     * Each reason code paired with its row, so refresh can colour the selected one without a
     * rebuild.
     */
    private val reasonRows = mutableListOf<Pair<String, TextView>>()
    private var primaryButton: Button? = null
    private var sendButton: Button? = null
    private var failureText: TextView? = null
    /**
     * Closed on detach; until then every holder change calls render.
     */
    private val subscription: AutoCloseable

    init {
        orientation = VERTICAL
        setBackgroundColor(context.getColor(R.color.qw_bg_normal))
        addView(TextView(context).apply {
            setText(R.string.settings_account_cancellation)
            setOnClickListener { if (!handleBackPressed()) onBackRequested() }
        })
        addView(ScrollView(context).apply { addView(content) }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        // Every edit is pushed into the holder; refresh writes the holder's text back only when it
        // differs, so the watcher does not loop.
        reasonInput.addTextChangedListener(afterChange { stateHolder.setReason(it) })
        codeInput.addTextChangedListener(afterChange { stateHolder.setCode(it) })
        subscription = stateHolder.addListener { render() }
        stateHolder.load()
    }

    /** True when the page took the back press itself (verification goes back to the reason step). */
    fun handleBackPressed(): Boolean =
        stateHolder.step == AccountCancellationStep.VERIFICATION && stateHolder.backToReason()

    /**
     * Removing the tick first keeps a posted decrement from reaching the holder after the page is
     * gone.
     */
    override fun onDetachedFromWindow() {
        removeCallbacks(cooldownTick)
        subscription.close()
        super.onDetachedFromWindow()
    }

    /** Rebuilds the page only when the phase or step changes; otherwise refreshes it in place, so input keeps focus. */
    private fun render() {
        val key = Pair(stateHolder.phase, stateHolder.step)
        if (key != renderedKey) {
            renderedKey = key
            // Views from the previous phase or step are dropped, and reasonRows is cleared with
            // them so refresh never colours rows that are no longer shown.
            content.removeAllViews()
            reasonRows.clear()
            when {
                stateHolder.phase == AccountCancellationPhase.LOADING -> content.addView(ProgressBar(context))
                stateHolder.phase == AccountCancellationPhase.FAILED ->
                    content.addView(button(R.string.settings_load_retry) { stateHolder.refresh() })
                // Any phase other than LOADING and FAILED builds by step: REASON gets the reason
                // form, every other step the verification form.
                stateHolder.step == AccountCancellationStep.REASON -> buildReason()
                else -> buildVerification()
            }
        }
        refresh()
    }

    private fun buildReason() {
        stateHolder.reasonOptions().forEach { reason ->
            val row = TextView(context).apply {
                text = reason.label
                setOnClickListener { stateHolder.selectId(reason.code) }
            }
            reasonRows += reason.code to row
            content.addView(row)
        }
        val limit = stateHolder.codeLength()
        // A positive limit caps the note, so 200 allows at most 200 characters; zero or less
        // removes any cap.
        reasonInput.filters = if (limit > 0) arrayOf(InputFilter.LengthFilter(limit)) else emptyArray()
        content.addView(reasonInput)
        stateHolder.detailOptions().forEach { detail -> content.addView(TextView(context).apply { text = detail.message }) }
        // primaryButton is replaced on each reason or verification build, so it points at the
        // current step's button.
        primaryButton = button(R.string.account_cancellation_next) { stateHolder.goToVerification() }.also { content.addView(it) }
    }

    private fun buildVerification() {
        content.addView(TextView(context).apply { text = stateHolder.contact })
        sendButton = button(R.string.account_cancellation_send_code) { stateHolder.sendCode() }.also { content.addView(it) }
        content.addView(codeInput)
        failureText = TextView(context).apply { setText(R.string.settings_operation_failed) }.also { content.addView(it) }
        primaryButton = button(R.string.account_cancellation_submit) { stateHolder.submit() }.also { content.addView(it) }
    }

    private fun refresh() {
        // Clearing first keeps at most one tick pending, whatever phase or step follows.
        removeCallbacks(cooldownTick)
        if (stateHolder.phase != AccountCancellationPhase.READY) return
        if (stateHolder.step == AccountCancellationStep.REASON) {
            reasonRows.forEach { (code, row) ->
                val selected = code == stateHolder.selectedId
                row.setTextColor(context.getColor(if (selected) R.color.qw_text_primary else R.color.qw_text_secondary))
            }
            // Comparing before setText avoids resetting the field, and firing the watcher again,
            // on each keystroke.
            if (reasonInput.text.toString() != stateHolder.reason) reasonInput.setText(stateHolder.reason)
            primaryButton?.isEnabled = stateHolder.canProceed()
            return
        }
        sendButton?.apply {
            isEnabled = stateHolder.canSendCode()
            // With a cooldown of 42 the button shows the resend text with 42; at 0 it returns to
            // the send label.
            text = if (stateHolder.cooldown > 0) {
                context.getString(R.string.account_cancellation_resend_in, stateHolder.cooldown)
            } else {
                context.getString(R.string.account_cancellation_send_code)
            }
        }
        if (stateHolder.cooldown > 0) postDelayed(cooldownTick, 1_000L)
        if (codeInput.text.toString() != stateHolder.code) codeInput.setText(stateHolder.code)
        // The failure line shows only while the holder reports a failure.
        failureText?.visibility = if (stateHolder.failure != null) View.VISIBLE else View.GONE
        primaryButton?.isEnabled = stateHolder.canSubmit()
    }

    private fun button(textRes: Int, onClick: () -> Unit): Button = Button(context).apply {
        setText(textRes)
        setOnClickListener { onClick() }
    }

    private fun afterChange(onText: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        // A null text reaches the holder as an empty string.
        override fun afterTextChanged(s: Editable?) = onText(s?.toString().orEmpty())
    }
}
