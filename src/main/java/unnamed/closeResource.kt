@file:JvmName("CloseResourceKt")

package unnamed

/** Another name for [closeQuietly]: closes the resource, if any, dropping what the close throws. */
fun closeResource(closeable: AutoCloseable?) = closeQuietly(closeable)

/** Receiver form of [closeResource]. */
@JvmName("closeResourceReceiver")
fun AutoCloseable?.closeResource() = closeQuietly(this)
