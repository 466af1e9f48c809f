package unnamed

/**
 * What the chat screens use of the signed-in session: the chat session itself, the model catalog,
 * the composer, image thumbnails, file previews and the cache of sent images.
 */
class ChatAccess(
    val chat: ChatSession,
    val models: AgentBridge,
    val composer: ChatComposerService,
    val thumbnails: ImageRequestLoader,
    val filePreviews: ChangeWatcher,
    val sentImageCache: ChatSentImageCache,
)
