package unnamed

/** A request to authorize in the browser: its id and the address to open. */
data class AuthorizationRequest(
    val id: Long,
    val url: String,
)
