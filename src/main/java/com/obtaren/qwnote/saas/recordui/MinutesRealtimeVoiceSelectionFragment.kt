/*
 * Shows a bottom-sheet page for choosing realtime broadcast voices per language, laid out in a
 * two-column grid. The fragment holds no selection logic. Grid taps and the confirm button go to
 * the view model. Each state it emits redraws the grid, enables or disables the button, shows a
 * failure toast or closes the enclosing sheet. The observer is registered before load is called,
 * so the loaded state reaches the view.
 */
package com.obtaren.qwnote.saas.recordui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obtaren.qwnote.paas.record.RealtimeVoiceBroadcastLanguage
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialogFragment
import com.obtaren.qwnote.ui.toast.QNToast
import kotlin.math.max

class MinutesRealtimeVoiceSelectionFragment : Fragment() {
    private lateinit var viewModel: MinutesRealtimeVoiceSelectionViewModel
    private lateinit var adapter: MinutesRealtimeVoiceAdapter
    /**
     * This is the last language list given to the adapter. Lists compare by content, so the grid
     * is rebuilt only when the languages change, not on every selection or flag change.
     */
    private var renderedLanguages: List<RealtimeVoiceBroadcastLanguage> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelProvider(this)[MinutesRealtimeVoiceSelectionViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_minutes_realtime_voice_selection, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyNavigationBarInset(view)
        configureList(view)

        view.findViewById<View>(R.id.minutes_realtime_voice_close).setOnClickListener {
            dismissSheet()
        }
        val confirmButton = view.findViewById<AppCompatButton>(R.id.minutes_realtime_voice_confirm)
        confirmButton.setOnClickListener { viewModel.save() }
        observeState(confirmButton)
        viewModel.load()
    }

    private fun configureList(view: View) {
        // Taps go straight to the view model. The chosen voices come back to the adapter through
        // setSelections in the state observer.
        adapter = MinutesRealtimeVoiceAdapter(viewModel::selectVoice)
        val recyclerView = view.findViewById<RecyclerView>(R.id.minutes_realtime_voice_list)
        val context = requireContext()
        recyclerView.layoutManager = GridLayoutManager(context, SPAN_COUNT).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // The adapter decides how many of the two columns each position takes. A span size
                // of 2 fills a whole row.
                override fun getSpanSize(position: Int): Int = adapter.spanSize(position)
            }
        }
        recyclerView.addItemDecoration(adapter.createItemDecoration(context))
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter
    }

    private fun observeState(confirmButton: AppCompatButton) {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (renderedLanguages != state.languages) {
                renderedLanguages = state.languages
                adapter.submitLanguages(state.languages)
            }
            adapter.setSelections(state.selections)
            // The button is off while there are no languages or a load or save is running, so a
            // second save cannot be started from it.
            confirmButton.isEnabled =
                state.languages.isNotEmpty() && !state.loading && !state.saving
            // A saved state closes the sheet and returns early, so no error toast is shown for
            // that same emission.
            if (state.saved) {
                dismissSheet()
                return@observe
            }
            state.error?.let { error ->
                QNToast.show(
                    requireContext(),
                    if (error == MinutesRealtimeVoiceSelectionError.LOAD) {
                        R.string.qwennote_realtime_voice_load_failed
                    } else {
                        R.string.qwennote_realtime_voice_save_failed
                    },
                    0,
                )
                // The error is handed back after the toast because the observer runs again on
                // every later emission.
                viewModel.consumeError()
            }
        }
    }

    /**
     * This only closes something when the parent is a QNBottomSheetDialogFragment; otherwise it
     * does nothing.
     */
    private fun dismissSheet() {
        (parentFragment as? QNBottomSheetDialogFragment)?.dismiss()
    }

    private fun applyNavigationBarInset(view: View) {
        val initialBottomPadding = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { insetView, insets ->
            val navigationBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // The larger of the layout's own bottom padding and the navigation bar height is kept.
            // With 16px padding and a 48px bar the result is 48px; with no bar it stays 16px.
            insetView.updatePadding(bottom = max(initialBottomPadding, navigationBottom))
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    private companion object {
        const val SPAN_COUNT = 2
    }
}
