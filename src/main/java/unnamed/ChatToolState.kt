package unnamed

/** A chat tool call's phase, start and finish times and turn state, under the name the native bindings use (the class itself is [ToolCallRecord]). */
typealias ChatToolState = ToolCallRecord
