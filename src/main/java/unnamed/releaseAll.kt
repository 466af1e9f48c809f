@file:JvmName("ReleaseAllKt")

package unnamed

/**
 * Runs each release step in order. A step that throws does not stop the later ones; once all have
 * run, the first failure is thrown with the later ones added as suppressed.
 */
fun releaseAll(vararg steps: () -> Unit) {
    runAll(steps)
}

/** Runs this step first, then [rest], as [releaseAll] does. */
fun (() -> Unit).releaseAll(vararg rest: () -> Unit) {
    runAll(arrayOf(this, *rest))
}

private fun runAll(steps: Array<out () -> Unit>) {
    var failure: Throwable? = null
    for (step in steps) {
        try {
            step()
        } catch (t: Throwable) {
            val first = failure
            if (first == null) failure = t else first.addSuppressed(t)
        }
    }
    failure?.let { throw it }
}
