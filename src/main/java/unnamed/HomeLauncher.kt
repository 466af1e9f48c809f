package unnamed

/**
 * Starts the QwenNote home (SdkQwenNoteHomeLauncher implements it; QwenNoteEntryCoordinator drives
 * it). [homeRoute] is the launcher's own fallback endpoint when the server gives none (null: no
 * fallback, the SDK launcher has none). [lastMessage] keeps the last diagnostic text.
 */
interface HomeLauncher {
    var lastMessage: String?

    val homeRoute: String?
        get() = null

    /** Initializes the SDK without opening anything; false when it could not. */
    fun prewarm(request: LaunchRequest): Boolean

    /** Initializes the SDK and navigates to the home; false when the launch was not accepted. */
    fun launch(request: LaunchRequest): Boolean
}
