package unnamed

/** The timeline input ConversationView keeps as committed (the render input it last handed the adapter). */
typealias TimelineInput = ChatTimelineRenderInput
