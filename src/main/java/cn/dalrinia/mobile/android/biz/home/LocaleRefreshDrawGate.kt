/*
 * Keeps the host in a refreshing state until content, layout and draw have all reported ready, or
 * until a 400 ms timeout fires, whichever comes first. begin starts or restarts the wait, the mark
 * methods record readiness, and release ends it.
 */
package cn.dalrinia.mobile.android.biz.home

internal class LocaleRefreshDrawGate(private val host: Host) {
    private var active = false
    private var contentReady = false
    private var layoutReady = false
    private var drawReady = false

    fun begin() {
        // A repeat begin while active clears readiness and restarts the timeout without switching
        // refreshing on again.
        if (active) {
            contentReady = false
            layoutReady = false
            drawReady = false
            host.cancelPending()
            host.postDelayed(DRAW_TIMEOUT_MS) { release() }
            return
        }
        active = true
        contentReady = false
        layoutReady = false
        drawReady = false
        host.setRefreshing(true)
        host.postDelayed(DRAW_TIMEOUT_MS) { release() }
    }

    fun markLayoutReady() {
        // Marks made before begin are reset by it, and marks made after release are ignored.
        layoutReady = true
        tryRelease()
    }

    fun markContentReady() {
        contentReady = true
        tryRelease()
    }

    fun markDrawReady() {
        drawReady = true
        tryRelease()
    }

    fun isActive(): Boolean = active

    fun stop() {
        release()
    }

    private fun tryRelease() {
        if (!active || !contentReady || !layoutReady || !drawReady) return
        release()
    }

    private fun release() {
        // The active guard makes a late timeout, or stop while idle, do nothing.
        if (!active) return
        active = false
        host.cancelPending()
        host.setRefreshing(false)
    }

    interface Host {
        fun postDelayed(delayMs: Long, action: () -> Unit)
        fun cancelPending()
        fun setRefreshing(refreshing: Boolean)
    }

    private companion object {
        const val DRAW_TIMEOUT_MS = 400L
    }
}
