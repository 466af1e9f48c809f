/*
 * Backs a screen that picks one broadcast voice per language for the realtime minutes session
 * obtained from QNPaaS. load fetches the voice options, selectVoice edits a per-language selection
 * map, and save sends that map back to the session. Both session calls answer through callbacks
 * that are reposted to the main looper before they write the LiveData state. The attached session
 * acts as a token: a callback does nothing once that field has changed or onCleared has nulled it.
 * load must succeed before save can pass, because save needs an attached session and a non-empty
 * language list.
 */
package com.obtaren.qwnote.saas.recordui

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.QNPaaS
import com.obtaren.qwnote.paas.record.RealtimeMinutesSession
import com.obtaren.qwnote.paas.record.RealtimeMinutesSettingCallback
import com.obtaren.qwnote.paas.record.RealtimeVoiceBroadcastLanguage
import com.obtaren.qwnote.paas.record.RealtimeVoiceBroadcastOptionsCallback

class MinutesRealtimeVoiceSelectionViewModel : ViewModel() {
    private val mutableState = MutableLiveData(MinutesRealtimeVoiceSelectionState())
    private val mainHandler = Handler(Looper.getMainLooper())
    private var attachedSession: RealtimeMinutesSession? = null

    val state: LiveData<MinutesRealtimeVoiceSelectionState> = mutableState

    fun load() {
        val current = mutableState.value ?: MinutesRealtimeVoiceSelectionState()
        // A call made while loading, or after languages have arrived, does nothing; after a failed
        // load the languages are still empty and loading is false, so load can be retried.
        if (current.loading || current.languages.isNotEmpty()) return

        val session = QNPaaS.realtimeMinutes()?.session
        if (session == null) {
            mutableState.value = current.copy(error = MinutesRealtimeVoiceSelectionError.LOAD)
            return
        }
        attachedSession = session
        mutableState.value = current.copy(loading = true, error = null)

        session.loadVoiceBroadcastOptions(object : RealtimeVoiceBroadcastOptionsCallback {
            override fun onSuccess(options: List<RealtimeVoiceBroadcastLanguage>) {
                // Posting to the main handler keeps every value assignment on the main thread,
                // which MutableLiveData.setValue requires.
                mainHandler.post {
                    // Results for a session that is no longer attached are dropped.
                    if (attachedSession !== session) return@post
                    // Builds a fresh state instead of copying, so loading and error go back to the
                    // state's defaults. Selections start from each option's selectedVoiceId, and
                    // if a language appears twice, associate keeps the last one.
                    mutableState.value = MinutesRealtimeVoiceSelectionState(
                        languages = options,
                        selections = options.associate { it.language to it.selectedVoiceId },
                    )
                }
            }

            override fun onFailure(code: String, message: String) {
                mainHandler.post {
                    if (attachedSession !== session) return@post
                    // Copies the snapshot taken when load started, so any selection or error set
                    // in between is overwritten.
                    mutableState.value = current.copy(
                        loading = false,
                        error = MinutesRealtimeVoiceSelectionError.LOAD,
                    )
                }
            }
        })
    }

    fun selectVoice(language: String, voiceId: String) {
        val current = mutableState.value ?: return
        val languageItem = current.languages.firstOrNull { it.language == language }
        val isValidVoice = languageItem?.voices.orEmpty().any { it.voiceId == voiceId }
        // Ignores unknown languages, voice ids not offered for that language, and re-picking the
        // current voice. For example, if en offers voices a and b, selectVoice("en", "c") leaves
        // the state and its observers untouched.
        if (!isValidVoice || current.selections[language] == voiceId) return
        mutableState.value = current.copy(
            selections = current.selections + (language to voiceId),
            error = null,
        )
    }

    fun consumeError() {
        val current = mutableState.value ?: return
        if (current.error != null) {
            mutableState.value = current.copy(error = null)
        }
    }

    fun save() {
        val current = mutableState.value ?: return
        val session = attachedSession
        // Saving requires a non-blank voice selection for every language.
        val canSave = current.languages.isNotEmpty() && current.languages.all { language ->
            current.selections[language.language].orEmpty().isNotBlank()
        }
        // A save started while another is still in flight is rejected with the same SAVE error as
        // an incomplete selection.
        if (session == null || current.saving || !canSave) {
            mutableState.value = current.copy(error = MinutesRealtimeVoiceSelectionError.SAVE)
            return
        }

        mutableState.value = current.copy(saving = true, error = null)
        session.updateVoiceBroadcastSelections(
            current.selections,
            object : RealtimeMinutesSettingCallback {
                override fun onSuccess() {
                    mainHandler.post {
                        if (attachedSession !== session) return@post
                        // Copies the snapshot taken before saving was set, so saving keeps its
                        // earlier value (normally false) and saved becomes true.
                        mutableState.value = current.copy(saved = true)
                    }
                }

                override fun onFailure(error: QNError) {
                    mainHandler.post {
                        if (attachedSession !== session) return@post
                        mutableState.value = current.copy(
                            saving = false,
                            error = MinutesRealtimeVoiceSelectionError.SAVE,
                        )
                    }
                }
            },
        )
    }

    override fun onCleared() {
        attachedSession = null
        // Removes results that are already posted but have not run yet, so none touch the state
        // after clearing.
        mainHandler.removeCallbacksAndMessages(null)
        super.onCleared()
    }
}
