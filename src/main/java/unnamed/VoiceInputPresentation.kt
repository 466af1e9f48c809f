package unnamed

import cn.dalrinia.mobile.android.R
import com.alibaba.dalrinia.core.ChatVoiceError
import com.alibaba.dalrinia.core.ChatVoiceInputPhase

/** How the chat composer presents voice input. */
object VoiceInputPresentation {
    /** While a voice session runs the composer does not count as focused for the hero layout. */
    fun isListening(phase: ChatVoiceInputPhase): Boolean = VoiceGate.isInProgress(phase)

    fun errorMessageRes(error: ChatVoiceError): Int = R.string.chat_voice_failed
}
