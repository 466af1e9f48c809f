package unnamed

/** When the chat screen tells the user that voice input was refused (the microphone permission is missing). */
object VoicePermissionPolicy {
    /** The microphone was refused ([enabled] false) while a voice input waited for it ([listening]: the owner's answer). */
    @JvmStatic
    fun shouldReportDenied(enabled: Boolean, listening: Boolean): Boolean = !enabled && listening
}
