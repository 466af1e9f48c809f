package com.obtaren.qwnote.saas.detail

internal class AudioExportProgress(
    private val generation: Int,
    private val viewModel: MinutesDetailViewModel
) : (Int) -> Unit {
    override fun invoke(percent: Int) {
        // Only forward progress of the most recent export
        if (generation == viewModel.audioExportGeneration) {
            // Progress is dropped when audioExportProgress is null.
            viewModel.audioExportProgress?.invoke(percent)
        }
    }
}
