package unnamed

/**
 * The signed-in session a home page was made for: the session generation the platform had claimed
 * (WorkspaceReplacement.nextGeneration) when the page was created. Once the claimed generation
 * changes, the binding no longer matches and the page stays an empty container.
 */
class SessionBinding private constructor(val sessionId: Long) {
    fun matches(claimedSessionId: Long?): Boolean = claimedSessionId == sessionId

    companion object {
        /**
         * Binds [owner] (the home page, the QwenNote home) to the claimed generation; no binding
         * while none is claimed (a workspace replacement holds the marker).
         */
        @Suppress("UNUSED_PARAMETER")
        fun bind(owner: Any, claimedSessionId: Long?): SessionBinding? =
            claimedSessionId?.let(::SessionBinding)
    }
}
