package unnamed

/** A message's markdown projected into blocks, under the name the native bindings use (the class itself is [ChatMarkdownProjection]). */
typealias ChatToolMessageMarkdownRender = ChatMarkdownProjection
