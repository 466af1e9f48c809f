package unnamed

/**
 * What the remote home's new-task composer reports to the home controller: draft edits (editor id, text, the draft
 * revision they were made against), submit and stop, the picked target device, and leaving the composer.
 */
interface RemoteComposerController {
    fun stop()

    fun draftChanged(
        editorId: String,
        text: String,
        observedRevision: Long,
    )

    fun submit(editorId: String)

    fun chooseTarget(deviceId: String)

    fun exitComposer()
}
