/*
 * Builds and drives a bottom sheet in which the user chooses how meeting minutes are generated: an
 * automatic mode, or a custom mode with a template, speaker identification and an audio language.
 * show() builds the toolbar, body and footer in code and keeps the check marks, setting rows and
 * generate button in nullable fields, so updateConfig() and setBusy() can run before or after
 * show() and simply skip views that do not exist yet. All selection state lives in private fields,
 * and renderMode() applies it to the views after every change. Tapping the template or language
 * row opens a second sheet through showSelector(), which is tracked in selectorDialog so that only
 * one is open at a time and it closes with the main sheet. The generate button passes a
 * DingerGenerateMinutesOptions to onGenerate, and onDismiss runs from the main sheet's dismiss
 * listener.
 */
package com.obtaren.qwnote.saas.detail

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.widget.NestedScrollView
import com.obtaren.qwnote.dinger.DingerGenerateMinutesConfig
import com.obtaren.qwnote.dinger.DingerGenerateMinutesOptions
import com.obtaren.qwnote.dinger.DingerMinutesTemplate
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialog
import com.obtaren.qwnote.ui.icon.QNIconView
import com.obtaren.qwnote.ui.widget.QNListActionItemView
import com.obtaren.qwnote.ui.widget.QNListSwitcherItemView
import java.util.Locale
import unnamed.ColorStateListLoader
import unnamed.TextViewHelper

/**
 * Callers drive it in this order: construct, call show(), feed options with updateConfig(), toggle
 * setBusy() around the generation request, and call dismiss() to close every open sheet.
 */
internal class MinutesGenerateDialog(
    private val context: Context,
    private val onGenerate: (DingerGenerateMinutesOptions) -> Unit,
    private val onDismiss: () -> Unit,
) {
    /**
     * Created eagerly during construction; this same instance is the one show() fills, the toolbar
     * close button dismisses and dismiss() closes.
     */
    private val dialog: QNBottomSheetDialog = createDialog()
    /**
     * Starts as EMPTY_CONFIG so renderMode() and the selector guards can read the lists before
     * updateConfig() has run.
     */
    private var config: DingerGenerateMinutesConfig = EMPTY_CONFIG
    /**
     * Null means no template is chosen; the row then shows the Auto label and generation sends an
     * empty template id.
     */
    private var selectedTemplate: DingerMinutesTemplate? = null
    /**
     * The empty string is the Auto choice, both for languageLabel() and as the key of the first
     * language selector option.
     */
    private var selectedSourceLanguage: String = ""
    private var identifySpeakers = false
    /**
     * Starts true, which matches the custom row being built with selected = true in buildBody().
     */
    private var customGenerate = true
    /**
     * While true, renderMode() disables the generate button and the template, speaker and language
     * rows.
     */
    private var busy = false

    /**
     * These view references are filled during show() and stay null until then, which is why every
     * update uses safe calls.
     */
    private var autoCheck: ImageView? = null
    private var customCheck: ImageView? = null
    private var templateRow: QNListActionItemView? = null
    private var speakerRow: QNListSwitcherItemView? = null
    private var languageRow: QNListActionItemView? = null
    private var generateButton: AppCompatButton? = null
    /**
     * The template or language selector that is currently open, if any; it is cleared when that
     * sheet is dismissed.
     */
    private var selectorDialog: QNBottomSheetDialog? = null

    /**
     * The body is built before the footer, so the renderMode() call inside buildBody() runs while
     * generateButton is still null; the footer sets the button's enabled state itself.
     */
    fun show() {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(color(R.color.qwennote_common_fg_z1_color))
            addView(buildToolbar(dialog, R.string.qwennote_detail_generate_summary_title))
            addView(buildBody())
            addView(buildFooter())
        }
        dialog.setOnDismissListener { onDialogDismissed(it) }
        dialog.setBody(root).show()
    }

    /**
     * Resets the template to recommendedFirst's pick on every call. Keeps the current language
     * only if the new config still lists it, and overwrites the speaker switch with the config
     * value. Example: with "en" selected and new sourceLanguages of ["zh", "ja"], the selection
     * drops to "" and the row shows Auto.
     */
    fun updateConfig(config: DingerGenerateMinutesConfig) {
        this.config = config
        selectedTemplate = recommendedFirst(config.minutesTemplates)
        selectedSourceLanguage = selectedSourceLanguage.takeIf { it in config.sourceLanguages }
            ?: ""
        identifySpeakers = config.speakerDiarization
        templateRow?.setItemActionText(selectedTemplate?.title ?: context.getString(R.string.qwennote_common_auto))
        speakerRow?.isChecked = identifySpeakers
        languageRow?.setItemActionText(languageLabel(selectedSourceLanguage))
        renderMode()
    }

    /**
     * Disables the generate button, and through renderMode() also dims and disables the custom
     * setting rows until busy is cleared.
     */
    fun setBusy(busy: Boolean) {
        this.busy = busy
        generateButton?.isEnabled = !busy
        renderMode()
    }

    /**
     * Closes the selector first so it cannot outlive the main sheet; the main sheet's dismiss
     * listener then runs onDismissed.
     */
    fun dismiss() {
        selectorDialog?.dismiss()
        selectorDialog = null
        dialog.dismiss()
    }

    /**
     * The main sheet and every selector sheet come from here, so they share the same surface
     * color.
     */
    private fun createDialog(): QNBottomSheetDialog {
        return QNBottomSheetDialog(context)
            .setSurfaceColor(color(R.color.qwennote_common_fg_z1_color))
    }

    /**
     * Used by both the main sheet and the selectors; the close button dismisses whichever dialog
     * is passed in, not necessarily the main one.
     */
    private fun buildToolbar(
        dialog: QNBottomSheetDialog,
        @StringRes title: Int,
    ): View {
        // The close button sits in a FrameLayout at the start edge, and the title is centered over
        // the whole bar, so the title stays centered in the sheet whatever the button's size.
        return FrameLayout(context).apply {
            addView(
                FrameLayout(context).apply {
                    background = context.getDrawable(R.drawable.bg_minutes_share_close)
                    contentDescription = context.getString(R.string.qwennote_common_close)
                    isClickable = true
                    isFocusable = true
                    setOnClickListener { dialog.dismiss() }
                    addView(
                        QNIconView(context).apply {
                            setIconResource(R.drawable.qwennote_ic_close)
                            setIconSize(dp(TOOLBAR_ICON_SIZE_DP))
                            setIconColor(ColorStateListLoader.load(context, R.color.qwennote_common_level1_base_color))
                            // The container carries the content description and the click, so the
                            // icon is hidden from accessibility and the button is read only once.
                            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                        },
                        FrameLayout.LayoutParams(dp(TOOLBAR_ICON_SIZE_DP), dp(TOOLBAR_ICON_SIZE_DP)).apply {
                            gravity = Gravity.CENTER
                        },
                    )
                },
                FrameLayout.LayoutParams(dp(TOOLBAR_BUTTON_SIZE_DP), dp(TOOLBAR_BUTTON_SIZE_DP)).apply {
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    marginStart = dp(CONTENT_PADDING_HORIZONTAL_DP)
                },
            )
            addView(
                textView(
                    title,
                    TOOLBAR_TITLE_TEXT_SIZE_DP,
                    R.color.qwennote_common_level1_base_color,
                    TOOLBAR_TITLE_LINE_HEIGHT_DP,
                ).apply {
                    typeface = Typeface.create(MEDIUM_FONT_FAMILY, Typeface.NORMAL)
                    gravity = Gravity.CENTER
                },
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(TOOLBAR_TITLE_LINE_HEIGHT_DP)).apply {
                    gravity = Gravity.CENTER
                },
            )
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dp(TOOLBAR_HEIGHT_DP),
            )
        }
    }

    /**
     * Order matters here: the setting rows assign templateRow, speakerRow and languageRow as they
     * are built, and the renderMode() call at the end needs them to set enabled state and alpha.
     */
    private fun buildBody(): View {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, dp(BODY_PADDING_TOP_DP), 0, dp(BODY_PADDING_BOTTOM_DP))
            // Clicking a mode row only sets customGenerate; renderMode() then swaps the check
            // marks and enables or disables the setting rows.
            val auto = buildModeRow(
                titleRes = R.string.qwennote_detail_generate_auto_title,
                descriptionRes = R.string.qwennote_detail_generate_auto_description,
                selected = false,
            ) {
                customGenerate = false
                renderMode()
            }
            autoCheck = auto.check
            addView(auto.view)
            val custom = buildModeRow(
                titleRes = R.string.qwennote_detail_generate_custom_title,
                descriptionRes = R.string.qwennote_detail_generate_custom_description,
                selected = true,
            ) {
                customGenerate = true
                renderMode()
            }
            customCheck = custom.check
            addView(custom.view)
            // Empty 8dp spacer between the mode choices and the setting rows.
            addView(
                View(context),
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dp(SETTINGS_GAP_DP),
                ),
            )
            addView(buildTemplateRow())
            addView(buildDivider())
            addView(buildSpeakerRow())
            addView(buildDivider())
            addView(buildLanguageRow())
            renderMode()
        }
    }

    /**
     * Returns the row together with its check ImageView, because selection is shown, and read back
     * by accessibility, purely through that view's visibility.
     */
    private fun buildModeRow(
        @StringRes titleRes: Int,
        @StringRes descriptionRes: Int,
        selected: Boolean,
        onClick: () -> Unit,
    ): SelectableModeRow {
        val check = ImageView(context).apply {
            setImageResource(R.drawable.minutes_export_ic_check)
            // INVISIBLE rather than GONE keeps the 24dp slot, so the text column does not shift
            // when the selection moves.
            visibility = if (selected) View.VISIBLE else View.INVISIBLE
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            isClickable = true
            isFocusable = true
            background = context.getDrawable(R.drawable.qwennote_ui_clickable_background)
            setPadding(dp(CONTENT_PADDING_HORIZONTAL_DP), 0, dp(CONTENT_PADDING_HORIZONTAL_DP), 0)
            setOnClickListener { onClick() }
            addView(check, LinearLayout.LayoutParams(dp(CHECK_SIZE_DP), dp(CHECK_SIZE_DP)))
            val text = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(
                    textView(
                        titleRes,
                        MODE_TITLE_TEXT_SIZE_DP,
                        R.color.qwennote_common_level1_base_color,
                        MODE_TITLE_LINE_HEIGHT_DP,
                    ),
                )
                addView(
                    textView(
                        descriptionRes,
                        MODE_DESCRIPTION_TEXT_SIZE_DP,
                        R.color.qwennote_common_level3_base_color,
                        MODE_DESCRIPTION_LINE_HEIGHT_DP,
                    ),
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        topMargin = dp(MODE_COPY_GAP_DP)
                    },
                )
            }
            addView(
                text,
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                    marginStart = dp(MODE_LEADING_GAP_DP)
                },
            )
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dp(MODE_ROW_HEIGHT_DP),
            )
        }
        // Announces the row as a checkable radio button. The checked state is read from the check
        // mark's visibility each time node info is built, so it follows renderMode() without any
        // extra bookkeeping.
        ViewCompat.setAccessibilityDelegate(
            row, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat,
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.setClassName("android.widget.RadioButton")
                    info.setCheckable(true)
                    info.setChecked(check.visibility == View.VISIBLE)
                }
            })
        return SelectableModeRow(row, check)
    }

    /**
     * Falls back to the Auto string while no template is selected, as updateConfig() does.
     */
    private fun buildTemplateRow(): View {
        return QNListActionItemView(context).apply {
            setItemTitle(R.string.qwennote_detail_generate_template)
            setItemActionText(selectedTemplate?.title ?: context.getString(R.string.qwennote_common_auto))
            setCompactRowPadding(this)
            setOnClickListener { showTemplateSelector() }
            templateRow = this
        }
    }

    private fun buildSpeakerRow(): View {
        return QNListSwitcherItemView(context).apply {
            setItemTitle(R.string.qwennote_detail_generate_identify_speakers)
            setCompactRowPadding(this)
            isChecked = identifySpeakers
            // This listener is the only place where user input changes identifySpeakers.
            setOnCheckedChangeListener { _, checked ->
                identifySpeakers = checked
            }
            // Tapping anywhere on the row flips the switch, which in turn runs the checked
            // listener above.
            setOnClickListener {
                switcher.isChecked = !switcher.isChecked
            }
            speakerRow = this
        }
    }

    private fun buildLanguageRow(): View {
        return QNListActionItemView(context).apply {
            setItemTitle(R.string.qwennote_detail_generate_audio_language)
            setItemActionText(languageLabel(selectedSourceLanguage))
            setCompactRowPadding(this)
            setOnClickListener { showLanguageSelector() }
            languageRow = this
        }
    }

    private fun buildFooter(): View {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(
                dp(FOOTER_PADDING_HORIZONTAL_DP),
                dp(FOOTER_PADDING_TOP_DP),
                dp(FOOTER_PADDING_HORIZONTAL_DP),
                dp(FOOTER_PADDING_BOTTOM_DP),
            )
            // The original bottom padding is captured once, so each inset pass adds to it instead
            // of stacking on the last inset. Example: at density 3 the base is 24px, an inset of
            // 48px gives 72px, and a later pass with 0 returns it to 24px.
            val initialBottom = paddingBottom
            ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
                // Bottom inset of the navigation bars (type 2)
                val bottomInset = insets.getInsets(2).bottom
                setPadding(paddingLeft, paddingTop, paddingRight, initialBottom + bottomInset)
                insets
            }
            // The platform button defaults are stripped (minimum size, all caps, state animator,
            // background tint), so the drawable and the fixed 48dp height define the look.
            val generate = AppCompatButton(context).apply {
                setText(R.string.qwennote_detail_generate_transcript)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, GENERATE_BUTTON_TEXT_SIZE_DP)
                setTextColor(ColorStateListLoader.load(context, R.color.qwennote_primary_button_text))
                typeface = Typeface.create(MEDIUM_FONT_FAMILY, Typeface.NORMAL)
                gravity = Gravity.CENTER
                includeFontPadding = false
                minimumHeight = 0
                minimumWidth = 0
                isAllCaps = false
                stateListAnimator = null
                background = context.getDrawable(R.drawable.qwennote_primary_button_background)
                backgroundTintList = null
                // Custom mode sends the current selections, and auto mode sends
                // default-constructed options that ignore any template, language or speaker
                // choice. speakerDiarization goes out as the text "true" or "false"; a missing
                // template and the Auto language both go out as empty strings.
                setOnClickListener {
                    onGenerate(
                        if (customGenerate) {
                            DingerGenerateMinutesOptions(
                                minutesTemplateId = selectedTemplate?.templateId.orEmpty(),
                                sourceLanguage = selectedSourceLanguage,
                                speakerDiarization = identifySpeakers.toString(),
                            )
                        } else {
                            DingerGenerateMinutesOptions()
                        },
                    )
                }
            }
            // The initial state comes from busy, because setBusy() may have run before this button
            // existed.
            generate.isEnabled = !busy
            generateButton = generate
            addView(
                generate,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dp(GENERATE_BUTTON_HEIGHT_DP),
                ),
            )
        }
    }

    /**
     * Does nothing when there are no templates or while a selector is already showing, so quick
     * repeated taps cannot stack sheets.
     */
    private fun showTemplateSelector() {
        if (config.minutesTemplates.isEmpty() || selectorDialog?.isShowing == true) return
        showSelector(
            titleRes = R.string.qwennote_detail_generate_select_template,
            options = recommendedOrder(config.minutesTemplates).map {
                SelectorOption(it.templateId, it.title, it.description)
            },
            selectedKey = selectedTemplate?.templateId.orEmpty(),
        ) { key ->
            selectedTemplate = config.minutesTemplates.firstOrNull { it.templateId == key }
            templateRow?.setItemActionText(selectedTemplate?.title)
        }
    }

    private fun showLanguageSelector() {
        if (config.sourceLanguages.isEmpty() || selectorDialog?.isShowing == true) return
        // Auto, with key "", is put first, so the list always has one row more than
        // sourceLanguages. Example: ["en", "zh"] gives three rows: Auto and then the display names
        // of the two languages.
        val options = listOf(SelectorOption("", context.getString(R.string.qwennote_common_auto))) +
            config.sourceLanguages.map { SelectorOption(it, languageLabel(it)) }
        showSelector(
            titleRes = R.string.qwennote_detail_generate_select_audio_language,
            options = options,
            selectedKey = selectedSourceLanguage,
        ) { key ->
            selectedSourceLanguage = key
            languageRow?.setItemActionText(languageLabel(key))
        }
    }

    /**
     * Builds a one-shot sheet of option rows. Picking a row calls onSelect with that row's key and
     * then dismisses the sheet. The row whose key equals selectedKey shows the check mark.
     */
    private fun showSelector(
        @StringRes titleRes: Int,
        options: List<SelectorOption>,
        selectedKey: String,
        onSelect: (String) -> Unit,
    ) {
        val selector = createDialog()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(color(R.color.qwennote_common_fg_z1_color))
            addView(buildToolbar(selector, titleRes))
        }
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            options.forEach { option ->
                addView(buildSelectorRow(option, option.key == selectedKey) {
                    onSelect(option.key)
                    selector.dismiss()
                })
            }
        }
        val scroll = NestedScrollView(context).apply {
            isFillViewport = false
            overScrollMode = View.OVER_SCROLL_NEVER
            isVerticalScrollBarEnabled = false
            addView(list)
        }
        // The scroll area's height is capped at MAX_VISIBLE_SELECTOR_ROWS rows, and longer lists
        // scroll. Example: 4 options give 4 × 64 = 256dp, while 10 options stop at 6 × 64 = 384dp.
        root.addView(
            scroll,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dp(SELECTOR_ROW_HEIGHT_DP * options.size.coerceAtMost(MAX_VISIBLE_SELECTOR_ROWS)),
            ),
        )
        val spacer = View(context)
        root.addView(
            spacer,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(SETTINGS_GAP_DP)),
        )
        // The spacer's height is recomputed as 8dp plus the bottom inset, which is read back
        // through paddingBottom, so the last row clears the navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(spacer) { view, insets ->
            // Bottom inset of the navigation bars (type 2)
            val inset = insets.getInsets(2).bottom
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, inset)
            view.layoutParams = view.layoutParams.apply {
                height = dp(SETTINGS_GAP_DP) + view.paddingBottom
            }
            insets
        }
        // The identity check stops a late dismiss of an older sheet from clearing the reference to
        // a newer selector.
        selector.setOnDismissListener {
            if (selectorDialog === selector) {
                selectorDialog = null
            }
        }
        // Stored before show() so the isShowing guards and dismiss() can already see this sheet.
        selectorDialog = selector
        selector.setBody(root).show()
    }

    /**
     * Same text styling as the mode rows, but the check mark sits at the end and the description
     * line is left out when it is blank.
     */
    private fun buildSelectorRow(
        option: SelectorOption,
        selected: Boolean,
        onClick: () -> Unit,
    ): View {
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            isClickable = true
            isFocusable = true
            background = context.getDrawable(R.drawable.qwennote_ui_clickable_background)
            setPadding(dp(CONTENT_PADDING_HORIZONTAL_DP), 0, dp(CONTENT_PADDING_HORIZONTAL_DP), 0)
            setOnClickListener { onClick() }
            addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(
                        textView(
                            option.title,
                            MODE_TITLE_TEXT_SIZE_DP,
                            R.color.qwennote_common_level1_base_color,
                            MODE_TITLE_LINE_HEIGHT_DP,
                        ),
                    )
                    option.description.takeIf { it.isNotBlank() }?.let {
                        addView(
                            textView(
                                it,
                                MODE_DESCRIPTION_TEXT_SIZE_DP,
                                R.color.qwennote_common_level3_base_color,
                                MODE_DESCRIPTION_LINE_HEIGHT_DP,
                            ),
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                            ).apply {
                                topMargin = dp(MODE_COPY_GAP_DP)
                            },
                        )
                    }
                },
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f),
            )
            addView(
                ImageView(context).apply {
                    setImageResource(R.drawable.minutes_export_ic_check)
                    visibility = if (selected) View.VISIBLE else View.INVISIBLE
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                },
                LinearLayout.LayoutParams(dp(CHECK_SIZE_DP), dp(CHECK_SIZE_DP)).apply {
                    marginStart = dp(CONTENT_PADDING_HORIZONTAL_DP)
                },
            )
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dp(SELECTOR_ROW_HEIGHT_DP),
            )
        }
    }

    /**
     * The divider is exactly one pixel high, not one dp, and is inset by the content padding on
     * both sides.
     */
    private fun buildDivider(): View {
        return View(context).apply {
            setBackgroundColor(color(R.color.qwennote_common_line_hard_color))
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1,
            ).apply {
                marginStart = dp(CONTENT_PADDING_HORIZONTAL_DP)
                marginEnd = dp(CONTENT_PADDING_HORIZONTAL_DP)
            }
        }
    }

    /**
     * Two overloads with identical bodies, one for each row type; zeroing minimumHeight lets the
     * fixed 56dp height take effect.
     */
    private fun setCompactRowPadding(row: QNListActionItemView) {
        row.setPadding(dp(CONTENT_PADDING_HORIZONTAL_DP), 0, dp(CONTENT_PADDING_HORIZONTAL_DP), 0)
        row.minimumHeight = 0
        row.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            dp(SETTINGS_ROW_HEIGHT_DP),
        )
    }

    private fun setCompactRowPadding(row: QNListSwitcherItemView) {
        row.setPadding(dp(CONTENT_PADDING_HORIZONTAL_DP), 0, dp(CONTENT_PADDING_HORIZONTAL_DP), 0)
        row.minimumHeight = 0
        row.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            dp(SETTINGS_ROW_HEIGHT_DP),
        )
    }

    /**
     * The single place that maps state onto views; call it after any change to customGenerate,
     * busy or config. A setting row is enabled only when not busy and in custom mode, and for
     * template and language only when the config lists options.
     */
    private fun renderMode() {
        autoCheck?.visibility = if (customGenerate) View.INVISIBLE else View.VISIBLE
        customCheck?.visibility = if (customGenerate) View.VISIBLE else View.INVISIBLE
        templateRow?.setCustomControlEnabled(!busy && customGenerate && config.minutesTemplates.isNotEmpty())
        speakerRow?.setCustomControlEnabled(!busy && customGenerate)
        languageRow?.setCustomControlEnabled(!busy && customGenerate && config.sourceLanguages.isNotEmpty())
        generateButton?.isEnabled = !busy
    }

    /**
     * Disabled rows are also dimmed to DISABLED_ALPHA, so the state is visible and not only
     * enforced on clicks.
     */
    private fun View.setCustomControlEnabled(enabled: Boolean) {
        isEnabled = enabled
        alpha = if (enabled) ENABLED_ALPHA else DISABLED_ALPHA
    }

    /**
     * Turns a language code into a display name in the device's default locale. Underscores become
     * hyphens before parsing, and "zh"/"cn" and "en" map to fixed locales. Falls back to the raw
     * code when the locale has no language, or when the name is blank or just repeats the code.
     * Example: "pt_BR" becomes "pt-BR" and yields that locale's display name, while "" yields
     * Auto.
     */
    private fun languageLabel(code: String): String {
        if (code.isBlank()) return context.getString(R.string.qwennote_common_auto)
        val normalized = code.replace('_', '-')
        // Lowercased with Locale.ROOT so the match does not depend on the device locale.
        val locale = when (normalized.lowercase(Locale.ROOT)) {
            "zh", "cn" -> Locale.SIMPLIFIED_CHINESE
            "en" -> Locale.ENGLISH
            else -> Locale.forLanguageTag(normalized)
        }
        val label = locale.getDisplayName(Locale.getDefault())
            .takeUnless {
                locale.language.isBlank() || it.isBlank() || it.equals(normalized, ignoreCase = true)
            }
        return label ?: code
    }

    private fun textView(
        @StringRes textRes: Int,
        textSizeDp: Float,
        colorRes: Int,
        lineHeightDp: Int,
    ): TextView = textView(context.getString(textRes), textSizeDp, colorRes, lineHeightDp)

    /**
     * All text in the sheets goes through here: font padding is removed and the line height is set
     * in pixels, so text blocks line up with the dp row heights.
     */
    private fun textView(
        text: CharSequence,
        textSizeDp: Float,
        colorRes: Int,
        lineHeightDp: Int,
    ): TextView {
        return TextView(context).apply {
            this.text = text
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp)
            setTextColor(color(colorRes))
            includeFontPadding = false
            TextViewHelper.setLineHeight(this, dp(lineHeightDp))
        }
    }

    private fun color(colorRes: Int): Int = context.getColor(colorRes)

    /**
     * Converts dp to pixels, truncating the fraction. Example: 18dp at density 2.625 is 47.25,
     * returned as 47.
     */
    private fun dp(value: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value.toFloat(),
            context.resources.displayMetrics,
        ).toInt()
    }

    /**
     * Runs whenever the main sheet is dismissed, so a selector still on screen is closed before
     * onDismiss is called.
     */
    private fun onDialogDismissed(dialog: DialogInterface) {
        selectorDialog?.dismiss()
        selectorDialog = null
        onDismiss()
    }

    /**
     * Pairs a mode row with its check mark so buildBody() can store the check for renderMode().
     */
    private data class SelectableModeRow(
        val view: View,
        val check: ImageView,
    )

    /**
     * key is what onSelect receives: a template id or a language code, with "" for Auto; the
     * description defaults to empty, which hides its line.
     */
    private data class SelectorOption(
        val key: String,
        val title: String,
        val description: String = "",
    )

    private companion object {
        /**
         * Empty lists and false: the template and language rows stay disabled and their selectors
         * refuse to open until updateConfig() supplies options.
         */
        val EMPTY_CONFIG = DingerGenerateMinutesConfig(emptyList(), emptyList(), emptyList(), false)
        const val ENABLED_ALPHA = 1f
        /**
         * Alpha that setCustomControlEnabled applies to rows that are disabled.
         */
        const val DISABLED_ALPHA = 0.38f
        const val MEDIUM_FONT_FAMILY = "sans-serif-medium"

        /**
         * Integer sizes are in dp and are converted with dp() where used; the Float sizes are text
         * sizes passed with COMPLEX_UNIT_DIP.
         */
        const val TOOLBAR_HEIGHT_DP = 76
        const val TOOLBAR_BUTTON_SIZE_DP = 44
        const val TOOLBAR_ICON_SIZE_DP = 24
        const val TOOLBAR_TITLE_LINE_HEIGHT_DP = 24
        const val TOOLBAR_TITLE_TEXT_SIZE_DP = 17f

        const val BODY_PADDING_TOP_DP = 8
        const val BODY_PADDING_BOTTOM_DP = 14
        const val FOOTER_PADDING_TOP_DP = 16
        const val FOOTER_PADDING_BOTTOM_DP = 8
        const val FOOTER_PADDING_HORIZONTAL_DP = 16
        const val CONTENT_PADDING_HORIZONTAL_DP = 16
        const val MODE_ROW_HEIGHT_DP = 72
        const val SETTINGS_ROW_HEIGHT_DP = 56
        const val SETTINGS_GAP_DP = 8
        const val MODE_TITLE_LINE_HEIGHT_DP = 24
        const val MODE_TITLE_TEXT_SIZE_DP = 17f
        const val MODE_DESCRIPTION_LINE_HEIGHT_DP = 18
        const val MODE_DESCRIPTION_TEXT_SIZE_DP = 13f
        const val MODE_COPY_GAP_DP = 2
        const val MODE_LEADING_GAP_DP = 16
        const val CHECK_SIZE_DP = 24
        const val SELECTOR_ROW_HEIGHT_DP = 64
        /**
         * Selector sheets stop growing past this many rows and scroll instead.
         */
        const val MAX_VISIBLE_SELECTOR_ROWS = 6

        const val GENERATE_BUTTON_HEIGHT_DP = 48
        const val GENERATE_BUTTON_TEXT_SIZE_DP = 17f
    }
}
