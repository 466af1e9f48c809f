package cn.dalrinia.mobile.android.biz.artifacts.adapter

import com.alibaba.dalrinia.core.ChatArtifactDirectoryBridge
import com.alibaba.dalrinia.core.ChatArtifactDirectoryFailure
import unnamed.ArtifactDirectoryPage
import unnamed.SessionDirectoryPage
import unnamed.SuspendDataSource

/**
 * Failures surface as null rather than exceptions, and once closed every request returns null.
 */
internal class RustArtifactDirectoryAdapter(
    private val bridge: ChatArtifactDirectoryBridge,
    private val isCurrent: () -> Boolean,
) : SuspendDataSource {

    /**
     * Volatile so that a close() on another thread is seen by requests in progress.
     */
    @Volatile private var closed = false

    override suspend fun root(sessionId: String): ArtifactDirectoryPage? =
        request { bridge.root(sessionId) }

    override suspend fun directory(sessionId: String, token: String): ArtifactDirectoryPage? =
        request { bridge.directory(sessionId, token) }

    override fun close() {
        // Repeat calls return early and do not close the bridge again.
        if (closed) return
        closed = true
        bridge.close()
    }

    // Results are discarded when the adapter was closed or the session stopped being current meanwhile.
    private suspend fun request(load: suspend () -> SessionDirectoryPage): ArtifactDirectoryPage? {
        if (closed || !isCurrent()) return null
        val page = try {
            load()
        } catch (e: ChatArtifactDirectoryFailure) {
            return null
        } catch (e: RuntimeException) {
            return null
        }
        // Checked again because the adapter may have been closed or the lease replaced while
        // load() was suspended.
        if (closed || !isCurrent()) return null
        return page.toSnapshot()
    }

    private fun SessionDirectoryPage.toSnapshot() = ArtifactDirectoryPage(
        entries = entries.map { it.toArtifactDirectoryEntry() },
        truncated = truncated,
    )
}
