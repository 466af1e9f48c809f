package unnamed

/** The tool call a chat timeline item holds (ChatItem.ToolCall.tool), under the name ChatTimelineProjection keeps its prompts by. */
typealias ChatToolProjection = ChatToolCall
