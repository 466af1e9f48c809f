/*
 * Drives the title bar of a minutes detail screen: the back button, the share button, a transcript
 * or notes entry, and a "more" menu, all read from the shared detail view model. onViewCreated
 * wires the click listeners and builds one render closure. That closure re-runs whenever the
 * detail, the transcription status, the summary-editing flag or the nav-button mode changes, and
 * once right away. The more menu is rebuilt from the current model state each time it opens. The
 * menu is grouped into content actions, output actions and an owner-only delete. The fragment's
 * single field is the open popup, which is dismissed and cleared when the view is destroyed.
 */
package com.obtaren.qwnote.saas.detail

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.obtaren.qwnote.paas.detail.data.MinutesCopyContentType
import com.obtaren.qwnote.paas.detail.model.MinutesRoleType
import com.obtaren.qwnote.saas.QNSwitchConfigs
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.detail.more.MinutesDetailMorePopup
import com.obtaren.qwnote.saas.detail.more.MinutesMoreMenuItem
import com.obtaren.qwnote.saas.detail.transcript.MinutesTranslateSelection
import com.obtaren.qwnote.ui.icon.QNIconView
import com.obtaren.qwnote.ui.popup.QNActionPopupWindow
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.ui.toast.QNToastStyle
import com.obtaren.qwnote.paas.detail.model.MinutesDetailModelsKt

class MinutesDetailTitleFragment : Fragment() {
    /**
     * Kept so that a second tap while the menu is showing does not open another popup, and so that
     * onDestroyView can dismiss it.
     */
    private var morePopupWindow: QNActionPopupWindow? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_minutes_detail_title, container, false)
    }

    override fun onDestroyView() {
        // Dismissed before the view goes away so the popup does not outlive the anchor view it was
        // shown against; nulling it lets the next view open a fresh one.
        morePopupWindow?.dismiss()
        morePopupWindow = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val detailViewModel = requireMinutesDetailViewModel()
        val backEntry = view.findViewById<View>(R.id.minutes_detail_back)
        backEntry.setOnClickListener {
            // popBackStackImmediate returns false when this fragment manager has nothing to pop,
            // so the activity is finished instead; this covers the detail page being the
            // activity's root.
            if (!parentFragmentManager.popBackStackImmediate()) {
                requireActivity().finish()
            }
        }
        val shareEntry = view.findViewById<QNIconView>(R.id.minutes_detail_share)
        shareEntry.setOnClickListener {
            // Does nothing while the detail has not loaded yet or has no portal task model.
            detailViewModel.detail.value?.portalTaskModel?.let { portalTaskModel ->
                MinutesViewActionHelper.showSharePanel(requireContext(), portalTaskModel)
            }
        }
        view.findViewById<QNIconView>(R.id.minutes_detail_more).setOnClickListener {
            // The popup is anchored to the whole action group rather than to the more icon itself.
            showMorePanel(view.findViewById<View>(R.id.minutes_detail_action_group))
        }
        val actionGroup = view.findViewById<View>(R.id.minutes_detail_action_group)
        val transcriptEntry = view.findViewById<View>(R.id.minutes_detail_open_transcript)
        val transcriptIcon = view.findViewById<QNIconView>(R.id.minutes_detail_transcript_icon)
        val transcriptLabel = view.findViewById<TextView>(R.id.minutes_detail_transcript_label)
        transcriptEntry.setOnClickListener {
            showTranscriptPage()
        }
        // A null mode is treated as ALL. HIDDEN removes the back button, and the action group
        // shows only in ALL mode while the summary is not being edited; for example, mode ALL with
        // summaryEditing true hides every action but keeps the back button.
        val renderTitleActions: () -> Unit = {
            val mode = detailViewModel.nativeNavButtonsMode.value ?: MinutesDetailNavButtonsMode.ALL
            backEntry.visibility = if (
                mode == MinutesDetailNavButtonsMode.HIDDEN
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }
            val showActions =
                mode == MinutesDetailNavButtonsMode.ALL &&
                    detailViewModel.summaryEditing.value != true
            actionGroup.isVisible = showActions
            if (showActions) {
                val detail = detailViewModel.detail.value
                val status = currentTranscriptionStatus()
                // A null tab id hides the entry. The id "note" switches it to the notes icon and
                // label, and any other id shows it as the transcript entry.
                val originalPageTabId = detail?.let { originalPageEntryTabId(it) }
                transcriptEntry.isVisible = originalPageTabId != null
                if (originalPageTabId != null && detail != null) {
                    if (originalPageTabId == "note") {
                        transcriptIcon.setIconResource(R.drawable.qwennote_ic_pencil_sparkles)
                        transcriptLabel.setText(R.string.qwennote_detail_tab_notes)
                    } else {
                        transcriptIcon.setIconResource(
                            if (QNSwitchConfigs.INSTANCE.isAggressiveProductForm()) {
                                R.drawable.qwennote_ic_call_recording
                            } else {
                                R.drawable.qwennote_ic_circle_play_filled
                            }
                        )
                        // The null-safe comparison treats a missing incognito flag as not
                        // incognito; the highlighted label is used only outside the aggressive
                        // product form.
                        val isIncognitoTranscript = detail.portalTaskModel.isIncognitoMode == true
                        transcriptLabel.text = if (isIncognitoTranscript && !QNSwitchConfigs.INSTANCE.isAggressiveProductForm()) {
                            buildIncognitoTranscriptLabel()
                        } else {
                            getText(R.string.qwennote_detail_transcript)
                        }
                    }
                }
                // While transcription is unfinished, sharing is hidden and both the start and end
                // padding switch to the single-item dimension; once it finishes, both return to
                // the normal dimension together.
                val transcriptionUnfinished = isTranscriptionUnfinished(status)
                shareEntry.isVisible = !transcriptionUnfinished
                actionGroup.setPaddingRelative(
                    resources.getDimensionPixelSize(
                        if (transcriptionUnfinished) {
                            R.dimen.minutes_detail_action_group_padding_single
                        } else {
                            R.dimen.minutes_detail_action_group_padding
                        }
                    ),
                    actionGroup.paddingTop,
                    resources.getDimensionPixelSize(
                        if (transcriptionUnfinished) {
                            R.dimen.minutes_detail_action_group_padding_single
                        } else {
                            R.dimen.minutes_detail_action_group_padding
                        }
                    ),
                    actionGroup.paddingBottom
                )
            } else {
                transcriptEntry.isVisible = false
            }
        }
        detailViewModel.detail.observe(viewLifecycleOwner) { renderTitleActions() }
        detailViewModel.itemViewModel.status.observe(viewLifecycleOwner) { renderTitleActions() }
        // Renders once synchronously so that visibility is correct before any observer fires,
        // since LiveData only delivers once the view lifecycle is started.
        renderTitleActions()
        detailViewModel.summaryEditing.observe(viewLifecycleOwner) { renderTitleActions() }
        detailViewModel.nativeNavButtonsMode.observe(viewLifecycleOwner) { renderTitleActions() }
    }

    /**
     * Formats the template with a one-character placeholder, finds where it landed, and swaps it
     * for the styled incognito label. For example, if the formatted template puts the placeholder
     * at index 12 and the label is 4 characters long, the label is inserted at 12 and coloured
     * over the range 12 to 16.
     */
    private fun buildIncognitoTranscriptLabel(): CharSequence {
        val labelText = getText(R.string.qwennote_detail_incognito_mode_label)
        val placeholder = INCOGNITO_LABEL_PLACEHOLDER
        val labelTemplate = getString(R.string.qwennote_detail_tab_transcript_incognito, placeholder)
        val placeholderIndex = labelTemplate.indexOf(placeholder)
        // When a translated template does not contain the placeholder, this falls back to plain
        // formatted text with no colour rather than building a span at index -1.
        if (placeholderIndex < 0) {
            return getString(R.string.qwennote_detail_tab_transcript_incognito, labelText)
        }
        // Swap the placeholder for the incognito label and tint it with the accent color.
        return SpannableStringBuilder(labelTemplate).apply {
            // The span end uses labelText.length after the replace, so the colour covers the
            // inserted label and not the one-character placeholder it replaced.
            replace(placeholderIndex, placeholderIndex + placeholder.length, labelText)
            setSpan(
                ForegroundColorSpan(requireContext().getColor(R.color.qwennote_common_accent1_normal_color)),
                placeholderIndex,
                placeholderIndex + labelText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Returns an empty list when the detail has not loaded. Translate needs a finished
     * transcription and either a transcript or a summary tab. Edit summary and find/replace need a
     * finished transcription and a summary. Edit tags and favourite are always added. With an
     * unfinished transcription, the output group offers audio export only when the audio is
     * exportable and the aggressive product form is off.
     */
    private fun buildMoreMenuItems(): List<MinutesMoreMenuItem> {
        val viewModel = requireMinutesDetailViewModel()
        val detail = viewModel.detail.value ?: return emptyList()
        val context = requireContext()
        val portalTaskModel = detail.portalTaskModel
        // Falls back to a default selection when the user has not picked a translation, so the
        // export entry always receives a value.
        val translateSelection = viewModel.translateSelection.value ?: MinutesTranslateSelection()
        // The flag is read once when the menu is built, so the favourite icon and title reflect
        // the state at the moment the menu opened.
        val isFavorite = detail.portalTaskModel.collected == true
        val hasSummary = MinutesDetailModelsKt.hasTab(detail, "summary")
        val hasTranscript = detail.hasTranscriptTab()
        val transcriptionUnfinished = isTranscriptionUnfinished(currentTranscriptionStatus())
        val contentActions = buildList {
            if (!transcriptionUnfinished && (hasTranscript || hasSummary)) {
                add(
                    MinutesMoreMenuItem.Action(
                        iconResId = R.drawable.qwennote_ic_languages,
                        titleResId = R.string.qwennote_detail_more_translate
                    ) {
                        MinutesViewActionHelper.showTranslateDialog(this@MinutesDetailTitleFragment, viewModel)
                    }
                )
            }
            add(
                MinutesMoreMenuItem.Action(
                    iconResId = R.drawable.qwennote_ic_tag_plus,
                    titleResId = R.string.qwennote_detail_more_edit_tag
                ) {
                    MinutesViewActionHelper.editTags(context, portalTaskModel)
                }
            )
            if (!transcriptionUnfinished && hasSummary) {
                add(
                    MinutesMoreMenuItem.Action(
                        iconResId = R.drawable.qwennote_ic_edit,
                        titleResId = R.string.qwennote_detail_more_edit_summary
                    ) {
                        requestSummaryEdit()
                    }
                )
                add(
                    MinutesMoreMenuItem.Action(
                        iconResId = R.drawable.qwennote_ic_text_search,
                        titleResId = R.string.qwennote_detail_more_find_replace
                    ) {
                        showFindReplace()
                    }
                )
            }
            if (shouldShowRegenerateSummary(currentTranscriptionStatus())) {
                add(
                    MinutesMoreMenuItem.Action(
                        iconResId = R.drawable.qwennote_ic_refresh_cw,
                        titleResId = R.string.qwennote_detail_more_regenerate
                    ) {
                        regenerateSummary()
                    }
                )
            }
        }
        val outputActions = buildList {
            if (transcriptionUnfinished) {
                if (MinutesDetailModelsKt.hasExportableAudio(detail) && !QNSwitchConfigs.INSTANCE.isAggressiveProductForm()) {
                    add(
                        MinutesMoreMenuItem.Action(
                            iconResId = R.drawable.qwennote_ic_download,
                            titleResId = R.string.qwennote_detail_export_audio
                        ) {
                            MinutesViewActionHelper.exportAudio(context, portalTaskModel)
                        }
                    )
                }
            } else if (hasSummary) {
                add(
                    MinutesMoreMenuItem.Action(
                        iconResId = R.drawable.qwennote_ic_copy,
                        titleResId = R.string.qwennote_detail_more_copy_content
                    ) {
                        MinutesViewActionHelper.copyContent(context, portalTaskModel, MinutesCopyContentType.SUMMARY)
                    }
                )
                add(
                    MinutesMoreMenuItem.Action(
                        iconResId = R.drawable.qwennote_ic_download,
                        titleResId = R.string.qwennote_detail_export
                    ) {
                        MinutesViewActionHelper.showExportEntry(context, portalTaskModel, translateSelection)
                    }
                )
            }
            add(
                MinutesMoreMenuItem.Action(
                    iconResId = if (isFavorite) R.drawable.qwennote_ic_star_off else R.drawable.qwennote_ic_star,
                    titleResId = if (isFavorite) {
                        R.string.qwennote_detail_more_unfavorite
                    } else {
                        R.string.qwennote_detail_more_favorite
                    }
                ) {
                    MinutesViewActionHelper.toggleCollected(context, portalTaskModel)
                }
            )
        }
        return buildList {
            addAll(contentActions)
            if (outputActions.isNotEmpty()) {
                add(MinutesMoreMenuItem.Separator)
                addAll(outputActions)
            }
            // Delete is appended, behind its own separator, only when the task's policy grants
            // owner permission. closeDetailPage is passed as the callback run after deletion.
            if (MinutesRoleType.hasOwnerPermission(detail.portalTaskModel.policyId)) {
                add(MinutesMoreMenuItem.Separator)
                add(
                    MinutesMoreMenuItem.Action(
                        iconResId = R.drawable.qwennote_ic_trash_2,
                        titleResId = R.string.qwennote_common_delete,
                        isDestructive = true
                    ) {
                        MinutesViewActionHelper.delete(context, portalTaskModel, ::closeDetailPage)
                    }
                )
            }
        }
    }

    /**
     * isAdded is checked first because this may run as a callback after the fragment has detached.
     * The short-circuit then skips parentFragmentManager, which throws when the fragment is not
     * attached, and activity?.finish() becomes a no-op if there is no activity.
     */
    private fun closeDetailPage() {
        if (!isAdded || !parentFragmentManager.popBackStackImmediate()) {
            activity?.finish()
        }
    }

    private fun requestSummaryEdit() {
        // Returns quietly when the fragment is no longer attached to a context, since the checks
        // below need one to show toasts.
        val viewContext = context ?: return
        val viewModel = requireMinutesDetailViewModel()
        if (!MinutesRoleType.canEdit(viewModel.detail.value?.portalTaskModel?.policyId)) {
            QNToast.show(viewContext, R.string.qwennote_detail_no_edit_permission, 0)
            return
        }
        val selection = viewModel.translateSelection.value ?: MinutesTranslateSelection()
        // Editing is allowed only when the selected language is "zh" or bilingual display is on.
        // For example, selectLan "en" with bilingual false shows the not-supported toast and
        // editing stays off.
        val zhEnabled = selection.selectLan == "zh" || selection.bilingual
        if (!zhEnabled) {
            QNToast.show(viewContext, R.string.qwennote_detail_translate_not_support_edit, 0)
            return
        }
        // Setting this flag triggers the render closure through its observer, which hides the
        // action group while editing.
        viewModel.setSummaryEditing(true)
    }

    private fun showFindReplace() {
        requireMinutesDetailViewModel().requestSummarySearch()
    }

    private fun showMinutesInfo() {
        val viewContext = context ?: return
        val detail = requireMinutesDetailViewModel().detail.value ?: return
        MinutesInfoDialog.show(viewContext, detail)
    }

    /**
     * Runs from a menu item that may have been built earlier, so it reads the status and detail
     * again at tap time before showing the regenerate dialog.
     */
    private fun regenerateSummary() {
        val viewContext = context ?: return
        val viewModel = requireMinutesDetailViewModel()
        if (!shouldShowRegenerateSummary(currentTranscriptionStatus())) return
        val detail = viewModel.detail.value ?: return
        // Incognito tasks whose transcript is blocked for regeneration get a danger toast instead
        // of the dialog.
        if (detail.blocksRegenerateSummaryForIncognito()) {
            QNToast.show(
                viewContext,
                R.string.qwennote_detail_regenerate_incognito_transcript_not_retained,
                0,
                QNToastStyle.DANGER
            )
            return
        }
        MinutesViewActionHelper.showRegenerateSummary(viewContext, detail.portalTaskModel)
    }

    /**
     * Ignores the tap while a popup is already showing. Otherwise it closes any open summary
     * search first, then builds the items fresh so they match the current state.
     */
    private fun showMorePanel(anchorView: View) {
        val existingWindow = morePopupWindow
        if (existingWindow != null && existingWindow.isShowing) return
        requireMinutesDetailFragment().dismissSummarySearch()
        morePopupWindow = MinutesDetailMorePopup.show(anchorView, buildMoreMenuItems())
    }

    /**
     * Delegates to the parent detail fragment, which owns page switching; this throws if that
     * parent cannot be found.
     */
    private fun showTranscriptPage() {
        requireMinutesDetailFragment().showTranscriptPage()
    }

    private companion object {
        /**
         * The placeholder must not occur in normal translated text, because indexOf takes its
         * first occurrence as the label's position.
         */
        const val INCOGNITO_LABEL_PLACEHOLDER = "\uFFFC"
    }
}
