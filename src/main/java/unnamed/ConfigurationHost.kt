package unnamed

/** A source of remote configuration the app starts once (true when it started) and closes. */
interface ConfigurationHost : AutoCloseable {
    fun initialize(): Boolean
}
