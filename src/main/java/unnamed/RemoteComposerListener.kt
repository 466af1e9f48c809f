package unnamed

/**
 * What a remote task composer reports to its page: draft edits (taskId, text, the draft version they were made
 * against; negative = unknown), submit/stop, and the suggestion, mention, voice and attachment controls (onAddAttachment names the editor).
 */
interface RemoteComposerListener {
    fun onSuggestionSelected(text: String)

    fun onMentionSelected(text: String)

    fun onVoicePressed()

    fun onDraftChanged(
        taskId: String,
        text: String,
        version: Long,
    )

    fun stop()

    fun submit(editorId: String)

    fun onAttachmentPressed()

    /** The attachment button of the composer editing editorId; by default the plain attachment press. */
    fun onAddAttachment(editorId: String) {
        onAttachmentPressed()
    }
}
