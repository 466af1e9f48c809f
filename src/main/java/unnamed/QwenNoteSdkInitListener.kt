package unnamed

/**
 * Marks that the QwenNote SDK finished an initialization (SdkQwenNoteHomeLauncher signals it after
 * every step of a prewarm or launch succeeded).
 */
object QwenNoteSdkInitListener {
    @Volatile
    var initialized: Boolean = false
        private set

    fun onSdkInitialized() {
        initialized = true
    }
}
