/*
 * Builds the three child ViewModels of the minutes detail page (audio, transcript, notes) from the
 * state held by one page ViewModel. Each child gets the same itemViewModel, textData, playback and
 * gateway objects the page owns, so all of them see and change one shared set of state. Requests
 * to the page, such as editing, re-transcribing, speaker and tab changes, reach the transcript
 * child as objects taken from the page ViewModel. The children report translation and edit state
 * back through callbacks into the page ViewModel.
 */
package com.obtaren.qwnote.saas.detail

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obtaren.qwnote.saas.detail.audio.DingerMinutesA1AudioSourceGateway
import com.obtaren.qwnote.saas.detail.audio.MinutesAudioViewModel
import com.obtaren.qwnote.saas.detail.audio.MinutesDetailAudioPlayer
import com.obtaren.qwnote.saas.detail.note.MinutesDetailNotesViewModel
import com.obtaren.qwnote.saas.detail.transcript.MinutesTranscriptViewModel
import com.obtaren.qwnote.saas.detail.transcript.MinutesTranslateSelection

class MinutesDetailChildViewModelFactory(
    private val pageViewModel: MinutesDetailViewModel,
    context: Context
) : ViewModelProvider.Factory {
    /**
     * Only the application context is kept, so the factory does not hold the Activity or Fragment
     * context it was given.
     */
    private val applicationContext = context.applicationContext

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The branches are tested in order. A request for a shared supertype, such as ViewModel
        // itself, matches the first branch and yields the audio ViewModel.
        return when {
            // A new A1 gateway and a new player are built for each audio ViewModel. Everything
            // else comes from the page ViewModel.
            modelClass.isAssignableFrom(MinutesAudioViewModel::class.java) ->
                MinutesAudioViewModel(
                    currentDetail = { pageViewModel.currentDetail },
                    itemViewModel = pageViewModel.itemViewModel,
                    source = pageViewModel.localAudioSource,
                    gateway = DingerMinutesA1AudioSourceGateway(pageViewModel.dinger),
                    textData = pageViewModel.textData,
                    player = MinutesDetailAudioPlayer(applicationContext!!, pageViewModel.dinger),
                    playback = pageViewModel.playback
                ) as T

            modelClass.isAssignableFrom(MinutesTranscriptViewModel::class.java) ->
                MinutesTranscriptViewModel(
                    gateway = pageViewModel.gateway,
                    itemViewModel = pageViewModel.itemViewModel,
                    textData = pageViewModel.textData,
                    playback = pageViewModel.playback,
                    editRequest = pageViewModel.transcriptEditRequest,
                    editExitRequest = pageViewModel.transcriptEditExitRequest,
                    reTranscribeStartRequest = pageViewModel.reTranscribeStartRequest,
                    voicePrintIdentifyCompletedRequest = pageViewModel.voicePrintIdentifyCompletedRequest,
                    speakerListUpdatedRequest = pageViewModel.speakerListUpdatedRequest,
                    selectedTabId = pageViewModel.selectedTabId,
                    translateSelection = pageViewModel.translateSelection,
                    rollbackTranslateSelection = { selection: MinutesTranslateSelection ->
                        pageViewModel.updateTranslateSelection(selection.selectLan, selection.bilingual)
                    },
                    onTranslatingChanged = pageViewModel::setTranslating,
                    onEditingChanged = pageViewModel::setTranscriptEditing
                ) as T

            // The notes ViewModel shares only the gateway and playback with the other children.
            modelClass.isAssignableFrom(MinutesDetailNotesViewModel::class.java) ->
                MinutesDetailNotesViewModel(
                    gateway = pageViewModel.gateway,
                    playback = pageViewModel.playback
                ) as T

            else -> throw IllegalArgumentException("Unsupported ViewModel: ${modelClass.name}")
        }
    }
}
