/*
 * Defines the contract for one realtime minutes recording session. It covers the session's
 * identifiers, the request it was built from, its state and error fields, audio byte counters,
 * lifecycle calls, and audio input through writeAudio. Listeners are added and removed separately
 * for each event kind. Optional features such as incognito, translation, voice broadcast, notes
 * and marks have default bodies that report failure at once through the given callback, using a
 * companion error code, so an implementation overrides only what it supports.
 */
package com.obtaren.qwnote.paas.record

import com.obtaren.qwnote.base.utils.QNError

interface RealtimeMinutesSession {

    val sessionId: String

    val taskId: Long

    val confId: String

    val taskUuid: String

    val request: RealtimeMinutesRequest

    val state: RealtimeMinutesState

    val errorCode: String

    val errorMessage: String

    val bufferedBytes: Int

    val sentBytes: Long

    val droppedBytes: Long

    val audioFile: RealtimeMinutesAudioFile?

    val result: RealtimeMinutesResult?

    val endType: RealtimeMinutesEndType?

    val isPaused: Boolean

    val title: String
        get() = request.title

    val supportsIncognitoMode: Boolean
        get() = false

    val incognitoMode: Boolean
        get() = false

    val incognitoTranscriptRetained: Boolean
        get() = false

    val transcripts: List<RealtimeTranscript>
        get() = emptyList()

    /**
     * The default is derived only from the request: an empty targetLanguages list gives OFF, and a
     * list such as ["en"] gives REALTIME, with the request's source and target languages copied
     * through.
     */
    val translationConfig: RealtimeTranslationConfig
        get() = RealtimeTranslationConfig(
            mode = if (request.targetLanguages.isEmpty()) RealtimeTranslationMode.OFF else RealtimeTranslationMode.REALTIME,
            sourceLanguage = request.sourceLanguage,
            targetLanguages = request.targetLanguages
        )

    val translationCapabilities: RealtimeTranslationCapabilities?
        get() = null

    val supportsVoiceBroadcast: Boolean
        get() = false

    val voiceBroadcastEnabled: Boolean
        get() = false

    val notes: List<RealtimeMinutesMark>
        get() = emptyList()

    /**
     * The default argument reads the wall clock at call time, so callers pass nowMs only to
     * compute the duration against a specific instant.
     */
    fun currentElapsedDurationMs(nowMs: Long = System.currentTimeMillis()): Long

    /**
     * By default this returns false and leaves the title unchanged, so callers must check the
     * result before treating a rename as applied.
     */
    fun updateTitle(title: String): Boolean {
        return false
    }

    fun writeAudio(bytes: ByteArray, length: Int, format: RealtimeAudioFormat)

    fun start()

    fun pause()

    fun resume()

    fun finish()

    fun cancel()

    fun addStateListener(listener: RealtimeMinutesStateListener)

    fun removeStateListener(listener: RealtimeMinutesStateListener)

    fun addTranscriptListener(listener: RealtimeMinutesTranscriptListener)

    fun removeTranscriptListener(listener: RealtimeMinutesTranscriptListener)

    fun addTitleListener(listener: RealtimeMinutesTitleListener)

    fun removeTitleListener(listener: RealtimeMinutesTitleListener)

    fun addIncognitoListener(listener: RealtimeMinutesIncognitoListener)

    fun removeIncognitoListener(listener: RealtimeMinutesIncognitoListener)

    /**
     * The default fails synchronously with ERROR_INCOGNITO_UNSUPPORTED, so the callback may run
     * before this method returns.
     */
    fun refreshIncognitoMode(callback: RealtimeMinutesSettingCallback) {
        callback.onFailure(QNError(ERROR_INCOGNITO_UNSUPPORTED, "incognito mode is not supported"))
    }

    fun setIncognitoMode(enabled: Boolean, callback: RealtimeMinutesSettingCallback) {
        // When enabling, the current incognitoTranscriptRetained value is passed on, which
        // defaults to false; when disabling, transcriptRetained is forced to true. The
        // retainedOverride argument is always null here.
        setIncognitoSettings(enabled, if (enabled) incognitoTranscriptRetained else true, null, callback)
    }

    fun setIncognitoSettings(
        enabled: Boolean,
        transcriptRetained: Boolean,
        retainedOverride: Boolean?,
        callback: RealtimeMinutesSettingCallback
    ) {
        callback.onFailure(QNError(ERROR_INCOGNITO_UNSUPPORTED, "incognito mode is not supported"))
    }

    fun updateTranslation(config: RealtimeTranslationConfig, callback: RealtimeMinutesSettingCallback) {
        callback.onFailure(QNError(ERROR_TRANSLATION_UNSUPPORTED, "realtime translation is not supported"))
    }

    fun loadVoiceBroadcastOptions(callback: RealtimeVoiceBroadcastOptionsCallback) {
        // Unlike the QNError-based setting callbacks, this callback and the mark callbacks take
        // the error code and message as separate strings.
        callback.onFailure(ERROR_VOICE_BROADCAST_UNSUPPORTED, "voice broadcast is not supported")
    }

    fun setVoiceBroadcastEnabled(enabled: Boolean, callback: RealtimeMinutesSettingCallback) {
        callback.onFailure(QNError(ERROR_VOICE_BROADCAST_UNSUPPORTED, "voice broadcast is not supported"))
    }

    fun updateVoiceBroadcastSelections(
        languageVoices: Map<String, String>,
        callback: RealtimeMinutesSettingCallback
    ) {
        callback.onFailure(QNError(ERROR_VOICE_BROADCAST_UNSUPPORTED, "voice broadcast is not supported"))
    }

    /**
     * Voice broadcast listeners are accepted and ignored by default, so no events reach them
     * unless an implementation overrides both methods.
     */
    fun addVoiceBroadcastListener(listener: RealtimeMinutesVoiceBroadcastListener) = Unit

    fun removeVoiceBroadcastListener(listener: RealtimeMinutesVoiceBroadcastListener) = Unit

    fun addNoteListener(listener: RealtimeMinutesNoteListener)

    fun removeNoteListener(listener: RealtimeMinutesNoteListener)

    /**
     * Every note and mark default below fails with ERROR_NOTE_UNAVAILABLE, except addMark, which
     * uses ERROR_MARK_UNAVAILABLE.
     */
    fun refreshNotes(callback: RealtimeMinutesSettingCallback) {
        callback.onFailure(QNError(ERROR_NOTE_UNAVAILABLE, "note list is unavailable"))
    }

    fun addMark(callback: RealtimeMinutesMarkCallback) {
        callback.onFailure(ERROR_MARK_UNAVAILABLE, "mark is unavailable")
    }

    fun addTextNote(text: String, callback: RealtimeMinutesMarkCallback) {
        callback.onFailure(ERROR_NOTE_UNAVAILABLE, "text note is unavailable")
    }

    fun updateTextNote(
        noteId: String,
        text: String,
        callback: RealtimeMinutesSettingCallback
    ) {
        callback.onFailure(QNError(ERROR_NOTE_UNAVAILABLE, "update text note is unavailable"))
    }

    fun addImageNote(imagePath: String, callback: RealtimeMinutesMarkCallback) {
        callback.onFailure(ERROR_NOTE_UNAVAILABLE, "image note is unavailable")
    }

    fun deleteNote(noteId: String, callback: RealtimeMinutesSettingCallback) {
        callback.onFailure(QNError(ERROR_NOTE_UNAVAILABLE, "delete note is unavailable"))
    }

    fun fail(code: String, message: String)

    /**
     * Stable string codes passed to the default failure callbacks, so callers can tell an
     * unsupported feature apart from other errors.
     */
    companion object {
        const val ERROR_VOICE_BROADCAST_UNSUPPORTED = "realtime_voice_broadcast_unsupported"
        const val ERROR_TRANSLATION_UNSUPPORTED = "realtime_translation_unsupported"
        const val ERROR_NOTE_UNAVAILABLE = "realtime_note_unavailable"
        const val ERROR_MARK_UNAVAILABLE = "realtime_mark_unavailable"
        const val ERROR_INCOGNITO_UNSUPPORTED = "realtime_incognito_unsupported"
    }
}
