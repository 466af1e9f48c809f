/*
 * The states the notes tab can be in: loading, empty, a list of notes, or an error carrying a
 * QNError.
 */
package com.obtaren.qwnote.saas.detail.note

import com.obtaren.qwnote.base.utils.QNError

sealed class MinutesDetailNotesUiState {
    object Loading : MinutesDetailNotesUiState()

    object Empty : MinutesDetailNotesUiState()

    data class Content(
        val notes: List<MinutesDetailNote>,
    ) : MinutesDetailNotesUiState()

    data class Error(
        val error: QNError,
    ) : MinutesDetailNotesUiState()
}
