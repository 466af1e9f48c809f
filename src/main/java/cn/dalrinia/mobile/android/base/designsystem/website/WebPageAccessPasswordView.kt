/*
 * Builds a sheet page where a user turns a web page access password on or off and types it, and
 * mirrors a WebPageAccessPasswordState into that page. The constructor assembles a header with a
 * switch, a password row with an eye toggle, a rule hint, and loading, description, error and
 * forgot texts inside a scrolling sheet with leading and trailing actions. User actions go out one
 * way: the switch, text edits, eye taps and submit call the controller, while the forgot text
 * calls onBack. bind pushes each new state back into the views. The binding flag and the
 * lastEnabled and lastError fields carry state between bind calls.
 */
package cn.dalrinia.mobile.android.base.designsystem.website

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator
import cn.dalrinia.mobile.android.base.designsystem.sheet.QWLargeSheetPage

import unnamed.LayoutFactory
import unnamed.WebPageAccessController
import unnamed.WebPageAccessPasswordState
import unnamed.resolveAccessStyle

/**
 * When closeIcon is true the leading button shows the BACK icon with the back label, otherwise the
 * CLOSE icon with the close label; either way a tap calls onClose. onBack is reached only through
 * a tap on the forgot text.
 */
internal class WebPageAccessPasswordView(
    context: Context,
    private val texts: WebPageAccessSettingsTexts,
    private val controller: WebPageAccessController,
    onClose: () -> Unit,
    closeIcon: Boolean = true,
    private val onBack: () -> Unit = {}
) : FrameLayout(context) {
    private val switchView = WebPageAccessSwitch(context)
    private val passwordInput = EditText(context)
    private val eyeIcon = QWIcon(context)
    private val submitButton = QWPrimaryButton(context)
    private val formLayout = LayoutFactory.createLayout(context, 1)
    private val loadingIndicator = QWLoadingIndicator(context)
    private val descriptionText = createTextView(context, R.style.TextAppearance_DalriNia_Body, R.color.qw_text_secondary)
    private val errorText = createTextView(context, R.style.TextAppearance_DalriNia_Footnote, R.color.qw_status_error)
    private val forgotText = createTextView(context, R.style.TextAppearance_DalriNia_BodyMedium, R.color.qw_text_accent_normal)
    private val passwordRow = LinearLayout(context)
    private val hintText = createTextView(context, R.style.TextAppearance_DalriNia_Footnote, R.color.qw_text_secondary)
    // Suppresses controller callbacks while a state is being applied.
    private var binding = false
    // Null until the first bind, so the first bind always counts as a change and moves focus and
    // the keyboard either to the input or away from it.
    private var lastEnabled: Boolean? = null
    // Null until the first bind, so the first bind always draws the password row border.
    private var lastError: Boolean? = null

    init {
        formLayout.orientation = LinearLayout.VERTICAL
        formLayout.setPadding(dpToPx(context, 20), dpToPx(context, 8), dpToPx(context, 20), dpToPx(context, 24))
        formLayout.addView(
            buildHeader(),
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        // passwordRow is a field rather than a local view so that bind can later toggle its
        // visibility and swap its background.
        buildPasswordRow(passwordRow)
        formLayout.addView(
            passwordRow,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 48)).apply {
                topMargin = dpToPx(context, 20)
            }
        )
        formLayout.addView(
            hintText,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dpToPx(context, 8)
                marginStart = dpToPx(context, 16)
                marginEnd = dpToPx(context, 16)
            }
        )

        // Children stack top to bottom as form, spinner, description, error and forgot text; bind
        // shows or hides each one on its own, so form and spinner can be visible together.
        val scrollContent = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(
                formLayout,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            addView(
                loadingIndicator,
                LinearLayout.LayoutParams(dpToPx(context, 28), dpToPx(context, 28)).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    topMargin = dpToPx(context, 24)
                }
            )
            descriptionText.gravity = Gravity.CENTER
            addView(
                descriptionText,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = dpToPx(context, 12)
                }
            )
            errorText.gravity = Gravity.CENTER
            errorText.setPadding(dpToPx(context, 20), dpToPx(context, 12), dpToPx(context, 20), 0)
            addView(
                errorText,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            forgotText.gravity = Gravity.CENTER
            forgotText.minimumHeight = dpToPx(context, 44)
            // The forgot text does not go through the controller; it only runs the onBack callback
            // from the constructor.
            forgotText.setOnClickListener { onBack() }
            addView(
                forgotText,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }

        addView(
            QWLargeSheetPage(context).apply {
                setTitleTextAppearance(R.style.TextAppearance_DalriNia_BodyMedium)
                setTitle(texts.passwordTitle)
                setLeadingAction(QWIconButton(context).apply {
                    icon = if (closeIcon) QWIconButton.Icon.BACK else QWIconButton.Icon.CLOSE
                }, if (closeIcon) texts.backAccessibilityLabel else texts.closeAccessibilityLabel, onClose)
                submitButton.setText(texts.passwordDone)
                submitButton.setSize(QWPrimaryButton.Size.SHEET_ACTION)
                // The submit button starts hidden and appears only once a bound state sets
                // submitVisible.
                submitButton.visibility = GONE
                // Submit reads no text itself; the controller already holds the password from the
                // setPassword calls made while typing.
                setTrailingAction(submitButton, texts.passwordDone) { controller.submit() }
                setContent(NestedScrollView(context).apply {
                    addView(scrollContent)
                })
            },
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // Switch toggles go straight to the controller; the header row also routes its taps here
        // through performClick.
        switchView.setOnCheckedChangeListener { checked -> controller.setPasswordEnabled(checked) }
    }

    private fun buildPasswordRow(container: LinearLayout) {
        container.orientation = LinearLayout.HORIZONTAL
        container.gravity = Gravity.CENTER_VERTICAL
        container.setPadding(dpToPx(container.context, 12), 0, dpToPx(container.context, 10), 0)
        // The initial border uses the light color; bind replaces this drawable with the
        // error-colored border whenever a rule message is present.
        container.background = createRoundedBackground(
            container.context,
            R.color.qw_card_z0,
            24,
            R.color.qw_border_light,
            0.5f
        )
        val passwordIcon = QWIcon(container.context).apply {
            designAsset = QWDesignAsset.QW_ICON_WEBSITE_PASSKEYS
            imageTintList = ColorStateList.valueOf(
                context.getColor(R.color.qw_text_tertiary)
            )
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        container.addView(
            passwordIcon,
            LinearLayout.LayoutParams(
                resolveAccessStyle(container, 20),
                resolveAccessStyle(container, 20)
            ).apply {
                marginEnd = dpToPx(container.context, 8)
            }
        )
        passwordInput.background = null
        passwordInput.setPadding(0, 0, 0, 0)
        // The password input type is fixed here; whether characters show as dots is decided in
        // bind through the transformation method.
        passwordInput.inputType = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_VARIATION_PASSWORD
        passwordInput.setSingleLine(true)
        passwordInput.setTextAppearance(R.style.TextAppearance_DalriNia_Large)
        passwordInput.setTextColor(passwordInput.context.getColor(R.color.qw_text_primary))
        passwordInput.setHintTextColor(passwordInput.context.getColor(R.color.qw_text_tertiary))
        passwordInput.hint = texts.passwordPlaceholder
        passwordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Every edit sends the full current text, so typing "ab" sends "a" and then "ab";
                // a null sequence is sent as an empty string. Edits made by bind's setText are
                // skipped because binding is true then.
                if (!binding) controller.setPassword(sequence?.toString().orEmpty())
            }
            override fun afterTextChanged(editable: Editable?) = Unit
        })
        // Zero width with weight 1 lets the input take all space left between the lock icon and
        // the eye button.
        container.addView(
            passwordInput,
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
        )

        eyeIcon.designAsset = QWDesignAsset.QW_ICON_WEBSITE_EYE
        eyeIcon.imageTintList = ColorStateList.valueOf(
            eyeIcon.context.getColor(R.color.qw_text_secondary)
        )
        // The eye's click listener is not set here; bind installs a new one each time so it
        // captures the current state.
        eyeIcon.isClickable = true
        eyeIcon.isFocusable = true
        eyeIcon.background = createRippleBackground(
            eyeIcon.context,
            createRoundedBackground(eyeIcon.context, android.R.color.transparent, 20)
        )
        eyeIcon.setPadding(
            dpToPx(eyeIcon.context, 10),
            dpToPx(eyeIcon.context, 10),
            dpToPx(eyeIcon.context, 10),
            dpToPx(eyeIcon.context, 10)
        )
        container.addView(
            eyeIcon,
            LinearLayout.LayoutParams(
                resolveAccessStyle(container, 40),
                resolveAccessStyle(container, 40)
            )
        )
    }

    private fun buildHeader(): View {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = dpToPx(context, 48)
            setPadding(
                dpToPx(context, 8),
                0,
                dpToPx(context, 8),
                0
            )
            // The row is hidden from accessibility and forwards taps to the switch, so the switch,
            // labelled with the title below, is the single control a screen reader announces.
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            setOnClickListener { switchView.performClick() }
        }

        val textContent = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_VERTICAL
        }
        textContent.addView(
            createTextView(textContent.context, R.style.TextAppearance_DalriNia_Body, R.color.qw_text_primary).apply {
                text = texts.enablePasswordTitle
            }
        )
        textContent.addView(
            createTextView(textContent.context, R.style.TextAppearance_DalriNia_Footnote, R.color.qw_text_secondary).apply {
                text = texts.enablePasswordDescription
                setPadding(0, dpToPx(context, 2), 0, 0)
            }
        )

        row.addView(
            textContent,
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                marginEnd = dpToPx(context, 12)
            }
        )
        switchView.contentDescription = texts.enablePasswordTitle
        row.addView(
            switchView,
            LinearLayout.LayoutParams(
                resolveAccessStyle(row, 44),
                resolveAccessStyle(row, 44)
            )
        )
        return row
    }

    // Applies one state in a fixed order: it records the previous enabled value, raises binding,
    // updates every view, lowers binding, then adjusts focus only if passwordEnabled changed since
    // the last call.
    fun bind(state: WebPageAccessPasswordState) {
        val previousEnabled = lastEnabled
        lastEnabled = state.passwordEnabled
        binding = true
        switchView.setCheckedAndEnabled(state.passwordEnabled, state.inputEnabled)
        submitButton.visibility = if (state.submitVisible) VISIBLE else GONE
        submitButton.isEnabled = state.submitEnabled
        submitButton.setLoading(state.submitLoading)
        // Interaction is reset only when the button is not loading, which leaves a loading button
        // untouched.
        if (!state.submitLoading) submitButton.resetInteraction()
        formLayout.visibility = if (state.formVisible) VISIBLE else GONE
        loadingIndicator.visibility = if (state.loadingVisible) VISIBLE else GONE
        descriptionText.text = state.description
        // The description shows only next to the spinner; a description with loadingVisible false
        // stays hidden.
        descriptionText.visibility = if (state.loadingVisible && state.description != null) VISIBLE else GONE
        errorText.text = state.errorMessage
        // The error text shows whenever a message is present; errorFlag only chooses its color, so
        // a message with errorFlag false appears in the secondary color.
        errorText.setTextColor(
            context.getColor(
                if (state.errorFlag) R.color.qw_status_error else R.color.qw_text_secondary
            )
        )
        errorText.visibility = if (state.errorMessage != null) VISIBLE else GONE
        forgotText.text = state.forgotMessage
        forgotText.visibility = if (state.forgotMessage != null) VISIBLE else GONE
        passwordRow.visibility = if (state.passwordEnabled) VISIBLE else GONE
        hintText.visibility = if (state.passwordEnabled) VISIBLE else GONE
        // With no rule message the default rule text shows in the secondary color; a rule message
        // replaces it and turns it to the error color.
        hintText.text = state.passwordRuleMessage ?: texts.passwordRule
        hintText.setTextColor(
            context.getColor(
                if (state.passwordRuleMessage != null) R.color.qw_status_error else R.color.qw_text_secondary
            )
        )
        passwordInput.hint = if (state.hasExistingPassword) texts.existingPasswordPlaceholder else texts.passwordPlaceholder
        val hasPasswordError = state.passwordRuleMessage != null
        // The background drawable is rebuilt only when the error status flips, for example from
        // false to true when a rule message first appears, instead of on every bind.
        if (lastError != hasPasswordError) {
            lastError = hasPasswordError
            passwordRow.background = createRoundedBackground(
                context,
                R.color.qw_card_z0,
                24,
                if (hasPasswordError) R.color.qw_status_error else R.color.qw_border_light,
                0.5f
            )
        }
        passwordInput.isEnabled = state.inputEnabled
        // Filters are replaced on every bind and are in place before the setText below. A
        // maxLength of 8 gives an 8-character LengthFilter; null, zero or a negative value gives
        // an empty array and no limit.
        passwordInput.filters = state.maxLength?.takeIf { it > 0 }?.let {
            arrayOf<InputFilter>(InputFilter.LengthFilter(it))
        } ?: arrayOf()
        // Text is replaced only when it differs, so a bind that echoes what the user just typed
        // leaves the cursor alone; a replacement puts the cursor at the end.
        if (passwordInput.text.toString() != state.password) {
            passwordInput.setText(state.password)
            passwordInput.setSelection(passwordInput.text.length)
        }
        // The selection is read before the transformation method changes and restored after it,
        // clamped to the current length, so that toggling visibility keeps the cursor where it
        // was. A negative value, meaning no selection, skips the restore.
        val start = passwordInput.selectionStart
        val end = passwordInput.selectionEnd
        // A null transformation method shows the password as plain text.
        passwordInput.transformationMethod = if (state.passwordVisible) null else PasswordTransformationMethod.getInstance()
        if (start >= 0 && end >= 0) {
            passwordInput.setSelection(start.coerceAtMost(passwordInput.length()), end.coerceAtMost(passwordInput.length()))
        }
        eyeIcon.designAsset = if (state.passwordVisible) {
            QWDesignAsset.QW_ICON_WEBSITE_EYE_HIDDEN
        } else {
            QWDesignAsset.QW_ICON_WEBSITE_EYE
        }
        eyeIcon.contentDescription = if (state.passwordVisible) {
            texts.hidePasswordAccessibilityLabel
        } else {
            texts.showPasswordAccessibilityLabel
        }
        eyeIcon.isEnabled = state.inputEnabled
        eyeIcon.alpha = if (state.inputEnabled) 1f else 0.4f
        // The listener asks for the opposite of the bound visibility, so with passwordVisible
        // false a tap calls setPasswordVisible(true). With input disabled a tap calls nothing.
        eyeIcon.setOnClickListener { if (state.inputEnabled) controller.setPasswordVisible(!state.passwordVisible) }
        // binding is lowered before the focus change, so any text events raised after this point
        // reach the controller again.
        binding = false
        // Turning the password on focuses the input and shows the keyboard; turning it off clears
        // focus and hides the keyboard.
        if (previousEnabled != state.passwordEnabled) setInputFocus(state.passwordEnabled)
    }

    private fun setInputFocus(enabled: Boolean) {
        // Posted so the work runs after this bind returns, when the row made VISIBLE in bind can
        // take focus.
        passwordInput.post {
            // If the service cannot be cast, the keyboard calls are skipped and only focus
            // changes.
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            if (enabled) {
                passwordInput.requestFocus()
                imm?.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT)
            } else {
                passwordInput.clearFocus()
                imm?.hideSoftInputFromWindow(passwordInput.windowToken, 0)
            }
        }
    }

}
