/*
 * Edits realtime translation view settings inside a bottom sheet whose parent fragment is a
 * DialogFragment, keeping unsaved choices in pendingSettings. In onCreate, pendingSettings and the
 * bidirectional flag are seeded from saved state after recreation, or else from arguments built by
 * createArguments. onSaveInstanceState writes both back, so edits survive recreation. Taps on the
 * three view mode cards and on the headset switch only change pendingSettings and redraw the
 * cards. Nothing leaves the fragment until Save posts the settings as a fragment result under
 * RESULT_SETTINGS and dismisses the sheet; in bidirectional mode only SPLIT can be chosen.
 */
package com.obtaren.qwnote.saas.recordui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.google.android.material.card.MaterialCardView
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialogFragment
import com.obtaren.qwnote.ui.icon.QNIconView
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.ui.widget.QNListActionItemView
import com.obtaren.qwnote.ui.widget.QNListSwitcherItemView

class MinutesRealtimeTranslationViewSettingsFragment : Fragment() {

    /**
     * Working copy of the settings; edits made here are lost unless Save is pressed.
     */
    private var pendingSettings = MinutesRealtimeTranslationViewSettings()
    /**
     * Set only in onCreate; when true, every mode card except SPLIT is drawn disabled and rejects
     * clicks.
     */
    private var bidirectionalMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, so a restored fragment keeps its last flag; with
        // neither bundle present, the flag is false.
        bidirectionalMode = savedInstanceState?.getBoolean(KEY_BIDIRECTIONAL_MODE)
            ?: arguments?.getBoolean(KEY_BIDIRECTIONAL_MODE)
            ?: false
        // Bidirectional translation only supports the split view.
        pendingSettings = MinutesRealtimeTranslationViewSettings.from(savedInstanceState ?: arguments)
            .let { settings ->
                if (bidirectionalMode) {
                    // This also overrides a non-SPLIT mode restored from saved state, so the first
                    // render already shows a choice that is allowed.
                    settings.copy(viewMode = MinutesRealtimeTranslationViewMode.SPLIT)
                } else {
                    settings
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_minutes_realtime_translation_view_settings, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saving pendingSettings rather than the original arguments lets unsaved edits survive
        // recreation, and onCreate reads this bundle first.
        pendingSettings.writeTo(outState)
        outState.putBoolean(KEY_BIDIRECTIONAL_MODE, bidirectionalMode)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyNavigationBarInset(view)
        // Closing dismisses without posting a result, so pending edits are discarded.
        view.findViewById<View>(R.id.minutes_realtime_translation_view_settings_close).setOnClickListener {
            dismissSheet()
        }
        // Each card is wired once; its click handler later redraws all three cards through
        // renderViewMode.
        configureViewModeOption(view, R.id.minutes_realtime_translation_view_line_by_line, MinutesRealtimeTranslationViewMode.LINE_BY_LINE)
        configureViewModeOption(view, R.id.minutes_realtime_translation_view_split, MinutesRealtimeTranslationViewMode.SPLIT)
        configureViewModeOption(view, R.id.minutes_realtime_translation_view_translation_only, MinutesRealtimeTranslationViewMode.TRANSLATION_ONLY)
        view.findViewById<QNListActionItemView>(R.id.minutes_realtime_translation_voice).setOnClickListener {
            showVoiceSelection()
        }
        view.findViewById<QNListSwitcherItemView>(R.id.minutes_realtime_translation_headset_speech).apply {
            // The initial state is set before the listener is attached, so this assignment does
            // not write back into pendingSettings.
            isChecked = pendingSettings.autoSpeechOnHeadset
            setOnCheckedChangeListener { _, isChecked ->
                pendingSettings = pendingSettings.copy(autoSpeechOnHeadset = isChecked)
            }
            // Lets a tap anywhere on the row toggle the switch state.
            setOnClickListener {
                isChecked = !isChecked
            }
        }
        view.findViewById<AppCompatButton>(R.id.minutes_realtime_translation_view_settings_save).setOnClickListener {
            val result = Bundle().also { bundle -> pendingSettings.writeTo(bundle) }
            // The result goes to the FragmentManager that holds the parent fragment. It uses the
            // same keys that from reads, so a receiver can decode it with
            // MinutesRealtimeTranslationViewSettings.from.
            requireParentFragment().parentFragmentManager.setFragmentResult(RESULT_SETTINGS, result)
            dismissSheet()
        }
        // Runs after every listener is set, so the first frame reflects the mode chosen in
        // onCreate.
        renderViewMode(view)
    }

    private fun configureViewModeOption(
        root: View,
        containerId: Int,
        mode: MinutesRealtimeTranslationViewMode
    ) {
        root.findViewById<View>(containerId).setOnClickListener {
            // A rejected tap shows a toast and leaves pendingSettings unchanged; for example, in
            // bidirectional mode, tapping TRANSLATION_ONLY keeps SPLIT selected.
            if (bidirectionalMode && mode != MinutesRealtimeTranslationViewMode.SPLIT) {
                QNToast.show(
                    requireContext(),
                    R.string.qwennote_realtime_translation_two_way_view_unsupported,
                    0
                )
                return@setOnClickListener
            }
            // Tapping the card that is already selected does nothing, which skips a redundant
            // redraw.
            if (pendingSettings.viewMode != mode) {
                pendingSettings = pendingSettings.copy(viewMode = mode)
                renderViewMode(root)
            }
        }
    }

    /**
     * All three cards are redrawn because a change affects both the newly selected card and the
     * previously selected one.
     */
    private fun renderViewMode(root: View) {
        renderViewModeOption(
            root = root,
            containerId = R.id.minutes_realtime_translation_view_line_by_line,
            iconId = R.id.minutes_realtime_translation_view_line_by_line_icon,
            labelId = R.id.minutes_realtime_translation_view_line_by_line_label,
            mode = MinutesRealtimeTranslationViewMode.LINE_BY_LINE
        )
        renderViewModeOption(
            root = root,
            containerId = R.id.minutes_realtime_translation_view_split,
            iconId = R.id.minutes_realtime_translation_view_split_icon,
            labelId = R.id.minutes_realtime_translation_view_split_label,
            mode = MinutesRealtimeTranslationViewMode.SPLIT
        )
        renderViewModeOption(
            root = root,
            containerId = R.id.minutes_realtime_translation_view_translation_only,
            iconId = R.id.minutes_realtime_translation_view_translation_only_icon,
            labelId = R.id.minutes_realtime_translation_view_translation_only_label,
            mode = MinutesRealtimeTranslationViewMode.TRANSLATION_ONLY
        )
    }

    private fun renderViewModeOption(
        root: View,
        containerId: Int,
        iconId: Int,
        labelId: Int,
        mode: MinutesRealtimeTranslationViewMode
    ) {
        // Disabled and selected are independent; in bidirectional mode, SPLIT is selected and
        // enabled while the other two cards are disabled and unselected.
        val disabled = bidirectionalMode && mode != MinutesRealtimeTranslationViewMode.SPLIT
        val selected = pendingSettings.viewMode == mode
        val container = root.findViewById<MaterialCardView>(containerId)
        container.isSelected = selected
        container.setCardBackgroundColor(
            requireContext().getColor(
                if (disabled) {
                    com.obtaren.qwnote.ui.R.color.qwennote_bg_surface_base
                } else {
                    com.obtaren.qwnote.ui.R.color.qwennote_common_bg_color
                }
            )
        )
        // Disabled cards lose their border; enabled cards keep the stroke width from the layout,
        // since bidirectionalMode never changes after onCreate.
        if (disabled) {
            container.strokeWidth = 0
        }
        container.strokeColor = requireContext().getColor(
            if (selected) com.obtaren.qwnote.ui.R.color.qwennote_common_level1_base_color else com.obtaren.qwnote.ui.R.color.qwennote_common_line_hard_color
        )
        // Disabled takes precedence over selected when picking the icon and label color, and
        // selected takes precedence over the default.
        val textColor = requireContext().getColor(
            when {
                disabled -> com.obtaren.qwnote.ui.R.color.qwennote_common_level4_base_color
                selected -> com.obtaren.qwnote.ui.R.color.qwennote_common_level1_base_color
                else -> com.obtaren.qwnote.ui.R.color.qwennote_common_level2_base_color
            }
        )
        root.findViewById<QNIconView>(iconId).setIconColor(textColor)
        root.findViewById<TextView>(labelId).setTextColor(textColor)
    }

    private fun showVoiceSelection() {
        // The voice sheet is shown on the same manager as the sheet hosting this fragment, not as
        // a child of this fragment.
        val parentFragmentManager = requireParentFragment().parentFragmentManager
        // Prevents repeated taps from stacking a second voice selection sheet while one is already
        // registered under this tag.
        if (parentFragmentManager.findFragmentByTag(TAG_VOICE_SELECTION_SHEET) != null) {
            return
        }
        QNBottomSheetDialogFragment
            .newInstance(
                fragmentClass = MinutesRealtimeVoiceSelectionFragment::class.java
            )
            .show(parentFragmentManager, TAG_VOICE_SELECTION_SHEET)
    }

    private fun applyNavigationBarInset(root: View) {
        // The layout's bottom padding is captured once, so repeated inset dispatches do not add
        // the navigation bar height on top of earlier results.
        val basePaddingBottom = root.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            applyBottomInset(basePaddingBottom, v, insets)
        }
        // Forces a dispatch, so the padding is applied even if insets were delivered before the
        // listener was set.
        ViewCompat.requestApplyInsets(root)
    }

    /**
     * Dismisses only when the parent is a DialogFragment; otherwise the call has no effect.
     */
    private fun dismissSheet() {
        (parentFragment as? DialogFragment)?.dismiss()
    }

    companion object {
        private const val TAG_VOICE_SELECTION_SHEET = "minutes_realtime_voice_selection_sheet"
        private const val KEY_BIDIRECTIONAL_MODE = "minutes_realtime_translation_bidirectional_mode"
        const val RESULT_SETTINGS = "minutes_realtime_translation_view_settings_result"

        /**
         * Builds the arguments that onCreate expects: the settings under the same keys that from
         * reads, plus the bidirectional flag.
         */
        internal fun createArguments(
            settings: MinutesRealtimeTranslationViewSettings,
            bidirectionalMode: Boolean
        ): Bundle {
            val bundle = Bundle()
            settings.writeTo(bundle)
            bundle.putBoolean(KEY_BIDIRECTIONAL_MODE, bidirectionalMode)
            return bundle
        }

        private fun applyBottomInset(
            basePaddingBottom: Int,
            root: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            val navigationBarBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // The bottom padding becomes the larger of the layout padding and the navigation bar
            // height. For example, a 16 px base with a 48 px bar gives 48, and with no bar it
            // gives 16. The insets are returned unconsumed.
            root.setPadding(
                root.paddingLeft,
                root.paddingTop,
                root.paddingRight,
                maxOf(basePaddingBottom, navigationBarBottom)
            )
            return insets
        }
    }
}
