package unnamed

/** A prompt the chat screen sends (its text, client turn id and files), under the name the chat session uses (the class itself is [PromptRequest]). */
typealias ChatPrompt = PromptRequest
