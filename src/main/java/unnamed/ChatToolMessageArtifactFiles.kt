package unnamed

/** One artifact file of a chat tool message, under the name the native bindings use (the class itself is [ChatArtifact]). */
typealias ChatToolMessageArtifactFiles = ChatArtifact
