/*
 * Decides whether the detail screen shows transcript-pending content. The first overload reads the
 * incognito flag (null counts as false), the view model's status and the switch default, then
 * delegates to the second.
 */
package com.obtaren.qwnote.saas.detail.transcript

import com.obtaren.qwnote.paas.detail.model.MinutesDetail
import com.obtaren.qwnote.paas.home.model.MinutesListStatus
import com.obtaren.qwnote.saas.QNSwitchConfigs
import com.obtaren.qwnote.saas.detail.isTranscriptionUnfinished
import com.obtaren.qwnote.saas.home.MinutesItemViewModel

fun shouldShowTranscriptPendingContent(
    detail: MinutesDetail,
    viewModel: MinutesItemViewModel,
    aggressiveProductForm: Boolean = QNSwitchConfigs.INSTANCE.isAggressiveProductForm(),
): Boolean {
    return shouldShowTranscriptPendingContent(
        isIncognitoMode = detail.portalTaskModel.isIncognitoMode == true,
        status = viewModel.currentStatus(),
        aggressiveProductForm = aggressiveProductForm,
    )
}

fun shouldShowTranscriptPendingContent(
    isIncognitoMode: Boolean,
    status: MinutesListStatus,
    aggressiveProductForm: Boolean,
): Boolean {
    // Incognito mode blocks this content only when the aggressive form is off. TRANSCRIBING is
    // excluded even when it counts as unfinished.
    return (aggressiveProductForm || !isIncognitoMode) &&
        status.isTranscriptionUnfinished() &&
        status != MinutesListStatus.TRANSCRIBING
}
