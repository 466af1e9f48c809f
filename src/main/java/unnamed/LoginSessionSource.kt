package unnamed

/**
 * A login host that hands out its login session: the session scope reads it for each lease it
 * builds and installs. Written for the start path (the scope's host is a login flow adapter).
 */
interface LoginSessionSource {
    val loginSession: LoginSession
}
