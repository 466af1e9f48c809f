/*
 * Hosts the original page of a minutes detail, switching between a transcript child fragment and a
 * notes child fragment that share one view model. onViewCreated wires the tab selector and the
 * close, more and done buttons, then observes detail, selected tab, edit state and item status;
 * each emission re-runs render, renderTopActions or both. Child fragments are added once by tag in
 * installAvailableTabFragments and afterwards only shown or hidden by render. Tab ids are the
 * strings "content" and "note", and render writes a corrected id back to the view model when the
 * stored one is not available. The more popup is rebuilt from the current detail each time it
 * opens and is dismissed when the more button hides or the view is destroyed.
 */
package com.obtaren.qwnote.saas.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.obtaren.qwnote.paas.detail.data.MinutesCopyContentType
import com.obtaren.qwnote.paas.detail.model.MinutesDetail
import com.obtaren.qwnote.paas.detail.model.MinutesRoleType
import com.obtaren.qwnote.saas.QNSwitchConfigs
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.detail.more.MinutesDetailMorePopup
import com.obtaren.qwnote.saas.detail.more.MinutesMoreMenuItem
import com.obtaren.qwnote.saas.detail.note.MinutesDetailNotesFragment
import com.obtaren.qwnote.saas.detail.transcript.MinutesDetailTranscriptionFragment
import com.obtaren.qwnote.saas.detail.transcript.MinutesTranscriptAdapter
import com.obtaren.qwnote.saas.detail.transcript.MinutesTranslateSelection
import com.obtaren.qwnote.ui.insets.imeBottomInsetAboveNavigationBar
import com.obtaren.qwnote.ui.popup.QNActionPopupWindow
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.ui.widget.QNSegmentedTabLayout
import com.obtaren.qwnote.paas.detail.model.MinutesDetailModelsKt.hasTab

class MinutesDetailOriginalFragment : Fragment() {
    /**
     * Keeps the open more popup so a second tap does not open another one and so it can be
     * dismissed later; null when nothing is showing.
     */
    private var morePopupWindow: QNActionPopupWindow? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_minutes_detail_tabs, container, false)

    override fun onDestroyView() {
        // Dismissed before the reference is cleared so a popup anchored to this view does not
        // outlive it.
        morePopupWindow?.dismiss()
        morePopupWindow = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        bindWindowInsets(view)
        val viewModel = requireMinutesDetailViewModel()
        // Installs child fragments right away when detail is already loaded; the detail observer
        // repeats this harmlessly because each add is guarded by a tag lookup.
        viewModel.detail.value?.let { installAvailableTabFragments(it) }
        val close = view.findViewById<View>(R.id.minutes_detail_tabs_close)
        close.setOnClickListener { requireMinutesDetailFragment().closeTranscriptPage() }

        val more = view.findViewById<View>(R.id.minutes_detail_tabs_more)
        // Starts hidden; renderTopActions decides its visibility from status, edit state and the
        // selected tab.
        more.visibility = View.GONE
        more.setOnClickListener { showMorePanel(more) }

        val done = view.findViewById<View>(R.id.minutes_detail_tabs_done)
        done.setOnClickListener { viewModel.requestTranscriptEditExit() }

        val tabs = view.findViewById<QNSegmentedTabLayout>(R.id.minutes_detail_tab_selector)
        // The order of this list must match TRANSCRIPT_TAB_INDEX 0 and NOTES_TAB_INDEX 1.
        tabs.setTabs(
            listOf(
                getString(R.string.qwennote_detail_transcript),
                getString(R.string.qwennote_detail_tab_notes),
            ),
        )
        // Maps a tapped index to a tab id only when that tab exists for the current detail, so
        // tapping notes while detail.hasNotes is false, or any index above 1, changes nothing. The
        // choice goes to the view model only, and the selectedTabId observer then calls render.
        tabs.setOnTabSelectedListener { index ->
            val detail = viewModel.detail.value ?: return@setOnTabSelectedListener
            val tabId =
                when (index) {
                    TRANSCRIPT_TAB_INDEX -> if (hasTranscriptTab(detail)) "content" else return@setOnTabSelectedListener
                    NOTES_TAB_INDEX -> if (detail.hasNotes) "note" else return@setOnTabSelectedListener
                    else -> return@setOnTabSelectedListener
                }
            viewModel.selectTab(tabId)
        }

        // A null detail skips install and render, but the top actions are still refreshed so more
        // and done hide when there is no transcript.
        viewModel.detail.observe(viewLifecycleOwner) { detail ->
            if (detail != null) {
                installAvailableTabFragments(detail)
                render(view, detail, viewModel.selectedTabId.value.orEmpty())
            }
            renderTopActions(more, done, viewModel)
        }
        // A null selected id becomes "" here, which matches neither tab id in render and so falls
        // back to originalPageEntryTabId.
        viewModel.selectedTabId.observe(viewLifecycleOwner) { selectedTabId ->
            viewModel.detail.value?.let { detail ->
                render(view, detail, selectedTabId.orEmpty())
            }
            renderTopActions(more, done, viewModel)
        }
        viewModel.transcriptEditing.observe(viewLifecycleOwner) {
            renderTopActions(more, done, viewModel)
        }
        viewModel.itemViewModel.status.observe(viewLifecycleOwner) {
            renderTopActions(more, done, viewModel)
        }
        // Sets the initial button state even if none of the observed LiveData holds a value yet.
        renderTopActions(more, done, viewModel)
        // Has an effect only when the inflated root is a MinutesEditDismissLayout.
        bindEditDismiss(view)
    }

    // Status bar insets pad the top and sides; the bottom follows the IME above the navigation bar.
    private fun bindWindowInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { target, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            target.updatePadding(
                left = statusBars.left,
                top = statusBars.top,
                right = statusBars.right,
                bottom = insets.imeBottomInsetAboveNavigationBar(),
            )
            insets
        }
        // Asks for a fresh dispatch so the padding is applied even if insets were delivered before
        // the listener was attached.
        ViewCompat.requestApplyInsets(view)
    }

    private fun installAvailableTabFragments(detail: MinutesDetail) {
        // Committing after state is saved would throw, so the install is skipped; the next detail
        // emission retries because the tags are still missing.
        if (childFragmentManager.isStateSaved) return
        val transaction = childFragmentManager.beginTransaction()
        val hasTranscript = hasTranscriptTab(detail)
        var changed = false
        // The tag lookups keep this idempotent. Transcript is added visible and notes added
        // hidden, so before render runs only the transcript shows.
        if (hasTranscript && childFragmentManager.findFragmentByTag(TAG_TRANSCRIPT) == null) {
            transaction.add(R.id.minutes_detail_tab_content, MinutesDetailTranscriptionFragment(), TAG_TRANSCRIPT)
            changed = true
        }
        if (detail.hasNotes && childFragmentManager.findFragmentByTag(TAG_NOTES) == null) {
            val notesFragment = MinutesDetailNotesFragment()
            transaction.add(R.id.minutes_detail_tab_content, notesFragment, TAG_NOTES)
            transaction.hide(notesFragment)
            changed = true
        }
        if (changed) {
            // commitNow makes the new fragments findable by tag immediately, which render relies
            // on when it runs right after this in the detail observer.
            transaction.commitNow()
        }
    }

    private fun bindEditDismiss(containerView: View) {
        val dismissLayout = containerView as? MinutesEditDismissLayout ?: return
        // Reports false when the transcript list or its adapter is not present.
        dismissLayout.isEditing = {
            transcriptAdapter(containerView)?.isEditing == true
        }
        // Incoming x and y are screen coordinates, converted to list-local ones. Example: list at
        // screen (0, 300) and a tap at (50, 420) gives (50, 120); the tap counts only if the row
        // under that point has an EditHolder, and points outside the list bounds return false.
        dismissLayout.isTapOnEditableParagraph = lambda@{ x, y ->
            val list = transcriptList(containerView) ?: return@lambda false
            val loc = IntArray(2).also { list.getLocationOnScreen(it) }
            val localX = x - loc[0]
            val localY = y - loc[1]
            if (localX < 0 || localY < 0 || localX > list.width || localY > list.height) return@lambda false
            val child = list.findChildViewUnder(localX, localY) ?: return@lambda false
            list.getChildViewHolder(child) is MinutesTranscriptAdapter.EditHolder
        }
        // A tap outside an editable paragraph ends editing the same way the done button does.
        dismissLayout.onTapOutsideEditable = {
            requireMinutesDetailViewModel().requestTranscriptEditExit()
        }
    }

    private fun transcriptAdapter(view: View): MinutesTranscriptAdapter? =
        transcriptList(view)?.adapter as? MinutesTranscriptAdapter

    /**
     * findViewById searches the whole hierarchy, so the list inside the transcript child
     * fragment's view is reached from this root.
     */
    private fun transcriptList(view: View): RecyclerView? =
        view.findViewById(R.id.minutes_detail_transcript_list)

    private fun render(
        root: View,
        detail: MinutesDetail,
        selectedTabId: String,
    ) {
        val hasTranscript = hasTranscriptTab(detail)
        val hasNotes = detail.hasNotes
        val tabs = root.findViewById<QNSegmentedTabLayout>(R.id.minutes_detail_tab_selector)
        val title = root.findViewById<TextView>(R.id.minutes_detail_transcript_title)
        val showSingleOriginalPageTitle = shouldShowSingleOriginalPageTitle(detail)
        // The selector shows only when both tabs exist; with a single tab the plain title may show
        // instead.
        tabs.visibility = if (hasTranscript && hasNotes) View.VISIBLE else View.GONE
        title.visibility = if (showSingleOriginalPageTitle) View.VISIBLE else View.GONE
        // The title names the transcript when one exists, otherwise the notes.
        title.setText(if (hasTranscript) R.string.qwennote_detail_transcript else R.string.qwennote_detail_tab_notes)
        // A stored id is kept only if its tab exists. Example: selectedTabId "note" with hasNotes
        // false, or "", falls through to originalPageEntryTabId, which may return null.
        val effectiveTabId =
            when {
                selectedTabId == "content" && hasTranscript -> "content"
                selectedTabId == "note" && hasNotes -> "note"
                else -> originalPageEntryTabId(detail)
            }
        val notesSelected = effectiveTabId == "note"
        root.setBackgroundResource(
            if (notesSelected) R.color.qwennote_common_bg_color else R.color.qwennote_bg_surface_base,
        )
        // Writing back triggers the selectedTabId observer, which renders again; that pass sees
        // equal ids and writes nothing, so the loop ends after one round.
        if (effectiveTabId != null && effectiveTabId != selectedTabId) {
            requireMinutesDetailViewModel().selectTab(effectiveTabId)
        }
        // A null effective id leaves the selector on the transcript index.
        tabs.setSelectedIndex(if (notesSelected) NOTES_TAB_INDEX else TRANSCRIPT_TAB_INDEX, false)
        val transcriptFragment = childFragmentManager.findFragmentByTag(TAG_TRANSCRIPT)
        val notesFragment = childFragmentManager.findFragmentByTag(TAG_NOTES)

        // Showing and hiding are skipped once state is saved, since the commit below would throw.
        if (childFragmentManager.isStateSaved) return
        childFragmentManager.beginTransaction().apply {
            // With no effective tab both children are hidden.
            if (effectiveTabId == null) {
                transcriptFragment?.let { hide(it) }
                notesFragment?.let { hide(it) }
            } else if (!notesSelected) {
                transcriptFragment?.let {
                    show(it)
                    // The visible child becomes the primary navigation fragment, so the fragment
                    // manager routes navigation such as back presses to it first.
                    setPrimaryNavigationFragment(it)
                }
                notesFragment?.let { hide(it) }
            } else {
                transcriptFragment?.let { hide(it) }
                notesFragment?.let {
                    show(it)
                    setPrimaryNavigationFragment(it)
                }
            }
            commit()
        }
    }

    private fun showMorePanel(anchor: View) {
        // A second tap while the popup shows is ignored; otherwise any open transcript search is
        // ended before the menu opens.
        if (morePopupWindow?.isShowing == true) return
        (childFragmentManager.findFragmentByTag(TAG_TRANSCRIPT) as? MinutesDetailTranscriptionFragment)
            ?.exitTranscriptSearch()
        morePopupWindow =
            MinutesDetailMorePopup.show(
                anchor,
                buildMoreMenuItems(),
            )
    }

    /**
     * Returns an empty list when detail is not loaded. Share is always first; translate needs a
     * transcript or summary tab; edit needs a transcript with "content" selected; retranscribe and
     * rename speaker depend on the aggressive product form; copy and export follow a separator
     * only when there is a transcript.
     */
    private fun buildMoreMenuItems(): List<MinutesMoreMenuItem> {
        val viewModel = requireMinutesDetailViewModel()
        val detail = viewModel.detail.value ?: return emptyList()
        val hasTranscript = hasTranscriptTab(detail)
        val hasAi = hasTab(detail, "summary")
        val aggressive = QNSwitchConfigs.INSTANCE.isAggressiveProductForm()
        val context = requireContext()
        val taskModel = detail.portalTaskModel
        // Falls back to a default selection, and the value is captured when the menu is built, so
        // export uses the selection from the moment the menu opened.
        val selection = viewModel.translateSelection.value ?: MinutesTranslateSelection()

        fun action(
            iconRes: Int,
            labelRes: Int,
            onClick: () -> Unit,
        ) = MinutesMoreMenuItem.Action(
            iconResId = iconRes,
            titleResId = labelRes,
            onClick = onClick,
        )

        return buildList {
            add(
                action(R.drawable.qwennote_ic_share, R.string.qwennote_common_share) {
                    MinutesViewActionHelper.showSharePanel(context, taskModel)
                },
            )
            if (hasTranscript || hasAi) {
                add(
                    action(R.drawable.qwennote_ic_languages, R.string.qwennote_detail_more_translate) {
                        MinutesViewActionHelper.showTranslateDialog(this@MinutesDetailOriginalFragment, viewModel)
                    },
                )
            }
            if (hasTranscript && viewModel.selectedTabId.value == "content") {
                add(
                    action(R.drawable.qwennote_ic_edit, R.string.qwennote_detail_more_edit_transcript) {
                        requestTranscriptEdit()
                    },
                )
            }
            if (hasTranscript) {
                add(
                    action(R.drawable.qwennote_ic_text_search, R.string.qwennote_detail_more_find_replace) {
                        requestFindReplace()
                    },
                )
            }
            // allowReTranscribe is nullable, and null counts as not allowed here.
            if (!aggressive && detail.portalTaskModel.allowReTranscribe == true) {
                add(
                    action(R.drawable.qwennote_ic_refresh_cw, R.string.qwennote_detail_more_retranscribe) {
                        MinutesViewActionHelper.openRetranscribe(context, taskModel)
                    },
                )
            }
            if (aggressive && hasTranscript) {
                add(
                    action(R.drawable.qwennote_ic_user_pen, R.string.qwennote_detail_more_rename_speaker) {
                        MinutesViewActionHelper.renameSpeaker(context, taskModel)
                    },
                )
            }
            if (hasTranscript) {
                // The separator appears only together with copy and export, so it never ends the
                // list.
                add(MinutesMoreMenuItem.Separator)
                add(
                    action(R.drawable.qwennote_ic_copy, R.string.qwennote_detail_more_copy_content) {
                        MinutesViewActionHelper.copyContent(
                            context,
                            taskModel,
                            MinutesCopyContentType.TRANSCRIPT,
                        )
                    },
                )
                add(
                    action(R.drawable.qwennote_ic_download, R.string.qwennote_detail_export) {
                        MinutesViewActionHelper.showExportEntry(context, taskModel, selection)
                    },
                )
            }
        }
    }

    /**
     * Switches to the transcript tab first when one exists; the search request is sent in every
     * case.
     */
    private fun requestFindReplace() {
        val viewModel = requireMinutesDetailViewModel()
        val detail = viewModel.detail.value
        if (detail != null && hasTranscriptTab(detail)) {
            viewModel.selectTab("content")
        }
        viewModel.requestTranscriptSearch()
    }

    private fun requestTranscriptEdit() {
        val context = context ?: return
        val viewModel = requireMinutesDetailViewModel()
        // Editing is refused with a toast while transcribing, then when the policy id does not
        // allow editing; a missing detail passes a null policy id to canEdit.
        if (viewModel.itemViewModel.isTranscribing()) {
            QNToast.show(context, R.string.qwennote_detail_search_unavailable, 0)
            return
        }
        if (!MinutesRoleType.canEdit(viewModel.detail.value?.portalTaskModel?.policyId)) {
            QNToast.show(context, R.string.qwennote_detail_no_edit_permission, 0)
            return
        }
        viewModel.requestTranscriptEdit()
    }

    private fun renderTopActions(
        more: View,
        done: View,
        viewModel: MinutesDetailViewModel,
    ) {
        // A null editing value counts as not editing.
        val editing = viewModel.transcriptEditing.value == true
        // Falls back to currentStatus when the status LiveData has no value yet.
        val status =
            viewModel.itemViewModel.status.value
                ?: viewModel.itemViewModel.currentStatus()
        val detail = viewModel.detail.value
        // A missing detail counts as having no transcript, which hides both buttons.
        val hasTranscript = detail?.let(::hasTranscriptTab) == true
        val showMore =
            shouldShowTranscriptMoreButton(
                status = status,
                editing = editing,
                hasTranscript = hasTranscript,
                selectedTabId = viewModel.selectedTabId.value.orEmpty(),
            )
        more.visibility = if (showMore) View.VISIBLE else View.GONE
        // Done shows only while editing a detail that has a transcript.
        done.visibility = if (editing && hasTranscript) View.VISIBLE else View.GONE
        // Closes any open popup when the more button disappears, for example once editing starts.
        if (!showMore) {
            morePopupWindow?.dismiss()
            morePopupWindow = null
        }
    }

    /**
     * The tags are public so other code can look up these children; the tab indices stay private.
     */
    companion object {
        const val TAG_TRANSCRIPT = "minutes_detail_transcript"
        private const val TRANSCRIPT_TAB_INDEX = 0
        const val TAG_NOTES = "minutes_detail_notes"
        private const val NOTES_TAB_INDEX = 1
    }
}
