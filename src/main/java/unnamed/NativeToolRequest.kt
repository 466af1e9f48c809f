package unnamed

/** A chat tool call as the chat adapter hands it to the core's tool checks (the class itself is [ToolCallRecord]). */
typealias NativeToolRequest = ToolCallRecord
