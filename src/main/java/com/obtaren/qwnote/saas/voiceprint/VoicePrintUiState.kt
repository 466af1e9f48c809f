/*
 * Models the voiceprint recording flow as a sealed set of states, so a when over it is exhaustive;
 * only Completed and Failed carry data.
 */
package com.obtaren.qwnote.saas.voiceprint

sealed class VoicePrintUiState {
    object Loading : VoicePrintUiState()
    object Authorizing : VoicePrintUiState()
    object Ready : VoicePrintUiState()
    object Starting : VoicePrintUiState()
    object Recording : VoicePrintUiState()
    object RecordEnded : VoicePrintUiState()
    object Uploading : VoicePrintUiState()
    data class Completed(val voicePrintId: String) : VoicePrintUiState()
    data class Failed(val message: String) : VoicePrintUiState()
}
