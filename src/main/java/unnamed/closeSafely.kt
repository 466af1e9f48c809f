@file:JvmName("CloseSafelyKt")

package unnamed

/** Another name for [closeQuietly] in receiver form: closes the resource, dropping what the close throws. */
fun AutoCloseable.closeSafely() = closeQuietly(this)
