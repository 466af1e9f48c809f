package unnamed

import android.util.Log

/**
 * Reports a broken internal expectation that the caller then ignores (it keeps its state): the
 * message goes to the log as a warning with the caller's stack, nothing is thrown.
 */
fun reportInvariantViolation(message: String) {
    Log.w("InvariantViolation", message, IllegalStateException(message))
}
