/*
 * Tracks at most one pending takeover attempt per instance, with every read and write of the slot
 * guarded by one lock. begin replaces whatever attempt was current, so a caller still holding an
 * older Attempt gets false from complete and runIfCurrent. cancel, cancelAll and complete clear
 * the slot.
 */
package com.obtaren.qwnote.dinger

class ConnectionTakeoverQueryState {
    private val lock = Any()
    private var currentAttempt: Attempt? = null

    fun begin(deviceId: String, trigger: DingerConnectTrigger): Attempt {
        val attempt = Attempt(deviceId, trigger)
        synchronized(lock) {
            currentAttempt = attempt
        }
        return attempt
    }

    fun cancel(deviceId: String): Boolean {
        synchronized(lock) {
            val attempt = currentAttempt
            if (attempt == null || !DingerIds.matches(attempt.deviceId, deviceId)) {
                return false
            }
            currentAttempt = null
            return true
        }
    }

    fun cancelAll() {
        synchronized(lock) {
            currentAttempt = null
        }
    }

    fun complete(
        attempt: Attempt,
        action: (() -> Unit)? = null,
    ): Boolean {
        synchronized(lock) {
            // This compares identity, not equality, so only the exact object returned by begin
            // passes; a second attempt for the same device and trigger is distinct. The action
            // runs after the slot is cleared and while the lock is still held.
            if (currentAttempt !== attempt) {
                return false
            }
            currentAttempt = null
            action?.invoke()
            return true
        }
    }

    fun runIfCurrent(
        attempt: Attempt,
        action: () -> Unit,
    ): Boolean {
        synchronized(lock) {
            if (currentAttempt !== attempt) {
                return false
            }
            action()
            return true
        }
    }

    class Attempt(
        val deviceId: String,
        val trigger: DingerConnectTrigger,
    )
}
