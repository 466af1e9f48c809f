package unnamed

/**
 * The outcome of selecting a chat model (AgentBridge.createRequest/createBatchRequest): the mode
 * the selection resolved to, or null when none was selected, and whether the selection has to be
 * read again because it was not kept. While the model switch is off there is no mode and refresh
 * is true (RustChatModelCatalogAdapter).
 */
data class ChatRequestResult(
    val request: String?,
    val refresh: Boolean,
)

/** The model selection binding's result in the chat port's form: selected mode, persistence failed. */
fun ChatModelSelectionResult.wrap(): ChatRequestResult = ChatRequestResult(selectedMode, persistenceFailed)

/**
 * The catalog as the chat's model port hands it on. The core's catalog converter already lifts the
 * app's own record (model options mapped by ChatModelOptionMapping), so nothing is left to map.
 */
fun ChatModelCatalog.unwrapCatalog(): ChatModelCatalog = this
