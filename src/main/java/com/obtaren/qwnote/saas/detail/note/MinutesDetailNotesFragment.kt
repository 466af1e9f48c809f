/*
 * Shows the notes tab of a minutes detail screen as either a list of notes or a status panel with
 * a spinner, message and retry button. State comes from a child view model built with the parent
 * screen's factory. Every state change, and every change of the parent's detail, redraws the view
 * through a single render method. A tap on a timestamp switches the parent to its content tab
 * before passing the note on, and a tap on an image opens it full screen.
 */
package com.obtaren.qwnote.saas.detail.note

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obtaren.qwnote.paas.detail.model.MinutesDetail
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.detail.requireMinutesDetailChildViewModelFactory
import com.obtaren.qwnote.saas.detail.requireMinutesDetailViewModel
import com.obtaren.qwnote.saas.utils.StringHelper
import com.obtaren.qwnote.ui.image.FullScreenImageActivity
import kotlin.LazyThreadSafetyMode

class MinutesDetailNotesFragment : Fragment() {
    /**
     * Lazy without locking, since it is first read from lifecycle callbacks on the main thread.
     */
    private val viewModel: MinutesDetailNotesViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, requireMinutesDetailChildViewModelFactory())[MinutesDetailNotesViewModel::class.java]
    }

    /**
     * Lives as long as the fragment rather than its view, so the same adapter is reattached each
     * time onViewCreated runs.
     */
    private val adapter: MinutesDetailNotesAdapter by lazy(LazyThreadSafetyMode.NONE) {
        MinutesDetailNotesAdapter(
            ::onTimestampClicked,
            ::showFullScreenImage,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_minutes_detail_notes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val list = view.findViewById<RecyclerView>(R.id.minutes_detail_notes_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        // With no item animator, a resubmitted list replaces the rows without change animations.
        list.itemAnimator = null

        view.findViewById<Button>(R.id.minutes_detail_notes_retry)
            .setOnClickListener(::onRetryClicked)

        viewModel.state.observe(viewLifecycleOwner) { state ->
            render(view, state)
        }

        // A non-null parent detail is handed to the child view model, and the current state is
        // then redrawn right away, even if that state did not change.
        requireMinutesDetailViewModel().detail.observe(viewLifecycleOwner) { detail: MinutesDetail? ->
            detail?.let(viewModel::onDetailChanged)
            // Nothing is drawn until the child view model has produced a first state.
            val state = viewModel.state.value ?: return@observe
            render(view, state)
        }
    }

    private fun onRetryClicked(view: View) {
        viewModel.retry()
    }

    private fun onTimestampClicked(note: MinutesDetailNote) {
        // Switches the parent to the tab whose id is "content" only if the current detail has such
        // a tab. With no detail or no such tab, only the child view model is told.
        requireMinutesDetailViewModel().run {
            currentDetail
                ?.tabs
                ?.firstOrNull { it.tabId == "content" }
                ?.let { selectTab(it.tabId) }
        }
        viewModel.onTimestampClicked(note)
    }

    private fun render(view: View, state: MinutesDetailNotesUiState) {
        // Only Content shows the list, and every other state shows the status panel. For example,
        // Error shows the panel and retry button and hides the list and spinner.
        val content = state as? MinutesDetailNotesUiState.Content
        view.findViewById<RecyclerView>(R.id.minutes_detail_notes_list).visibility =
            if (content == null) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.minutes_detail_notes_status_container).visibility =
            if (content == null) View.VISIBLE else View.GONE
        view.findViewById<ProgressBar>(R.id.minutes_detail_notes_progress).visibility =
            if (state is MinutesDetailNotesUiState.Loading) View.VISIBLE else View.GONE
        view.findViewById<Button>(R.id.minutes_detail_notes_retry).visibility =
            if (state is MinutesDetailNotesUiState.Error) View.VISIBLE else View.GONE

        // For Content the status panel is hidden, so the text set here is not seen.
        view.findViewById<TextView>(R.id.minutes_detail_notes_status).text = when (state) {
            MinutesDetailNotesUiState.Loading -> getString(R.string.qwennote_detail_notes_loading)
            MinutesDetailNotesUiState.Empty -> getString(R.string.qwennote_detail_notes_empty)
            is MinutesDetailNotesUiState.Error -> StringHelper.getErrorTips(
                state.error, getString(R.string.qwennote_detail_notes_error)
            )
            is MinutesDetailNotesUiState.Content -> getString(R.string.qwennote_detail_notes_loading)
        }

        // Other states leave the last submitted notes in the adapter, only hidden.
        if (content != null) {
            adapter.submit(content.notes)
        }
    }

    private fun showFullScreenImage(url: String) {
        FullScreenImageActivity.start(requireContext(), url)
    }
}
