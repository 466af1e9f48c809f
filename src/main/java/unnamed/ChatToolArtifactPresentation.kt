package unnamed

/** The images and files a chat tool's artifacts are shown as, under the name the native bindings use (the class itself is [ChatArtifactPresentation]). */
typealias ChatToolArtifactPresentation = ChatArtifactPresentation
