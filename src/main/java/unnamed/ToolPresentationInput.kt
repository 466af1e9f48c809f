package unnamed

/** The chat tool a presentation is computed for, under the name the chat session takes it by. */
typealias ToolPresentationInput = ChatTool
