package com.obtaren.qwnote.saas.detail

import kotlin.jvm.functions.Function0

internal class SummaryGeneratedAction(private val viewModel: MinutesDetailViewModel) : Function0<Unit> {
    override fun invoke() {
        // Clearing this lets persisted translate selection changes through again.
        viewModel.summaryGenerating = false
    }
}
