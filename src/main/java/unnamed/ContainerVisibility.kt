package unnamed

/** When the chat screen's empty state (mascot and greeting) shows. */
object ContainerVisibility {
    /** Only for a chat with nothing to show yet: no messages, no failure at the bottom, no overlay, no disconnect. */
    fun isContainerVisible(
        sessionId: String?,
        disconnectReason: Any?,
        hasMessages: Boolean,
        hasStartupBottom: Boolean,
        overlayShown: Boolean,
    ): Boolean = sessionId == null && disconnectReason == null && !hasMessages && !hasStartupBottom && !overlayShown
}
