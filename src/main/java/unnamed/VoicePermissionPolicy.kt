package unnamed

/** When the chat screen tells the user that voice input was refused (the microphone permission is missing). */
object VoicePermissionPolicy {
    /** Voice input was asked for ([enabled]) but listening did not start. */
    @JvmStatic
    fun shouldReportDenied(enabled: Boolean, listening: Boolean): Boolean = enabled && !listening
}
