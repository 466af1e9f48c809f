@file:JvmName("ReleaseKt")

package unnamed

/** Releases a subscription or other resource held as an [AutoCloseable]: closes it. */
fun AutoCloseable.release() = close()
