package unnamed

/** A desktop chat tool call, under the name the native bindings use (the class itself is [ChatToolCall]). */
typealias ChatToolInfo = ChatToolCall
