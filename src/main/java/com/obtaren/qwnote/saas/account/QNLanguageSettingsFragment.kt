/*
 * Shows one selectable row per language and lets the user switch the app's locale. The pending
 * choice lives in selectedLanguage, survives recreation through the saved-instance bundle, and is
 * only applied on save. Saving a choice different from the current language first asks for
 * confirmation in a dialog. applyLanguage then closes the screen through the host activity and
 * passes the new locale list on only when the tag actually changes.
 */
package com.obtaren.qwnote.saas.account

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.obtaren.qwnote.base.utils.QNAppLocales
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.dialog.QNAlertDialog
import com.obtaren.qwnote.ui.insets.applyStatusBarInset

import androidx.core.os.LocaleListCompat as LocaleTag

internal class QNLanguageSettingsFragment : Fragment() {
    /**
     * Overwritten in onCreate; this initial value only covers use before then.
     */
    private var selectedLanguage = MinutesAccountLanguage.current()
    private var saveDialog: QNAlertDialog? = null
    /**
     * Rows keyed by language, filled by buildOptions and cleared in onDestroyView so no views are
     * kept past the view's lifetime.
     */
    private val optionViews = mutableMapOf<MinutesAccountLanguage, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved blank tag restores FOLLOW_SYSTEM; a missing or unmatched tag falls back to the
        // current language.
        selectedLanguage = savedInstanceState
            ?.getString(STATE_SELECTED_LANGUAGE)
            ?.let(MinutesAccountLanguage::fromLanguageTag)
            ?: MinutesAccountLanguage.current()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_minutes_language_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applyStatusBarInset()

        // The cast in the back and save handlers requires the hosting activity to implement
        // MinutesLanguageSettingsHost.
        view.findViewById<View>(R.id.minutes_account_language_back).setOnClickListener {
            onBackClicked(it)
        }
        view.findViewById<View>(R.id.minutes_account_language_save).setOnClickListener {
            onSaveClicked(it)
        }

        buildOptions(view.findViewById(R.id.minutes_account_language_options))
        // Must follow buildOptions, since rendering walks the rows it registered.
        renderOptions()
    }

    override fun onResume() {
        super.onResume()
        // The device language can change while this screen is paused, so the Follow System
        // subtitle is recomputed on every resume.
        renderFollowSystemSubtitle()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // FOLLOW_SYSTEM is stored as an empty string, which fromLanguageTag reads back as
        // FOLLOW_SYSTEM.
        outState.putString(STATE_SELECTED_LANGUAGE, selectedLanguage.applicationLocale?.toLanguageTag().orEmpty())
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        saveDialog?.dismiss()
        saveDialog = null
        optionViews.clear()
        super.onDestroyView()
    }

    private fun buildOptions(container: LinearLayout) {
        optionViews.clear()
        MinutesAccountLanguage.entries.forEachIndexed { index, language ->
            if (index > 0) container.addView(createDivider())
            val optionView = layoutInflater.inflate(
                R.layout.item_minutes_language_option,
                container,
                false,
            )
            optionView.findViewById<TextView>(R.id.minutes_account_language_option_title)
                .setText(language.titleRes)
            val subtitleView = optionView.findViewById<TextView>(R.id.minutes_account_language_option_subtitle)
            val subtitle = language.subtitle(requireContext())
            // Hidden when empty; FOLLOW_SYSTEM always gets a computed name.
            if (subtitle.isNullOrEmpty()) {
                subtitleView.isGone = true
            } else {
                subtitleView.text = subtitle
                subtitleView.isVisible = true
            }
            optionView.setOnClickListener {
                onLanguageOptionClicked(language, it)
            }
            optionViews[language] = optionView
            container.addView(optionView)
        }
    }

    private fun renderOptions() {
        optionViews.forEach { (language, optionView) ->
            val selected = language == selectedLanguage
            optionView.isSelected = selected
            // INVISIBLE rather than GONE keeps the check's space, so rows don't shift when the
            // selection moves.
            optionView.findViewById<View>(R.id.minutes_account_language_option_check).visibility =
                if (selected) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun renderFollowSystemSubtitle() {
        // Does nothing if the rows haven't been built.
        val option = optionViews[MinutesAccountLanguage.FOLLOW_SYSTEM] ?: return
        val subtitleView = option.findViewById<TextView>(R.id.minutes_account_language_option_subtitle)
            ?: return
        subtitleView.text = MinutesAccountLanguage.FOLLOW_SYSTEM.subtitle(requireContext())
        subtitleView.isVisible = true
    }

    @Suppress("UNUSED_PARAMETER")
    fun onLanguageOptionClicked(language: MinutesAccountLanguage, view: View) {
        // Tapping the already selected row skips re-rendering.
        if (selectedLanguage == language) return
        selectedLanguage = language
        renderOptions()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onBackClicked(view: View) {
        (requireActivity() as MinutesLanguageSettingsHost).closeLanguageSettings()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onSaveClicked(view: View) {
        confirmLanguageChange()
    }

    private fun confirmLanguageChange() {
        // Keeping the current language closes the screen without asking.
        if (selectedLanguage == MinutesAccountLanguage.current()) {
            applyLanguage()
            return
        }
        // Prevents a second dialog from a repeated tap while one is open.
        if (saveDialog?.isShowing == true) return

        saveDialog = QNAlertDialog.Companion.builder(requireContext())
            .setTitle(R.string.qwennote_language_save_dialog_title)
            .setMessage(R.string.qwennote_language_save_dialog_message)
            .setDefaultNegativeButton()
            .setPositiveButton(R.string.qwennote_common_save, ::onSaveDialogConfirmed)
            .show()
            .also { dialog ->
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.apply {
                    // Clearing the tint lets the custom background drawable show unaltered.
                    backgroundTintList = null
                    setBackgroundResource(R.drawable.minutes_account_primary_button_background)
                    setTextColor(requireContext().getColor(R.color.qwennote_common_white1_color))
                }
                // Clearing saveDialog on dismiss lets the guard above allow a new dialog later.
                dialog.setOnDismissListener(::onSaveDialogDismissed)
            }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSaveDialogConfirmed(dialog: DialogInterface, which: Int) {
        applyLanguage()
    }

    private fun applyLanguage() {
        val applicationLocale = selectedLanguage.applicationLocale
        val selectedTag = applicationLocale?.toLanguageTag().orEmpty()
        // Only the first app locale is compared, as in MinutesAccountLanguage.current.
        val currentTag = AppCompatDelegate.getApplicationLocales().get(0)?.toLanguageTag().orEmpty()
        val host = requireActivity() as MinutesLanguageSettingsHost
        // The screen closes before any locale change, and also when nothing changes.
        host.closeLanguageSettings()

        // For example, choosing FOLLOW_SYSTEM with no app locale set compares an empty tag with an
        // empty tag and stops here.
        if (selectedTag.equals(currentTag, ignoreCase = true)) return

        // FOLLOW_SYSTEM passes the empty locale list instead of a locale.
        val locales = applicationLocale
            ?.let { LocaleTag.create(it) }
            ?: LocaleTag.getEmptyLocaleList()
        QNAppLocales.apply(locales)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSaveDialogDismissed(dialog: DialogInterface) {
        saveDialog = null
    }

    /**
     * A thin full-width line inset by the spacing dimension on both sides.
     */
    private fun createDivider(): View {
        val divider = View(requireContext())
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            divider.resources.getDimensionPixelSize(com.obtaren.qwnote.ui.R.dimen.qwennote_list_group_divider_height),
        )
        val inset = divider.resources.getDimensionPixelSize(com.obtaren.qwnote.ui.R.dimen.qwennote_spacing_20)
        params.marginStart = inset
        params.marginEnd = inset
        divider.layoutParams = params
        divider.setBackgroundColor(requireContext().getColor(R.color.qwennote_common_line_light_color))
        return divider
    }

    private companion object {
        const val STATE_SELECTED_LANGUAGE = "minutes_account_selected_language"
    }
}
