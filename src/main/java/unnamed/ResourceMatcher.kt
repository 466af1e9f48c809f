package unnamed

/**
 * Tells the audio files the app plays in its own audio preview (AudioPreviewLauncher) from other
 * files: an audio MIME type, or a name ending in one of the audio extensions the attachment picker
 * knows (mp3, wav, m4a, aac, ogg, flac).
 */
object ResourceMatcher {
    private val AUDIO_EXTENSIONS = setOf("mp3", "wav", "m4a", "aac", "ogg", "flac")

    fun matches(name: String, mimeType: String?): Boolean =
        mimeType?.startsWith("audio/", ignoreCase = true) == true ||
            name.substringAfterLast('.', "").lowercase() in AUDIO_EXTENSIONS
}
