package unnamed

/** The chat screen's rules for a session change and for showing the composer. */
object ConversationRules {
    /**
     * The screen moved away from the session it showed. A new chat that just got its id (null to
     * an id) is the same conversation.
     */
    fun isNewSession(previousSessionId: String?, sessionId: String?): Boolean =
        previousSessionId != null && previousSessionId != sessionId

    /** The composer shows unless a question panel takes its place, the state hides it, or startup failed. */
    fun isComposerVisible(hasPendingQuestion: Boolean, composerVisible: Boolean, startupFailed: Boolean): Boolean =
        composerVisible && !hasPendingQuestion && !startupFailed
}
