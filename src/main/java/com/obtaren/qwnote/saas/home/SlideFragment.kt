/*
 * Draws the home drawer: fixed rows for all recordings, voice memos, favorites, settings and
 * search, plus a tag list rebuilt each time SlideViewModel publishes tags. The view model is
 * shared through the activity and supplies tags, tag-editor requests and load errors. Row taps go
 * to the hosting activity through MinutesHomeDrawerHost, while search and settings are opened
 * here. homeContent, set by the host through setHomeContent, decides which row is highlighted.
 * renderListSelection must run again whenever homeContent or the tag rows change, and it finds
 * each tag row's selection in that row's View.tag.
 */
package com.obtaren.qwnote.saas.home

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.obtaren.qwnote.base.api.QNRuntime
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.settings.SettingsActivity
import com.obtaren.qwnote.saas.utils.StringHelper
import com.obtaren.qwnote.ui.icon.QNIconView
import com.obtaren.qwnote.ui.insets.applyStatusBarInset
import com.obtaren.qwnote.ui.popup.QNActionPopupItem
import com.obtaren.qwnote.ui.popup.QNActionPopupPlacement
import com.obtaren.qwnote.ui.popup.QNActionPopupWindow
import com.obtaren.qwnote.ui.popup.showQwenNoteActionPopup
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.saas.home.SlideFragmentKt.*

class SlideFragment : Fragment() {

    // Scoped to the activity, so the drawer shares one instance with everything else using that
    // activity's provider; first access needs the fragment attached, or requireActivity throws.
    private val viewModel: SlideViewModel by lazy {
        ViewModelProvider(requireActivity()).get(SlideViewModel::class.java)
    }

    // Kept so a second "more" tap or view destruction can dismiss the open popup.
    private var tagActionsPopup: QNActionPopupWindow? = null
    // Defaults to the all-recordings list, so that row is highlighted until the host calls
    // setHomeContent.
    private var homeContent: MinutesHomeContent =
        MinutesHomeContent.Minutes(MinutesHomeListSelection.AllRecordings)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_minutes_slide, container, false)
    }

    override fun onDestroyView() {
        // Dismissed here so the popup does not outlive the views it is anchored to.
        tagActionsPopup?.dismiss()
        tagActionsPopup = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.applyStatusBarInset()
        viewModel.tags.observe(viewLifecycleOwner) { tags ->
            renderTags(view, tags)
        }
        // consume() lets each event act at most once; a null result, such as a request already
        // handled, does nothing.
        viewModel.editorRequest.observe(viewLifecycleOwner) { event ->
            event?.consume()?.let { tag -> showTagEditor(tag) }
        }
        viewModel.loadError.observe(viewLifecycleOwner) { event ->
            event?.consume()?.let { error ->
                QNToast.show(requireContext(), StringHelper.getErrorTips(error, null), 0)
            }
        }

        view.findViewById<View>(R.id.minutes_slide_all_recordings).setOnClickListener { v ->
            onAllRecordingsClick(v)
        }
        view.findViewById<View>(R.id.minutes_slide_voice_memos).apply {
            // Hidden in the work-app build; the click listener is still attached either way.
            visibility = if (QNRuntime.artifact == QNRuntime.Artifact.QWEN_WORK_APP) {
                View.GONE
            } else {
                View.VISIBLE
            }
            setOnClickListener { v -> onVoiceMemosClick(v) }
        }
        view.findViewById<View>(R.id.minutes_slide_favorites).setOnClickListener { v ->
            onFavoritesClick(v)
        }
        view.findViewById<View>(R.id.minutes_slide_settings).apply {
            // Settings is hidden when running as the SDK artifact.
            visibility = if (QNRuntime.artifact == QNRuntime.Artifact.QWEN_NOTE_SDK) {
                View.GONE
            } else {
                View.VISIBLE
            }
            setOnClickListener { v -> onSettingsClick(v) }
        }
        view.findViewById<View>(R.id.minutes_slide_header_search).setOnClickListener { v ->
            onSearchClick(v)
        }
        view.findViewById<View>(R.id.minutes_slide_add_tag).setOnClickListener { v ->
            onAddTagClick(v)
        }
        // Highlights the fixed rows straight away; tag rows do not exist yet and get their state
        // when renderTags finishes.
        renderListSelection(view)
        viewModel.loadTags()
    }

    internal fun refreshTags() {
        viewModel.loadTags()
    }

    // Safe before onCreateView or after onDestroyView: the value is only stored while view is null
    // and is applied by onViewCreated later.
    internal fun setHomeContent(content: MinutesHomeContent) {
        homeContent = content
        view?.let(::renderListSelection)
    }

    private fun onSearchClick(view: View) {
        openSearch()
    }

    private fun onAllRecordingsClick(view: View) {
        (activity as? MinutesHomeDrawerHost)?.showAllRecordings()
    }

    private fun onVoiceMemosClick(view: View) {
        (activity as? MinutesHomeDrawerHost)?.showAudioMemos()
    }

    private fun onFavoritesClick(view: View) {
        (activity as? MinutesHomeDrawerHost)?.showFavoriteRecordings()
    }

    private fun onSettingsClick(view: View) {
        startActivity(SettingsActivity.newIntent(requireContext()))
    }

    private fun onAddTagClick(view: View) {
        // A null tag asks the editor for a new tag; past the limit, a toast shows the limit from
        // userTagLimit instead.
        if (viewModel.canAddTag()) {
            showTagEditor(null)
            return
        }
        QNToast.show(
            requireContext(),
            getString(R.string.qwennote_slide_tag_limit_reached, viewModel.userTagLimit()),
            0
        )
    }

    private fun openSearch() {
        // The drawer closes before search starts; closeDrawer does nothing unless the activity is
        // a MinutesHomeActivity.
        closeDrawer()
        startActivity(MinutesSearchActivity.newIntent(requireContext()))
    }

    private fun closeDrawer() {
        (activity as? MinutesHomeActivity)?.closeSlideDrawer()
    }

    private fun renderListSelection(view: View) {
        // Only the Minutes variant carries a list selection; for AudioMemos, selection is null, so
        // the voice-memo row is the only one that can be highlighted.
        val selectedContent = homeContent as? MinutesHomeContent.Minutes
        val selection = selectedContent?.selection
        // The row is looked up as both item and title, so that view must itself be a TextView.
        renderSelectionItem(
            item = view.findViewById(R.id.minutes_slide_all_recordings),
            title = view.findViewById(R.id.minutes_slide_all_recordings),
            selected = selection != null &&
                    SlideFragmentKt.isSameSlideDestination(selection, MinutesHomeListSelection.AllRecordings)
        )
        renderSelectionItem(
            item = view.findViewById(R.id.minutes_slide_voice_memos),
            title = view.findViewById(R.id.minutes_slide_voice_memos),
            selected = homeContent is MinutesHomeContent.AudioMemos
        )
        renderSelectionItem(
            item = view.findViewById(R.id.minutes_slide_favorites),
            title = view.findViewById(R.id.minutes_slide_favorites),
            selected = selection != null &&
                    SlideFragmentKt.isSameSlideDestination(selection, MinutesHomeListSelection.Favorites)
        )

        val tagList = view.findViewById<LinearLayout>(R.id.minutes_slide_tag_list)
        // Each tag row keeps the MinutesHomeListSelection.Tag that renderTags stored in View.tag;
        // a row without one is never highlighted. For example, content Minutes(Tag(id, name))
        // highlights a tag row only when isSameSlideDestination matches it.
        for (index in 0 until tagList.childCount) {
            val tagView = tagList.getChildAt(index)
            val tagSelection = tagView.tag as? MinutesHomeListSelection.Tag
            renderSelectionItem(
                item = tagView,
                title = tagView.findViewById(R.id.minutes_slide_tag_name),
                selected = selection != null &&
                        tagSelection != null &&
                        SlideFragmentKt.isSameSlideDestination(selection, tagSelection)
            )
        }
    }

    // Selection affects three things: the selected state, the background drawable, and a switch
    // between two system font families at normal style.
    private fun renderSelectionItem(item: View, title: TextView, selected: Boolean) {
        item.isSelected = selected
        item.setBackgroundResource(
            if (selected) {
                R.drawable.minutes_slide_selected_background
            } else {
                R.drawable.qwennote_ui_clickable_background
            }
        )
        title.typeface = Typeface.create(
            if (selected) {
                SELECTED_FONT_FAMILY
            } else {
                DEFAULT_FONT_FAMILY
            },
            Typeface.NORMAL
        )
    }

    private fun renderTags(view: View, tags: List<SlideTag>) {
        val tagList = view.findViewById<LinearLayout>(R.id.minutes_slide_tag_list)
        // The whole list is rebuilt from the latest tags, so rows removed in the view model
        // disappear here too.
        tagList.removeAllViews()
        val inflater = LayoutInflater.from(view.context)
        tags.forEach { tag ->
            val item = inflater.inflate(R.layout.item_minutes_slide_tag, tagList, false)
            item.findViewById<QNIconView>(R.id.minutes_slide_tag_icon).setIconResource(
                if (tag.recommended) {
                    R.drawable.qwennote_ic_sparkle
                } else {
                    R.drawable.qwennote_ic_tag
                }
            )
            item.findViewById<TextView>(R.id.minutes_slide_tag_name).text = tag.name
            // renderListSelection reads this later to match the row against the current selection.
            item.tag = MinutesHomeListSelection.Tag(tag.id, tag.name)
            item.findViewById<View>(R.id.minutes_slide_tag_more).apply {
                // INVISIBLE, rather than GONE, keeps the button's space, so names line up whether
                // or not a tag is editable.
                visibility = if (tag.editable) View.VISIBLE else View.INVISIBLE
                setOnClickListener { v -> onTagMoreClick(tag, v) }
            }
            item.setOnClickListener { v -> onTagClick(tag, v) }
            tagList.addView(item)
        }
        // The new rows start unstyled, so highlighting is computed again against homeContent.
        renderListSelection(view)
    }

    private fun onTagClick(tag: SlideTag, view: View) {
        // If the activity is not a drawer host, the tap is ignored.
        val drawerHost = activity as? MinutesHomeDrawerHost ?: return
        drawerHost.showTagRecordings(tag.id, tag.name)
    }

    private fun onTagMoreClick(tag: SlideTag, view: View) {
        showTagActions(view, tag)
    }

    private fun showTagActions(anchor: View, tag: SlideTag) {
        // Any open popup is closed first, so at most one action popup stays tracked.
        tagActionsPopup?.dismiss()
        val items = listOf(
            QNActionPopupItem(
                iconResId = R.drawable.qwennote_ic_edit,
                labelResId = R.string.qwennote_common_edit,
                onClick = { viewModel.prepareTagForEdit(tag) }
            ),
            QNActionPopupItem(
                iconResId = R.drawable.qwennote_ic_trash_2,
                labelResId = R.string.qwennote_common_delete,
                onClick = { SlideTagDeleteDialog.show(this, tag) },
                fatal = true,
                textColor = R.color.qwennote_common_error_color
            )
        )
        tagActionsPopup = anchor.showQwenNoteActionPopup(
            items,
            placement = QNActionPopupPlacement.BELOW_END
        )
    }

    private fun showTagEditor(tag: SlideTag?) {
        // The dialog is shown on the parent fragment manager with the tag to edit, or null for a
        // new tag.
        SlideTagEditorDialog.show(parentFragmentManager, tag)
    }

    private companion object {
        /**
         * System font family names passed to Typeface.create; the medium family marks the selected
         * row.
         */
        const val DEFAULT_FONT_FAMILY = "sans-serif"
        const val SELECTED_FONT_FAMILY = "sans-serif-medium"
    }
}
