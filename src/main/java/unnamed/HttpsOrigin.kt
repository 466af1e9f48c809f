package unnamed

/**
 * The origin of an https URL as HttpsOriginKt.parseHttpsOrigin reads it: the host in lower case and
 * the port (443 when the URL names none). Two URLs share an origin when both are equal.
 */
data class HttpsOrigin(val host: String, val port: Int)
