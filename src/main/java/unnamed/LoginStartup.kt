package unnamed

import cn.dalrinia.mobile.android.base.session.SessionState

/**
 * A login session's startup: the latest startup snapshot, the start that resolves the session
 * state, and observation of each later snapshot. Closing it ends the observation.
 */
interface LoginStartup : AutoCloseable {
    val current: StartupSnapshot

    suspend fun start(): SessionState

    fun observe(listener: (StartupSnapshot) -> Unit): Releasable

    override fun close()
}
