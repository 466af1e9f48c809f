package unnamed

/**
 * What the QwenNote home launcher needs to (re)initialize the SDK and open its home: the app key,
 * the auth token, the device identifier, the resolved wss endpoint and the account (null when the
 * session has none: the launcher then does nothing). Built by QwenNoteEntryCoordinator from a
 * QwenNoteSessionState.Ready and the resolved endpoint (it names this QwenNoteLaunchParams with
 * appKey/token/deviceId/wssUrl/userId).
 */
data class LaunchRequest(
    val appKey: String,
    val authToken: String,
    val deviceIdentifier: String,
    val endpoint: String,
    val accountId: String?,
)
