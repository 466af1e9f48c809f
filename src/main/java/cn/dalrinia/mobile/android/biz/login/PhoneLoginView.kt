/*
 * Renders a phone-number login form and sends user input back out. Each `AuthenticationUiState`
 * passed to `bindState` updates the input, the request-code button, the agreement checkbox, the
 * alternate sign-in entry, the terms dialog and the feedback toast. Taps and text edits go back
 * only as `LoginAction` values through `onEvent`. A `suppressTextWatch` flag stops programmatic
 * text updates from returning as `ChangePhone` events, and a revision counter stops a feedback
 * toast from showing twice. `onMeasure` switches between wide and compact arrangements, and
 * compact metrics are restored from a `LayoutSpec` captured at inflation. Attaching registers
 * keyboard-detection listeners; detaching removes them, closes owned dialogs, sheets and toasts,
 * and settles the entry animation.
 */
package cn.dalrinia.mobile.android.biz.login

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.provider.Settings
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.PathInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.appearance.AndroidAppearancePreference
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWSvgDrawable
import cn.dalrinia.mobile.android.base.designsystem.branding.QWBrandLogoView
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertAction
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertView
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.session.LoginPageSource
import cn.dalrinia.mobile.android.base.web.QWWebPageSheet
import cn.dalrinia.mobile.android.base.web.QWWebTextScale

import kotlin.random.Random

import unnamed.AuthenticationUiState
import unnamed.DualViewProvider
import unnamed.LegalLinks
import unnamed.ResourceDrawables
import unnamed.ScreenUtils
import unnamed.StateAware

/**
 * Phone login form.
 *
 * Renders the [AuthenticationUiState] snapshots passed to [bindState] and reports user
 * actions through `onEvent`. The view owns only ephemeral visual state: launch animation
 * playback, keyboard-visibility detection, `QWAlertView` lifecycle, `QWWebPageSheet`
 * lifecycle, `QWToast` lifecycle, and view-level focus.
 */
internal class PhoneLoginView(
    context: Context,
    private val onEvent: (LoginAction) -> Unit,
    animateEntry: Boolean,
    /**
     * When `true`, the view is used for binding a phone: the DingTalk entry and the
     * agreement row are hidden, the bind-phone title/subtitle are shown, the request-code
     * action fires `LoginAction.Refresh` instead of `LoginAction.Close`, and an unhandled
     * back press is reported as `LoginAction.Submit`.
     */
    private val bindMode: Boolean = false,
) : FrameLayout(context), StateAware, DualViewProvider {
    private val loginPage: View
    private val brandArea: View
    private val brandMark: View
    private val brandWordmark: View
    private val phoneForm: View
    private val motionMark: QWBrandLogoView
    private val inputContainer: View
    private val phoneInput: EditText
    private val clearButton: QWIconButton
    private val requestCodeButton: QWPrimaryButton
    private val agreementRow: View
    private val agreementCheckbox: ImageView
    private val agreementText: TextView
    private val dingtalkEntry: View
    private val dingtalkButton: Button
    private val dingtalkLabel: TextView
    private val dingtalkIcon: View
    /**
     * Compact-mode metrics read from the inflated XML before any wide layout overwrites them;
     * `applyWideLayout` copies them back when the width drops below the wide threshold.
     */
    private val layoutSpec: LayoutSpec
    /**
     * Mirrors the inverse of the operation lock from the last `bindState`. The checkbox's click
     * state and its accessibility node both read it.
     */
    private var actionsEnabled: Boolean = true
    private var agreementChecked: Boolean = false
    /**
     * Raw phone value from the last rendered state, not the grouped text shown in the input; the
     * clear button appears only while this is non-empty and the input has focus.
     */
    private var phone: String = ""
    /**
     * True only while `bindState` writes the input text, so the watcher ignores that write instead
     * of emitting `ChangePhone`.
     */
    private var suppressTextWatch: Boolean = false
    /**
     * `entryStarted` means the animation was requested and has not been reset yet. `launchRunning`
     * means the property animators are actually playing. `playEntryAnimation` checks both so it
     * starts at most once per request.
     */
    private var entryStarted: Boolean = false
    private var launchRunning: Boolean = false
    /**
     * Latest notice that arrived while detached; a newer one overwrites it, and it is shown on the
     * next attach.
     */
    private var pendingNotice: LoginFeedback? = null
    /**
     * Highest feedback revision already accepted. It starts at 0, so a notice whose revision is 0
     * or below is never shown.
     */
    private var lastNoticeVersion: Long = 0L
    private var keyboardVisible: Boolean = false
    /**
     * Reused buffer for the pre-R keyboard check, which can run on every layout and pre-draw pass.
     */
    private val displayFrame = Rect()
    /**
     * Random per view instance and sent with every `PageVisible` event, so repeated attaches of
     * the same view share one id.
     */
    private val sessionId: Long = Random.nextLong()
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    /**
     * Null until the first measure with a non-zero width. Because `null != isWide` is always true,
     * the first such measure always applies a layout.
     */
    private var wideLayout: Boolean? = null

    // Owned dialog / sheet references so we can dismiss them on view detach.
    private var alertView: QWAlertView? = null
    private var legalSheet: QWWebPageSheet? = null
    private var legalToast: QWToast? = null
    private var noticeToast: QWToast? = null

    /**
     * Exposes the form only once measured as compact; both before the first measure (null) and in
     * wide layout this returns null.
     */
    override fun getPrimaryView(): View? = if (wideLayout == false) phoneForm else null

    /**
     * Same compact-only rule as the primary view, and also null in bind mode, where the brand area
     * is not placed above the form.
     */
    override fun getSecondaryView(): View? = if (wideLayout == false && !bindMode) brandArea else null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_phone_login_form, this, true)
        this.loginPage = findViewById(R.id.login_phone_page)
        this.brandArea = findViewById(R.id.login_brand_area)
        this.brandMark = this.brandArea.findViewById(R.id.qwen_work_brand_mark)
        this.brandWordmark = this.brandArea.findViewById(R.id.qwen_work_brand_wordmark)
        this.phoneForm = findViewById(R.id.login_phone_form)
        this.motionMark = findViewById(R.id.login_entry_motion_mark)
        this.inputContainer = findViewById(R.id.login_phone_input_container)
        this.phoneInput = findViewById(R.id.login_phone_input)
        this.clearButton = findViewById(R.id.login_phone_clear)
        this.requestCodeButton = findViewById(R.id.login_request_code)
        this.agreementRow = findViewById(R.id.login_agreement_row)
        this.agreementCheckbox = findViewById(R.id.login_agreement_checkbox)
        this.agreementText = findViewById(R.id.login_agreement_text)
        this.dingtalkEntry = findViewById(R.id.login_dingtalk_entry)
        this.dingtalkButton = findViewById(R.id.login_dingtalk_button)
        this.dingtalkLabel = findViewById(R.id.login_dingtalk_label)
        this.dingtalkIcon = findViewById(R.id.login_dingtalk_icon_button)
        // Must run right after inflation and before any `applyWideLayout`, because it reads the
        // same params and paddings that method overwrites.
        this.layoutSpec = LayoutSpec.captureLayout(
            phoneForm = this.phoneForm,
            inputContainer = this.inputContainer,
            phoneInput = this.phoneInput,
            requestCodeButton = this.requestCodeButton,
            agreementRow = this.agreementRow,
        )
        // Loads the checkbox image once here; `onConfigurationChanged` reloads it because the
        // check tint can depend on night mode.
        updateCheckboxDrawable()
        bindAgreementAccessibility()
        // The input is driven by rendered state, so the view and the input opt out of
        // instance-state saving.
        this.isSaveEnabled = false
        this.isSaveFromParentEnabled = false
        this.phoneInput.isSaveEnabled = false
        bindAgreementText()
        bindClickListeners()
        bindInputListeners()
        if (bindMode) {
            // Switch the title/subtitle to the bind-phone copy.
            bindPhoneTitle()
        }
        // Tapping on the bare page body releases the input focus so the keyboard hides.
        // Interactive child views consume their own clicks.
        isFocusableInTouchMode = true
        loginPage.setOnClickListener {
            dismissInputFocus()
        }
        if (animateEntry) {
            startEntryAnimation()
        } else {
            // Puts every animated view at its resting transform and hides the motion mark, so a
            // view built without animation looks the same as one whose animation finished.
            resetEntryAnimation()
        }
    }

    private fun bindClickListeners() {
        clearButton.setOnClickListener {
            // Suppression is off here, so this write goes through the watcher and emits
            // `ChangePhone("")`.
            phoneInput.setText("")
            phoneInput.requestFocus()
        }
        requestCodeButton.setOnClickListener {
            dismissInputFocus()
            // Focus is dropped first so the keyboard hides before the action is reported; bind
            // mode reports `Refresh`, otherwise `Close`.
            onEvent(if (bindMode) LoginAction.Refresh.INSTANCE else LoginAction.Close.INSTANCE)
        }
        dingtalkButton.setOnClickListener {
            dismissInputFocus()
            onEvent(LoginAction.Confirm.INSTANCE)
        }
        // The icon variant is the one shown in wide layout; it reports the same action as the
        // full-width button.
        dingtalkIcon.setOnClickListener {
            dismissInputFocus()
            onEvent(LoginAction.Confirm.INSTANCE)
        }
        agreementCheckbox.setOnClickListener {
            // Only reports the tap. The selected look changes when a later `bindState` sets
            // `isSelected` from `termsAccepted`.
            onEvent(LoginAction.Cancel.INSTANCE)
        }
    }

    private fun bindAgreementAccessibility() {
        // The delegate reads the fields each time the node is built, so accessibility services see
        // the values from the most recent `bindState` without re-registering.
        agreementCheckbox.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.isEnabled = actionsEnabled
                info.isCheckable = true
                info.isChecked = agreementChecked
            }
        }
    }

    private fun updateCheckboxDrawable() {
        val uncheckedDrawable = ResourceDrawables.load(
            context,
            R.drawable.login_checkbox_unchecked,
        )
        // Without the unchecked image there is nothing usable for the default state, so the
        // checkbox keeps whatever drawable it already had.
        if (uncheckedDrawable == null) {
            Log.warn(
                message = "login agreement checkbox unchecked drawable failed to resolve",
                target = "login",
            )
            return
        }
        val checkedFill = ResourceDrawables.load(
            context,
            R.drawable.login_checkbox_checked_fill,
        )
        val checkIcon = QWSvgDrawable.create(context, QWDesignAsset.QW_ICON_CHECK_MENU)
        val drawable = if (checkedFill != null) {
            // `mutate` gives this icon its own state, so the tint does not leak into other users
            // of the same drawable.
            val check = checkIcon.mutate()
            check.setTint(resolveCheckTint())
            val layer = LayerDrawable(arrayOf(checkedFill, check))
            // Both layers are forced to the same square size and centered, so the check sits in
            // the middle of the fill whatever their intrinsic sizes are.
            val layerSize = getDimensionPixelSize(R.dimen.login_checkbox_visual_size)
            layer.setLayerSize(0, layerSize, layerSize)
            layer.setLayerSize(1, layerSize, layerSize)
            layer.setLayerGravity(0, Gravity.CENTER)
            layer.setLayerGravity(1, Gravity.CENTER)
            // `StateListDrawable` uses the first matching entry, and the empty state set matches
            // every state, so the selected entry must be added before it.
            StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_selected), layer)
                addState(intArrayOf(), uncheckedDrawable)
            }
        } else {
            Log.warn(
                message = "login agreement checkbox checked fill failed to resolve; falling back to unchecked only",
                target = "login",
            )
            // With no checked fill the checkbox shows the unchecked image in every state, so
            // selection has no visible effect.
            uncheckedDrawable
        }
        agreementCheckbox.setImageDrawable(drawable)
    }

    private fun bindAgreementText() {
        // Builds one string from four resource pieces; only the two document names are clickable,
        // and each opens its own sheet.
        val spanned = SpannableStringBuilder().apply {
            append(context.getString(R.string.login_agreement_read_and_agree))
            val userText = context.getString(R.string.login_agreement_user)
            appendLegalLink(this, userText, LegalDocument.TERMS)
            append(context.getString(R.string.login_agreement_and))
            val privacyText = context.getString(R.string.login_agreement_privacy)
            appendLegalLink(this, privacyText, LegalDocument.PRIVACY)
        }
        agreementText.text = spanned
        // `LinkMovementMethod` is what routes taps to the `ClickableSpan`s; without it the link
        // text is inert.
        agreementText.movementMethod = LinkMovementMethod.getInstance()
        // Hides the background highlight that a pressed span would otherwise show.
        agreementText.highlightColor = Color.TRANSPARENT
    }

    private fun appendLegalLink(
        builder: SpannableStringBuilder,
        text: String,
        legalDocument: LegalDocument,
    ) {
        // The span covers exactly the text appended here, from the old length to the new length.
        val start = builder.length
        builder.append(text)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                showLegalDocument(legalDocument)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Link text is drawn in the secondary text color without underline.
                ds.color = context.getColor(R.color.qw_text_secondary)
                ds.isUnderlineText = false
            }
        }, start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun bindInputListeners() {
        phoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // intentionally empty
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // intentionally empty
            }

            override fun afterTextChanged(s: Editable?) {
                // Skips the write made by `bindState` itself, so only user edits and the clear
                // button produce `ChangePhone`.
                if (suppressTextWatch) return
                val text = s?.toString() ?: ""
                onEvent(LoginAction.ChangePhone(text))
                // This runs before the model renders the new value, so it reads the `phone` value
                // from the previous `bindState`; `bindState` re-evaluates the clear button
                // afterwards.
                updateClearVisibility()
            }
        })
        phoneInput.onFocusChangeListener = View.OnFocusChangeListener { _, _ ->
            // Re-evaluate the clear-button visibility on focus changes.
            updateClearVisibility()
        }
    }

    private fun showLegalDocument(legalDocument: LegalDocument) {
        // When no link set matches the device language, an error toast is shown and no sheet
        // opens.
        val docs = LegalLinks.resolve(getDeviceLanguageTag()) ?: run {
            showLegalLinkError()
            return
        }
        val uri = when (legalDocument) {
            LegalDocument.TERMS -> docs.termsUri
            LegalDocument.PRIVACY -> docs.privacyUri
        }
        val titleRes = when (legalDocument) {
            LegalDocument.TERMS -> R.string.login_agreement_user
            LegalDocument.PRIVACY -> R.string.login_agreement_privacy
        }

        // Dismiss any prior instance so we don't double-stack WebViews.
        legalSheet?.close()
        // The `onClosed` callback must compare against the sheet it belongs to, but that sheet
        // does not exist yet while its arguments are built, so the reference is filled in just
        // after construction.
        var openedSheet: QWWebPageSheet? = null
        val sheet = QWWebPageSheet(
            context = context,
            title = context.getText(titleRes),
            uri = uri,
            onFailed = { showLegalLinkError() },
            onClosed = { if (legalSheet === openedSheet) legalSheet = null },
            textScale = QWWebTextScale.FIXED_DESIGN,
        )
        openedSheet = sheet
        legalSheet = sheet
        // A `false` from `show()` means the sheet did not open, so the field is released and the
        // user sees the link error toast.
        if (!sheet.show()) {
            if (legalSheet === sheet) legalSheet = null
            showLegalLinkError()
        }
    }

    private fun getDeviceLanguageTag(): String {
        // Uses the first locale in the configuration's list, in BCP 47 form.
        return resources.configuration.locales[0].toLanguageTag()
    }

    private fun startEntryAnimation() {
        // Hide the brand wordmark and the form so the entry animation can reveal them.
        entryStarted = true
        // The real brand mark is hidden while the separate motion mark flies onto its position.
        // `resetEntryAnimation` then swaps them by hiding the motion mark and showing the brand
        // mark at full opacity.
        brandMark.alpha = 0f
        brandWordmark.alpha = 0f
        // Offsets are in dp and converted per density, e.g. 8 dp at density 3 starts the wordmark
        // 24 px lower.
        brandWordmark.translationY = dpToPx(BRAND_OFFSET_DP)
        phoneForm.alpha = 0f
        phoneForm.translationY = dpToPx(FORM_OFFSET_DP)
        motionMark.visibility = View.VISIBLE
        // Posted so measurement can finish first; before attach the post is queued and runs once
        // the view is attached.
        post { playEntryAnimation() }
    }

    private fun playEntryAnimation() {
        // Returns when the request was already reset, when it is already playing, or while
        // detached; `onAttachedToWindow` reposts if a request is still pending.
        if (!entryStarted || launchRunning || !isAttachedToWindow) return
        // The target positions depend on measured sizes, so it retries on each posted frame until
        // this view, the brand mark and the motion mark all have a width.
        if (width == 0 || height == 0 || brandMark.width == 0 || motionMark.width == 0) {
            post { playEntryAnimation() }
            return
        }
        // With system animations off it jumps straight to the final state instead of running
        // zero-length animators.
        if (!areAnimationsEnabled()) {
            resetEntryAnimation()
            return
        }
        launchRunning = true

        val markLocation = IntArray(2)
        val motionLocation = IntArray(2)
        brandMark.getLocationInWindow(markLocation)
        motionMark.getLocationInWindow(motionLocation)

        // Both centers are in window coordinates, so their difference is the translation that
        // moves the motion mark's center onto the brand mark's center.
        val markCenterX = markLocation[0] + brandMark.width / 2f
        val markCenterY = markLocation[1] + brandMark.height / 2f
        val motionCenterX = motionLocation[0] + motionMark.width / 2f
        val motionCenterY = motionLocation[1] + motionMark.height / 2f
        val motionSize = resources.getDimension(R.dimen.qw_brand_launch_mark_size)
        // The resting icon is the container size minus padding on both sides. For example, a 48 px
        // container with 8 px padding gives a 32 px target, and a 64 px launch mark then scales by
        // 0.5.
        val targetSize =
            resources.getDimension(R.dimen.qw_brand_icon_container) -
                resources.getDimension(R.dimen.qw_brand_icon_padding) * 2f
        val scale = targetSize / motionSize
        // Cubic Bezier control points (0.22, 1) and (0.36, 1) give a curve that moves fast at
        // first and eases into the end.
        val interpolator = PathInterpolator(0.22f, 1f, 0.36f, 1f)

        motionMark.animate()
            .translationX(markCenterX - motionCenterX)
            .translationY(markCenterY - motionCenterY)
            .scaleX(scale)
            .scaleY(scale)
            .setStartDelay(0L)
            .setDuration(LAUNCH_DURATION_MS)
            .setInterpolator(interpolator)
            .withEndAction { resetEntryAnimation() }
            .start()
        // Timeline: the motion mark runs 0–400 ms, the wordmark fades up 100–300 ms, and the form
        // fades up 140–400 ms.
        brandWordmark.animate()
            .alpha(1f)
            .translationY(0f)
            .setStartDelay(BRAND_WORDMARK_DELAY_MS)
            .setDuration(BRAND_WORDMARK_DURATION_MS)
            .setInterpolator(interpolator)
            .start()
        phoneForm.animate()
            .alpha(1f)
            .translationY(0f)
            .setStartDelay(FORM_DELAY_MS)
            .setDuration(FORM_DURATION_MS)
            .setInterpolator(interpolator)
            .start()
    }

    private fun areAnimationsEnabled(): Boolean {
        // API 26+ asks the animator framework directly. Older versions read the global animator
        // duration scale, which defaults to 1 when unset; 0 means animations are off.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ValueAnimator.areAnimatorsEnabled()
        } else {
            val scale = Settings.Global.getFloat(
                context.contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1f,
            )
            scale > 0f
        }
    }

    private fun resetEntryAnimation() {
        entryStarted = false
        launchRunning = false
        // Cancelling first stops a running animator from writing over the resting values set
        // below.
        motionMark.animate().cancel()
        brandWordmark.animate().cancel()
        phoneForm.animate().cancel()
        motionMark.visibility = View.GONE
        motionMark.translationX = 0f
        motionMark.translationY = 0f
        motionMark.scaleX = 1f
        motionMark.scaleY = 1f
        brandMark.alpha = 1f
        brandWordmark.alpha = 1f
        brandWordmark.translationY = 0f
        phoneForm.alpha = 1f
        phoneForm.translationY = 0f
    }

    private fun getDimensionPixelSize(resId: Int): Int = resources.getDimensionPixelSize(resId)

    /**
     * For example, 12 dp at density 2.75 gives 33 px.
     */
    private fun dpToPx(dp: Int): Float = dp * resources.displayMetrics.density

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Emitted once per attach rather than on every render.
        if (!bindMode) {
            // Sent on every attach, with the same instance-wide `sessionId` each time.
            onEvent(LoginAction.PageVisible(sessionId, LoginPageSource.UNKNOWN))
        }
        // The null check keeps the listeners from being added twice; detach clears the field so
        // the next attach registers them again.
        if (globalLayoutListener == null) {
            val globalListener = ViewTreeObserver.OnGlobalLayoutListener { checkKeyboardVisible() }
            globalLayoutListener = globalListener
            viewTreeObserver.addOnGlobalLayoutListener(globalListener)
            // The pre-draw check catches inset changes that occur without a global layout pass.
            // Returning `true` lets the frame draw.
            val preDrawListener = ViewTreeObserver.OnPreDrawListener {
                checkKeyboardVisible()
                true
            }
            this.preDrawListener = preDrawListener
            viewTreeObserver.addOnPreDrawListener(preDrawListener)
        }
        if (entryStarted) {
            // Only the first attach after a pending request gets here, because detach resets
            // `entryStarted`; the `launchRunning` guard stops a second start if the queued post
            // also runs.
            post { playEntryAnimation() }
        }
        // Shows a notice that arrived while detached. Its revision was already recorded, so it
        // cannot be queued again.
        pendingNotice?.let(::showNoticeToast)
        pendingNotice = null
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Rebuilds the checkbox drawable so the check tint follows the new night-mode
        // configuration.
        updateCheckboxDrawable()
    }

    override fun onDetachedFromWindow() {
        // Unregister the tree observer listeners added on attach.
        val globalListener = globalLayoutListener
        // `ViewTreeObserver` throws when used after it is no longer alive, so removal happens only
        // while it is.
        if (globalListener != null && viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnGlobalLayoutListener(globalListener)
        }
        globalLayoutListener = null
        val preDrawListener = preDrawListener
        if (preDrawListener != null && viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        }
        this.preDrawListener = null

        // Dismiss any in-flight modal surfaces.
        alertView?.dismiss()
        alertView = null
        legalSheet?.close()
        legalSheet = null
        legalToast?.dismiss()
        legalToast = null
        noticeToast?.dismiss()
        noticeToast = null

        // If the launch animation was interrupted, settle the marks back to their
        // resting transform so re-attach lands cleanly.
        dismissEntryAnimation()
        super.onDetachedFromWindow()
    }

    private fun dismissEntryAnimation() {
        // Returns early when no animation was requested or it already reset, so it does not cancel
        // or rewrite transforms needlessly.
        if (!entryStarted) return
        resetEntryAnimation()
    }

    /**
     * Switches between the wide and the compact layout from the measured width, so the
     * change lands in the same frame the layout is being recomputed.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthPx = android.view.View.MeasureSpec.getSize(widthMeasureSpec)
        // A zero width gives nothing to judge by, so the current layout is kept.
        if (widthPx > 0) {
            val density = resources.displayMetrics.density
            val isWide = ScreenUtils.isWideLayout(widthPx, density)
            // Applied before `super.onMeasure`, so the new params are used in this same measure
            // pass.
            if (isWide != wideLayout) applyWideLayout(isWide)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun applyWideLayout(wide: Boolean) {
        // Captured before `wideLayout` is overwritten; the button-size branch below needs the
        // previous mode.
        val wasWide = wideLayout == true
        wideLayout = wide
        val useBrandArea = wide && !bindMode
        val spec = layoutSpec

        val phoneParams = phoneForm.layoutParams as ConstraintLayout.LayoutParams
        // The wide layout caps the form width with a dimension resource; compact sets the value to
        // 0.
        phoneParams.matchConstraintMaxWidth =
            if (wide) getDimensionPixelSize(R.dimen.login_wide_form_width) else 0
        // Only in the wide, non-bind case is the form constrained below the brand area, with a
        // gap; otherwise that constraint is unset and the compact bottom margin from the XML
        // returns.
        phoneParams.topToBottom = if (useBrandArea) R.id.login_brand_area else ConstraintLayout.LayoutParams.UNSET
        phoneParams.topMargin = if (useBrandArea) getDimensionPixelSize(R.dimen.login_wide_brand_to_field) else 0
        phoneParams.bottomMargin = if (useBrandArea) 0 else spec.bottomMargin
        // `validate()` recomputes ConstraintLayout's resolved fields after the constraint fields
        // are changed.
        phoneParams.validate()
        phoneForm.layoutParams = phoneParams

        val brandParams = brandArea.layoutParams as ConstraintLayout.LayoutParams
        // 2 while the brand area sits above the form, 0 otherwise.
        brandParams.verticalChainStyle = if (useBrandArea) 2 else 0
        brandParams.validate()
        brandArea.layoutParams = brandParams

        val controlHeight =
            if (wide) getDimensionPixelSize(R.dimen.login_wide_control_height)
            else spec.controlHeight
        // The input container and the request button share this height, so both controls line up
        // in either mode.
        setViewHeight(inputContainer, controlHeight)
        inputContainer.setPaddingRelative(
            if (wide) getDimensionPixelSize(R.dimen.login_wide_input_padding_start)
            else spec.inputPaddingStart,
            inputContainer.paddingTop,
            if (wide) getDimensionPixelSize(R.dimen.login_wide_input_padding_end)
            else spec.inputPaddingEnd,
            inputContainer.paddingBottom,
        )

        val inputParams = phoneInput.layoutParams as ViewGroup.MarginLayoutParams
        inputParams.marginStart =
            if (wide) getDimensionPixelSize(R.dimen.login_wide_input_prefix_gap)
            else spec.inputPrefixGap
        phoneInput.layoutParams = inputParams

        // Skips `setSize` only on a first switch into compact, so the inflated button size stays
        // until the view has been wide at least once.
        if (wide || wasWide) {
            requestCodeButton.setSize(
                if (wide) QWPrimaryButton.Size.LARGE else QWPrimaryButton.Size.STANDARD,
            )
        }
        val buttonParams = requestCodeButton.layoutParams as ViewGroup.MarginLayoutParams
        buttonParams.height = controlHeight
        buttonParams.topMargin =
            if (wide) getDimensionPixelSize(R.dimen.login_wide_field_to_action)
            else spec.fieldToActionMargin
        requestCodeButton.layoutParams = buttonParams

        val agreementParams = agreementRow.layoutParams as ViewGroup.MarginLayoutParams
        agreementParams.height =
            if (wide) getDimensionPixelSize(R.dimen.login_wide_agreement_height)
            else spec.agreementHeight
        agreementParams.topMargin =
            if (wide) getDimensionPixelSize(R.dimen.login_wide_agreement_margin_top)
            else spec.agreementTopMargin
        agreementRow.layoutParams = agreementParams

        // The alternate sign-in entry depends on `wideLayout`, so it is re-evaluated after every
        // mode change.
        updateAgreementVisibility()
    }

    private fun setViewHeight(view: View, height: Int) {
        val params = view.layoutParams
        params.height = height
        view.layoutParams = params
    }

    private class LayoutSpec(
        val bottomMargin: Int,
        val controlHeight: Int,
        val inputPaddingStart: Int,
        val inputPaddingEnd: Int,
        val inputPrefixGap: Int,
        val fieldToActionMargin: Int,
        val agreementHeight: Int,
        val agreementTopMargin: Int,
    ) {
        companion object {
            fun captureLayout(
                phoneForm: View,
                inputContainer: View,
                phoneInput: View,
                requestCodeButton: View,
                agreementRow: View,
            ): LayoutSpec {
                // These casts require the inflated parents to give their children margin layout
                // params.
                val phoneParams = phoneForm.layoutParams as ViewGroup.MarginLayoutParams
                val buttonParams = requestCodeButton.layoutParams as ViewGroup.MarginLayoutParams
                val agreementParams = agreementRow.layoutParams as ViewGroup.MarginLayoutParams
                val inputPrefixGap = (phoneInput.layoutParams as ViewGroup.MarginLayoutParams).marginStart
                return LayoutSpec(
                    bottomMargin = phoneParams.bottomMargin,
                    controlHeight = inputContainer.layoutParams.height,
                    inputPaddingStart = inputContainer.paddingStart,
                    inputPaddingEnd = inputContainer.paddingEnd,
                    inputPrefixGap = inputPrefixGap,
                    fieldToActionMargin = buttonParams.topMargin,
                    agreementHeight = agreementParams.height,
                    agreementTopMargin = agreementParams.topMargin,
                )
            }
        }
    }

    private fun checkKeyboardVisible() {
        val visible = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30+ the IME inset reports the keyboard directly; a null root inset counts as
            // hidden.
            ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime()) == true
        } else {
            rootView.getWindowVisibleDisplayFrame(displayFrame)
            // Older devices use a heuristic: the keyboard counts as shown when the visible frame
            // ends more than 15% of the root height above the bottom. With a 2000 px root, the
            // limit is 2000 * 15 / 100 = 300 px, so a frame bottom of 1400 (600 px hidden) counts
            // as visible.
            rootView.height - displayFrame.bottom > rootView.height * KEYBOARD_THRESHOLD_PERCENT / 100
        }
        // Only a change triggers a visibility update, since this runs on every layout and pre-draw
        // pass.
        if (visible != keyboardVisible) {
            keyboardVisible = visible
            updateAgreementVisibility()
        }
    }

    private fun updateAgreementVisibility() {
        // Bind mode hides both sign-in entries regardless of width or keyboard.
        if (bindMode) {
            dingtalkEntry.visibility = View.GONE
            dingtalkIcon.visibility = View.GONE
            return
        }
        val isWide = wideLayout == true
        // Compact without keyboard shows the full entry; compact with keyboard hides both. Wide
        // without keyboard shows the icon. Wide with keyboard makes the icon `INVISIBLE`, so it
        // keeps its space and the layout does not shift.
        dingtalkEntry.visibility = if (isWide || keyboardVisible) View.GONE else View.VISIBLE
        dingtalkIcon.visibility = when {
            !isWide -> View.GONE
            keyboardVisible -> View.INVISIBLE
            else -> View.VISIBLE
        }
    }

    private fun updateClearVisibility() {
        clearButton.visibility = if (phoneInput.hasFocus() && phone.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun dismissInputFocus(): Boolean {
        // Returns `false` when the input did not have focus, which lets `handleBackPress` tell a
        // consumed press from an ignored one.
        if (!phoneInput.hasFocus()) return false
        phoneInput.clearFocus()
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // The manager lookup is a safe cast, so a missing service only skips hiding the keyboard.
        inputMethodManager?.hideSoftInputFromWindow(phoneInput.windowToken, 0)
        updateClearVisibility()
        return true
    }

    /**
     * Returns `true` when this view consumed the BACK press: either the input focus was
     * released, or, in bind mode, the press was reported to the model.
     */
    fun handleBackPress(): Boolean {
        // The first back press only drops input focus; a later one reaches the bind-mode rule or
        // falls through to the caller.
        if (dismissInputFocus()) return true
        if (!bindMode) return false
        onEvent(LoginAction.Submit.INSTANCE)
        return true
    }

    /**
     * Applies a single render snapshot to every visual surface of the view.
     */
    fun bindState(state: AuthenticationUiState) {
        // Set before the text write and the clear-button update below, so both see this render's
        // raw phone.
        phone = state.phoneInput
        // Don't re-set the EditText text if it already matches; this avoids
        // tripping the underlying TextWatcher and producing spurious
        // ChangePhone callbacks.
        if (phoneInput.text.toString() != state.groupedPhone) {
            suppressTextWatch = true
            phoneInput.setText(state.groupedPhone)
            // Keeps the cursor at the end after grouping changes the text length.
            phoneInput.setSelection(state.groupedPhone.length)
            suppressTextWatch = false
        }
        // Any running operation, or the cleanup-retry state, locks the input, checkbox and
        // alternate sign-in entry.
        val operationLocked =
            state.operation != AuthenticationOperation.IDLE || state.showsCleanupRetry
        phoneInput.isEnabled = !operationLocked
        actionsEnabled = !operationLocked
        agreementChecked = state.termsAccepted
        agreementCheckbox.isClickable = actionsEnabled
        agreementCheckbox.isSelected = agreementChecked
        agreementCheckbox.contentDescription = context.getString(
            if (state.termsAccepted) R.string.login_agreement_checked
            else R.string.login_agreement_unchecked,
        )
        // Only the three code-request and restart operations show a spinner on this button.
        val loading = when (state.operation) {
            AuthenticationOperation.SENDING_CODE,
            AuthenticationOperation.RESENDING_CODE,
            AuthenticationOperation.RESTARTING_LOGIN,
            -> true
            else -> false
        }
        requestCodeButton.isLoading = loading
        // Cleanup recovery keeps the retry action enabled.
        requestCodeButton.isEnabled =
            state.showsCleanupRetry ||
                (state.canSubmitPhone && state.operation == AuthenticationOperation.IDLE)
        requestCodeButton.setText(
            if (state.showsCleanupRetry) {
                R.string.login_recovery_retry
            } else {
                R.string.login_phone_get_code
            },
        )
        updateDingtalkState(state)
        // Surface new feedback, deduplicated by its revision.
        handleNewNotice(state.feedback)
        updateClearVisibility()
        // Runs last, so a dialog shown here appears over a form that already reflects this state.
        updateAgreementAlert(state)
    }

    private fun updateAgreementAlert(state: AuthenticationUiState) {
        val shouldShow = state.termsPromptVisible
        val current = alertView
        if (shouldShow) {
            // Already showing for this exact prompt — do not re-create the dialog.
            if (current != null && current.isShowing) return
            // Captured once so each callback reports the branch the dialog was opened for.
            val forDingTalk = state.termsPromptForDingTalk
            val builder = QWAlertView.Builder(context).apply {
                setTitle(context.getText(R.string.login_agreement_title))
                setMessage(context.getText(R.string.login_agreement_message))
                addAction(
                    QWAlertAction.createSecondary(
                        "cancel",
                        context.getText(R.string.common_cancel),
                        true,
                        QWAlertAction.DismissBehavior.DISMISS,
                    ) {
                        // Each button clears the field first so the next render that asks for the
                        // prompt builds a new dialog.
                        alertView = null
                        if (!forDingTalk) {
                            // The request button's interaction is reset only when the prompt came
                            // from it, not from the alternate sign-in entry.
                            requestCodeButton.resetInteraction()
                        }
                        onEvent(LoginAction.Start.INSTANCE)
                    },
                )
                addAction(
                    QWAlertAction.createPrimary(
                        "confirm",
                        context.getText(R.string.login_agreement_confirm),
                        true,
                        QWAlertAction.DismissBehavior.DISMISS,
                    ) {
                        alertView = null
                        // Confirm reports `Dismiss` when the prompt came from the alternate entry
                        // and `Retry` when it came from the request button.
                        onEvent(if (forDingTalk) LoginAction.Dismiss.INSTANCE else LoginAction.Retry.INSTANCE)
                    },
                )
                // Dismissing without a button, such as a back press or outside tap, reports the
                // same as the cancel button.
                setOnCancel(Runnable {
                    // Same as the cancel action.
                    alertView = null
                    if (!forDingTalk) {
                        requestCodeButton.resetInteraction()
                    }
                    onEvent(LoginAction.Start.INSTANCE)
                })
            }
            alertView = builder.build().also { it.show() }
        } else {
            // When the state no longer asks for the prompt, any open dialog is closed, even one
            // that is not currently showing.
            current?.dismiss()
            alertView = null
        }
    }

    private fun updateDingtalkState(state: AuthenticationUiState) {
        // Uses the same lock rule as the form: enabled only when idle and not in cleanup retry.
        val enabled = state.operation == AuthenticationOperation.IDLE && !state.showsCleanupRetry
        dingtalkButton.isEnabled = enabled
        dingtalkIcon.isEnabled = enabled
        // Dims the icon to `DISABLED_ALPHA` (0.4) while disabled; the button is not dimmed.
        dingtalkIcon.alpha = if (enabled) 1f else DISABLED_ALPHA
        val labelRes = if (state.operation == AuthenticationOperation.AUTHORIZING_DINGTALK) {
            R.string.login_dingtalk_authorizing
        } else {
            R.string.login_dingtalk_sign_in
        }
        // Both entry points and the label share one string, which switches to the authorizing text
        // during that operation.
        dingtalkButton.contentDescription = context.getString(labelRes)
        dingtalkIcon.contentDescription = context.getString(labelRes)
        dingtalkLabel.setText(labelRes)
    }

    private fun handleNewNotice(notice: LoginFeedback?) {
        // Dedupe by revision so a re-render that replays the same state can't
        // re-fire the same toast.
        if (notice == null) return
        // Example: revisions 3, 3, 4 show a toast for 3, ignore the repeat, then show 4. A lower
        // revision arriving later is also ignored.
        if (notice.revision() <= lastNoticeVersion) return
        lastNoticeVersion = notice.revision()
        // The revision is recorded before the attach check, so the deferred notice is still shown
        // only once.
        if (!isAttachedToWindow) {
            pendingNotice = notice
            return
        }
        showNoticeToast(notice)
    }

    private fun showNoticeToast(notice: LoginFeedback) {
        // Closes any earlier toast so only one notice is on screen.
        noticeToast?.dismiss()
        val message = LoginMessages.describeFeedback(notice, context)
        noticeToast = QWToast.Builder(this, message).apply { setType(QWToast.Type.NONE) }.build().apply {
            show()
        }
        // Reported only after the toast is shown, either now or on the next attach for a deferred
        // notice.
        onEvent(LoginAction.FeedbackShown(notice.revision()))
    }

    private fun showLegalLinkError() {
        // Each link error replaces the previous error toast instead of stacking.
        legalToast?.dismiss()
        val message = context.getText(R.string.login_legal_link_unavailable)
        legalToast = QWToast.Builder(this, message).apply { setType(QWToast.Type.ERROR) }.build().apply {
            show()
        }
    }

    /**
     * Legal documents linked from the agreement text.
     */
    enum class LegalDocument {
        TERMS,
        PRIVACY,
    }

    private fun resolveCheckTint(): Int {
        // One manufacturer, matched case-insensitively, gets an appearance-aware tint; every other
        // device uses `qw_on_core`.
        if (!"meizu".equals(Build.MANUFACTURER, ignoreCase = true)) {
            return context.getColor(R.color.qw_on_core)
        }
        // The app's appearance preference wins. Only `SYSTEM` reads the night bits of the current
        // UI mode.
        val isDarkAppearance = when (AndroidAppearancePreference.loadMode(context)) {
            AndroidAppearancePreference.Mode.DARK -> true
            AndroidAppearancePreference.Mode.SYSTEM -> {
                val nightMode = context.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK
                nightMode == Configuration.UI_MODE_NIGHT_YES
            }
            AndroidAppearancePreference.Mode.LIGHT -> false
        }
        return if (isDarkAppearance) {
            // On the matched manufacturer, dark appearance gets a white check; light appearance
            // gets the default color.
            context.getColor(R.color.qwdt_color_palette_white_white_100)
        } else {
            context.getColor(R.color.qw_on_core)
        }
    }

    private fun bindPhoneTitle() {
        // Bind mode hides the agreement row and shows the bind-phone title/subtitle.
        agreementRow.visibility = View.GONE
        // Called while `wideLayout` is still null; in bind mode it only hides both entries, which
        // do not depend on width.
        updateAgreementVisibility()
        // The title and subtitle stay as inflated unless bind mode sets and shows them here.
        findViewById<TextView>(R.id.login_phone_title).apply {
            setText(R.string.login_bind_phone_title)
            visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.login_phone_subtitle).apply {
            setText(R.string.login_bind_phone_subtitle)
            visibility = View.VISIBLE
        }
    }

    companion object {
        private const val DISABLED_ALPHA = 0.4f

        /**
         * Milliseconds for the entry timeline. The motion mark runs the full 400. The form starts
         * at 140 and runs 260, so it ends with the motion mark. The wordmark finishes earlier, at
         * 300.
         */
        private const val LAUNCH_DURATION_MS = 400L
        private const val BRAND_WORDMARK_DELAY_MS = 100L
        private const val BRAND_WORDMARK_DURATION_MS = 200L
        private const val FORM_DELAY_MS = 140L
        private const val FORM_DURATION_MS = 260L
        /**
         * Entry slide distances in dp, converted to pixels by `dpToPx`.
         */
        private const val BRAND_OFFSET_DP = 8
        private const val FORM_OFFSET_DP = 12
        /**
         * Percentage of the root height used by the pre-R keyboard heuristic;
         * `checkKeyboardVisible` applies it with integer division.
         */
        private const val KEYBOARD_THRESHOLD_PERCENT = 15
    }
}
