package unnamed

/**
 * What the app tells the native session about itself when it opens one: the user agent its
 * requests carry, the DingTalk authorization the login flow may call (none where the app has no
 * DingTalk sign-in), and the directory for files that need not survive the process.
 */
data class ClientConfig(
    val userAgent: String,
    val authorizationBridge: DingTalkAuthorizer?,
    val transientDirectory: String,
)
