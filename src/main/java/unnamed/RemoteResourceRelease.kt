package unnamed

/**
 * Teardown of a remote file window or preview: runs every release step in order, and a step that throws neither
 * stops the later ones nor leaves the teardown (each step goes through [runQuietly]). Called as
 * RemoteResourceRelease.releaseAll(steps) and, for one preview's resources, RemoteResourceRelease(steps).
 * GUESS: failures are dropped rather than rethrown (the callers run it from close paths and coroutines).
 */
object RemoteResourceRelease {
    fun releaseAll(vararg steps: () -> Unit) {
        steps.forEach { runQuietly(it) }
    }

    operator fun invoke(vararg steps: () -> Unit) {
        releaseAll(*steps)
    }
}
