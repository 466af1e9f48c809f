/*
 * Shows the screen for minutes that have not been generated yet and lets the user start generation
 * from a MinutesGenerateDialog. The fragment builds its view model through a factory fed with
 * QNSaaS.dinger. The generate button opens at most one dialog at a time, and each time a dialog
 * opens the fragment asks the view model to load the generation config for the current detail
 * item. Four LiveData streams drive the UI: progress toggles the button and the dialog's busy
 * state, a loaded config goes into the open dialog, success dismisses it and failure shows a
 * toast. Once consumed, each one-shot event is handed back to the view model so a recreated view
 * does not act on it again.
 */
package com.obtaren.qwnote.saas.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obtaren.qwnote.saas.QNSaaS
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.toast.QNToast
import unnamed.Preconditions

/**
 * Content shown for minutes that have not been generated yet; lets the user start generation
 * through [MinutesGenerateDialog].
 */
class MinutesNotGeneratedFragment : Fragment() {
    /**
     * The view model is first touched in onViewCreated or a click handler, both on the main
     * thread, so the lazy uses no synchronization.
     */
    private val viewModel: MinutesNotGeneratedViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The factory can build only this one view model; any other requested class is
                // passed to Preconditions.fail with its name.
                if (modelClass.isAssignableFrom(MinutesNotGeneratedViewModel::class.java)) {
                    return MinutesNotGeneratedViewModel(QNSaaS.dinger) as T
                }
                return Preconditions.fail("Unsupported ViewModel: ${modelClass.name}")
            }
        }).get(MinutesNotGeneratedViewModel::class.java)
    }

    /**
     * Non-null only while a dialog is open, and also used as the guard against opening a second
     * one. It is cleared by the dialog's second callback and in onDestroyView.
     */
    internal var generateDialog: MinutesGenerateDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_minutes_not_generated, container, false)
    }

    override fun onDestroyView() {
        // Dismisses any open dialog so it does not outlive the view whose observers feed it
        // updates.
        generateDialog?.dismiss()
        generateDialog = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val contentView: View = view.findViewById(R.id.minutes_not_generated_content)
        // Only the top padding is replaced; the left, right and bottom padding from the layout are
        // kept.
        val topSpacing: Int = resources.getDimensionPixelSize(R.dimen.minutes_detail_not_generated_summary_top_spacing)
        contentView.setPadding(
            contentView.paddingLeft,
            topSpacing,
            contentView.paddingRight,
            contentView.paddingBottom
        )
        val generateButton: View = view.findViewById(R.id.minutes_not_generated_generate)
        generateButton.setOnClickListener { showGenerationDialog() }

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again for a new view.
        viewModel.generationInProgress.observe(viewLifecycleOwner) { inProgress ->
            generateButton.isEnabled = !inProgress
            generateButton.alpha = if (inProgress) DISABLED_ALPHA else ENABLED_ALPHA
            // Keeps an already open dialog's busy state in step with the button.
            generateDialog?.setBusy(inProgress)
        }
        viewModel.generationDialogConfig.observe(viewLifecycleOwner) { config ->
            if (config != null) {
                generateDialog?.updateConfig(config)
                // Clearing the stored config keeps a recreated view from pushing the same config
                // into a new dialog.
                viewModel.onGenerationDialogConfigHandled(config)
            }
        }
        viewModel.nativeGenerationSucceeded.observe(viewLifecycleOwner) { success ->
            if (success != null) {
                generateDialog?.dismiss()
                viewModel.onNativeGenerationSuccessHandled(success)
            }
        }
        viewModel.generationFailed.observe(viewLifecycleOwner) { failed ->
            if (failed == true) {
                QNToast.show(
                    requireContext(),
                    R.string.qwennote_home_status_generation_failed,
                    0
                )
                // Resetting the flag to false means the toast appears once per failure, not again
                // when the observer re-registers.
                viewModel.onGenerationFailureShown()
            }
        }
    }

    private fun showGenerationDialog() {
        // A second tap while a dialog is open does nothing.
        if (generateDialog != null) {
            return
        }
        // The first callback receives options and submits generation only when the detail view
        // model has a current detail. The second callback clears generateDialog so a later tap can
        // open a new dialog.
        val dialog: MinutesGenerateDialog = MinutesGenerateDialog(
            requireContext(),
            { options ->
                val detailViewModel: MinutesDetailViewModel = requireMinutesDetailViewModel(this)
                if (detailViewModel.currentDetail != null) {
                    viewModel.submitNativeGeneration(
                        detailViewModel.itemViewModel,
                        options
                    )
                }
            },
            { generateDialog = null }
        )
        dialog.show()
        // A dialog created after progress began would miss the earlier emission, so the busy state
        // is set directly; a null value counts as not busy.
        dialog.setBusy(java.lang.Boolean.TRUE == viewModel.generationInProgress.value)
        generateDialog = dialog
        val detailViewModel: MinutesDetailViewModel = requireMinutesDetailViewModel(this)
        // The config is requested only when a detail is loaded; without one, the dialog stays in
        // its initial state.
        if (detailViewModel.currentDetail != null) {
            viewModel.loadNativeGenerationConfig(detailViewModel.itemViewModel)
        }
    }

    companion object {
        private const val ENABLED_ALPHA: Float = 1f
        /**
         * Alpha for the generate button while a request or config query is running.
         */
        private const val DISABLED_ALPHA: Float = 0.38f
    }
}
