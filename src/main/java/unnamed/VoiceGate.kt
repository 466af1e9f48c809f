package unnamed

import cn.dalrinia.mobile.android.R
import com.alibaba.dalrinia.core.ChatVoiceError
import com.alibaba.dalrinia.core.ChatVoiceInputPhase

/** The chat screen's decisions about a voice input session, from its phase. */
object VoiceGate {
    /** Waiting for permission, connecting, recording or finishing: the session is still running. */
    fun isInProgress(phase: ChatVoiceInputPhase): Boolean = when (phase) {
        ChatVoiceInputPhase.AWAITING_PERMISSION,
        ChatVoiceInputPhase.CONNECTING,
        ChatVoiceInputPhase.RECORDING,
        ChatVoiceInputPhase.FINISHING -> true
        else -> false
    }

    /** The visible voice draft may be handed to the session for submission only while recording. */
    fun canReleaseForSubmission(phase: ChatVoiceInputPhase): Boolean = phase == ChatVoiceInputPhase.RECORDING

    /** Shown in the voice status line: running, or failed and not yet dismissed. */
    fun isActive(phase: ChatVoiceInputPhase): Boolean = isInProgress(phase) || phase == ChatVoiceInputPhase.FAILED

    /** A failure is toasted once until the next permission request (hintShown). */
    fun shouldNotifyFailure(phase: ChatVoiceInputPhase, hintShown: Boolean): Boolean =
        phase == ChatVoiceInputPhase.FAILED && !hintShown

    /** Leaving the screen stops voice input when asked to reset or while a session still runs. */
    fun shouldStopVoice(phase: ChatVoiceInputPhase, reset: Boolean): Boolean = reset || isInProgress(phase)

    /** The draft after a voice update: the session's preview draft when it has one, else the typed text. */
    fun draftTextAfter(snapshot: ChatVoiceInputSnapshot?, text: String): String = snapshot?.previewDraft ?: text

    fun failureMessageRes(failure: ChatVoiceError?): Int = R.string.chat_voice_failed
}
