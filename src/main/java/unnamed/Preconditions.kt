package unnamed

/**
 * Precondition failure for code paths that must not be reached (an unknown ViewModel class asked
 * of a factory); it never returns normally.
 */
object Preconditions {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}
