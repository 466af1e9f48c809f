/*
 * Hosts the verification-code step of the login form. It forwards typing and taps to `onEvent` as
 * `LoginAction` values and redraws itself from each `AuthenticationUiState` passed to `bindState`.
 * While measuring, it picks one of three layout modes from the width and orientation, and
 * `setLayoutMode` rewrites the child views' margins, max widths and input size for that mode. In
 * wide landscape, a second pass checks whether the content fits and moves the footer if needed.
 * Feedback is shown as a toast once per revision, held until the view is attached, and dismissed
 * on detach.
 */
package cn.dalrinia.mobile.android.biz.login

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.designsystem.input.VerificationCodeInputView
import com.google.android.material.button.MaterialButton
import unnamed.LayoutAware
import unnamed.LayoutUtils
import unnamed.ScreenUtils
import unnamed.StateAware
import unnamed.AuthenticationUiState

internal class VerificationCodeView(
    context: Context,
    private val onEvent: (LoginAction) -> Unit,
    titleRes: Int = R.string.login_code_input_title,
) : FrameLayout(context), LayoutAware, StateAware {

    /**
     * Kotlin runs `init` blocks and property initializers in declaration order, so this inflation
     * must stay above the `findViewById` fields or they would find nothing.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_verification_code_form, this, true)
    }

    private val titleView = findViewById<TextView>(R.id.login_code_title).apply {
        setText(titleRes)
    }
    private val sentToView = findViewById<TextView>(R.id.login_code_sent_to)
    private val inputContainer = findViewById<View>(R.id.login_code_input_container)
    private val feedbackRow = findViewById<View>(R.id.login_code_feedback_row)
    private val codeInput = findViewById<VerificationCodeInputView>(R.id.login_code_editor)
    private val verifyingStatus = findViewById<View>(R.id.login_code_verifying_status)
    private val errorView = findViewById<AuthenticationFailureView>(R.id.login_code_error)
    private val resendButton = findViewById<MaterialButton>(R.id.login_code_resend)
    private val otherMethodButton = findViewById<MaterialButton>(R.id.login_code_other_method)
    /**
     * Feedback that arrived while detached is kept here; only the latest one survives until
     * `onAttachedToWindow` shows it.
     */
    private var pendingNotice: LoginFeedback? = null
    /**
     * Highest feedback revision already handled. Because it starts at 0, only feedback with a
     * revision above 0 is ever shown.
     */
    private var lastNoticeTime: Long = 0
    private var currentToast: QWToast? = null
    /**
     * Makes `bindState` open the keyboard only on its first call.
     */
    private var initialized = false
    /**
     * Null until the first measure with a positive width, so that measure always applies a mode.
     */
    private var layoutMode: LayoutMode? = null
    /**
     * True when wide landscape found the content too tall and switched the footer to the portrait
     * margin; `setLayoutMode` resets it.
     */
    private var landscapeOverflow = false
    /**
     * Supplies the compact-mode sizes and margins used whenever the layout is not wide.
     */
    private val layoutSpec = VerificationCodeGeometry.factory.create(
        titleView,
        sentToView,
        inputContainer,
        errorView,
        otherMethodButton,
    )


    private fun dimenPx(id: Int) = resources.getDimensionPixelSize(id)

    /**
     * Dismisses any previous toast so only one is visible, then reports the revision back through
     * `FeedbackShown`.
     */
    private fun showNotice(feedback: LoginFeedback) {
        currentToast?.dismiss()
        val message = LoginMessages.describeFeedback(feedback, context)
        val builder = QWToast.Builder(this, message)
        builder.setType(QWToast.Type.NONE)
        val toast = builder.build()
        toast.show()
        currentToast = toast
        onEvent(LoginAction.FeedbackShown(feedback.revision()))
    }

    /**
     * Wide mode reads fixed dimension resources; compact mode restores the `layoutSpec` values.
     * Reassigning the params after `validate` makes the new constraints take effect.
     */
    internal fun setWideInput(wide: Boolean) {
        val p = inputContainer.layoutParams as ConstraintLayout.LayoutParams
        p.height = if (wide) dimenPx(R.dimen.login_wide_code_box_size) else layoutSpec.inputHeight
        p.topMargin =
            if (wide) dimenPx(R.dimen.login_wide_code_heading_to_input) else layoutSpec.inputTopMargin
        p.marginStart = if (wide) dimenPx(R.dimen.qw_spacing_screen_h) else layoutSpec.inputStartMargin
        p.marginEnd = if (wide) dimenPx(R.dimen.qw_spacing_screen_h) else layoutSpec.inputEndMargin
        p.matchConstraintMaxWidth = if (wide) dimenPx(R.dimen.login_wide_code_input_width) else layoutSpec.inputMaxWidth
        p.validate()
        inputContainer.layoutParams = p
    }

    /**
     * `COMPACT` is checked first, so the `portrait` flag only matters in the two wide modes.
     */
    internal fun updateFooterMargin(portrait: Boolean) {
        val p = otherMethodButton.layoutParams as ConstraintLayout.LayoutParams
        when {
            layoutMode == LayoutMode.COMPACT -> LayoutUtils.applyCompactFooterMargins(p, layoutSpec)
            portrait -> LayoutUtils.applyPortraitFooterMargin(
                p,
                dimenPx(R.dimen.login_wide_code_portrait_footer_margin_bottom),
            )
            else -> LayoutUtils.applyLandscapeFooterMargins(
                p,
                dimenPx(R.dimen.qw_spacing_component_md),
                dimenPx(R.dimen.login_wide_code_other_method_margin_top),
            )
        }
        p.validate()
        otherMethodButton.layoutParams = p
    }

    fun updateTitleMargin(mode: LayoutMode) {
        val p = titleView.layoutParams as ConstraintLayout.LayoutParams
        val top = when (mode) {
            LayoutMode.WIDE_PORTRAIT -> dimenPx(R.dimen.login_wide_code_navigation_height)
            LayoutMode.WIDE_LANDSCAPE -> dimenPx(R.dimen.login_wide_code_title_margin_top)
            LayoutMode.COMPACT -> layoutSpec.titleTopMargin
        }
        p.topMargin = top
        p.validate()
        titleView.layoutParams = p
    }

    fun applyFormWidth() {
        val formWidth = dimenPx(R.dimen.login_wide_form_width)
        LayoutUtils.constrainMaxWidth(titleView, formWidth)
        LayoutUtils.constrainMaxWidth(sentToView, formWidth)
        LayoutUtils.constrainMaxWidth(errorView, formWidth)
        otherMethodButton.maxWidth = formWidth
    }

    /**
     * Resets `landscapeOverflow` before applying the landscape footer margins so that the flag
     * matches what is actually applied. `remeasureIfNeeded` can then detect a real change.
     */
    fun setLayoutMode(mode: LayoutMode) {
        layoutMode = mode
        val wide = mode != LayoutMode.COMPACT
        when {
            wide -> applyFormWidth()
            else -> applyCompactWidths()
        }
        updateTitleMargin(mode)
        setWideInput(wide)
        LayoutUtils.applyVerticalSpacing(
            mode == LayoutMode.WIDE_PORTRAIT,
            titleView, sentToView, inputContainer, feedbackRow,
            dimenPx(R.dimen.login_wide_code_footer_height),
        )
        landscapeOverflow = false
        updateFooterMargin(portrait = mode == LayoutMode.WIDE_PORTRAIT)
        codeInput.setWideLayout(wide)
    }

    /**
     * A first press while the code input has focus only hides the keyboard. Otherwise it asks to
     * go back. Either way the press is consumed.
     */
    fun onBackPressed(): Boolean {
        if (codeInput.clearFocusAndHideKeyboard()) return true
        onEvent(LoginAction.GoBack.INSTANCE)
        return true
    }

    fun updateHintText() {
        // Each span runs from the length before its append to the length after it. For example, if
        // the first string is 10 chars, it is coloured 0..10 and the second starts at 10.
        val text = SpannableStringBuilder()
        var start = text.length
        text.append(context.getString(R.string.login_code_not_received))
        text.setSpan(
            ForegroundColorSpan(context.getColor(R.color.qw_text_tertiary)),
            start,
            text.length,
            android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        start = text.length
        text.append(context.getString(R.string.login_other_methods_use))
        text.setSpan(
            ForegroundColorSpan(context.getColor(R.color.qw_text_primary)),
            start,
            text.length,
            android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        otherMethodButton.text = text
    }

    fun bindState(authentication: AuthenticationUiState) {
        sentToView.text = context.getString(R.string.login_code_sent_to, authentication.maskedPhone)
        // Any operation other than `IDLE` counts as busy; the code stays editable only while idle.
        val busy = authentication.operation != AuthenticationOperation.IDLE
        codeInput.setCode(authentication.verificationCode, !busy)
        val verifying = authentication.operation == AuthenticationOperation.VERIFYING_CODE
        verifyingStatus.visibility = if (verifying) View.VISIBLE else View.GONE
        errorView.showFailure(authentication.failure)
        updateResendButton(authentication, busy)
        // During verification the resend button is hidden and the verifying status shown in its
        // place.
        resendButton.visibility = if (verifying) View.GONE else View.VISIBLE
        updateNotice(authentication.feedback)
        if (!initialized) {
            initialized = true
            codeInput.showKeyboard()
        }
    }

    private fun updateNotice(feedback: LoginFeedback?) {
        // Revisions must strictly increase. With 5 already recorded, a revision of 5 is ignored
        // and 6 is handled. Recording it before the attach check keeps a deferred notice from
        // being queued twice.
        if (feedback == null || feedback.revision() <= lastNoticeTime) return
        lastNoticeTime = feedback.revision()
        if (!isAttachedToWindow) {
            pendingNotice = feedback
            return
        }
        showNotice(feedback)
    }

    /**
     * Branch order decides the label. A resend in flight wins over a countdown, and a countdown
     * wins over `canResend`. For example, `remainingSeconds` = 30 shows the countdown with 30,
     * while 0 or null falls through. Only `canResend` with no busy operation enables the button;
     * every other state disables it.
     */
    fun updateResendButton(authentication: AuthenticationUiState, busy: Boolean) {
        val disabledColor = context.getColor(R.color.qw_text_tertiary)
        val enabledColor = context.getColor(R.color.qw_brand_40)
        when {
            authentication.operation == AuthenticationOperation.RESENDING_CODE -> {
                resendButton.setText(R.string.login_code_checking_resend)
                resendButton.setTextColor(disabledColor)
                resendButton.isEnabled = false
            }

            authentication.remainingSeconds?.let { it > 0u } == true -> {
                resendButton.text = context.getString(
                    R.string.login_code_resend_countdown,
                    requireNotNull(authentication.remainingSeconds).toLong(),
                )
                resendButton.setTextColor(disabledColor)
                resendButton.isEnabled = false
            }

            authentication.canResend && !busy -> {
                resendButton.setText(R.string.login_code_resend)
                resendButton.setTextColor(enabledColor)
                resendButton.isEnabled = true
            }

            else -> {
                resendButton.setText(R.string.login_code_checking_resend)
                resendButton.setTextColor(disabledColor)
                resendButton.isEnabled = false
            }
        }
    }

    fun applyCompactWidths() {
        LayoutUtils.constrainMaxWidth(titleView, layoutSpec.titleMaxWidth)
        LayoutUtils.constrainMaxWidth(sentToView, layoutSpec.sentToMaxWidth)
        LayoutUtils.constrainMaxWidth(errorView, layoutSpec.failureMaxWidth)
        otherMethodButton.maxWidth = layoutSpec.otherMaxWidth
    }

    /**
     * Runs after every property initializer, so all child views and `layoutSpec` are available
     * here. Turning off saving leaves this subtree out of the framework's saved instance state.
     */
    init {
        isSaveEnabled = false
        isSaveFromParentEnabled = false
        codeInput.setCodeListeners(
            onCodeChanged = { onEvent(LoginAction.ChangeVerificationCode(it)) },
            onCodeComplete = { onEvent(LoginAction.Skip.INSTANCE) },
        )
        findViewById<View>(R.id.login_code_back).setOnClickListener { onEvent(LoginAction.GoBack.INSTANCE) }
        resendButton.setOnClickListener { onEvent(LoginAction.Reset.INSTANCE) }
        otherMethodButton.setOnClickListener { onEvent(LoginAction.GoBack.INSTANCE) }
        updateHintText()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Shows feedback that `updateNotice` deferred while detached.
        pendingNotice?.let(::showNotice)
        pendingNotice = null
    }

    override fun onDetachedFromWindow() {
        // Dismissing here keeps a toast from outliving the form.
        currentToast?.dismiss()
        currentToast = null
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // A width of 0 gives no basis for a mode, so the current mode is kept.
        if (width > 0) {
            val wide = ScreenUtils.isWideWidth(width, resources.displayMetrics.density)
            val mode = when {
                LayoutUtils.isWidePortrait(wide, resources.configuration.orientation) -> LayoutMode.WIDE_PORTRAIT
                wide -> LayoutMode.WIDE_LANDSCAPE
                else -> LayoutMode.COMPACT
            }
            // Applied before `super.onMeasure` so the children are measured with the new params.
            // Skipping an unchanged mode avoids rewriting params on every pass.
            if (mode != layoutMode) setLayoutMode(mode)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        remeasureIfNeeded(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Assumes the view sits directly in a `ConstraintLayout`; other params would fail the cast.
     */
    fun topMarginOf(view: View): Int = (view.layoutParams as ConstraintLayout.LayoutParams).topMargin

    // Only wide landscape moves the footer depending on the measured content height.
    fun remeasureIfNeeded(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (layoutMode != LayoutMode.WIDE_LANDSCAPE) return
        // Overflow is the negation of `measuresTall`. When it flips, the footer margin is swapped
        // and the view measured again with it. When it stays the same, the extra pass is skipped.
        val overflow = !measuresTall()
        if (overflow == landscapeOverflow) return
        landscapeOverflow = overflow
        updateFooterMargin(portrait = overflow)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Adds the top margin plus measured height of the title, sent-to line, input and feedback row.
     * The error view counts only when it is not `GONE`. The footer gap matches the margin that
     * `updateFooterMargin` uses in landscape for that case.
     */
    fun measuresTall(): Boolean {
        var contentHeight = topMarginOf(titleView) + titleView.measuredHeight
        contentHeight += topMarginOf(sentToView) + sentToView.measuredHeight
        contentHeight += topMarginOf(inputContainer) + inputContainer.measuredHeight
        contentHeight += topMarginOf(feedbackRow) + feedbackRow.measuredHeight
        val errorGone = errorView.visibility == View.GONE
        val errorHeight = if (errorGone) 0 else topMarginOf(errorView) + errorView.measuredHeight
        val footerGap = if (errorGone) {
            dimenPx(R.dimen.login_wide_code_other_method_margin_top)
        } else {
            dimenPx(R.dimen.qw_spacing_component_md)
        }
        return LayoutUtils.footerFits(
            measuredHeight,
            contentHeight,
            errorHeight,
            footerGap,
            otherMethodButton.measuredHeight,
        )
    }
}
