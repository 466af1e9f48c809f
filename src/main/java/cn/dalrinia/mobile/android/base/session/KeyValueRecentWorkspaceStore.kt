/*
 * Remembers each user's most recent identity id in a key-value store under one fixed key. Both
 * reads and writes go through withStore, so callers see only
 * RecentWorkspaceStoreFailure.Unavailable.
 */
package cn.dalrinia.mobile.android.base.session

import com.alibaba.dalrinia.core.KeyValueStorageBridge
import com.alibaba.dalrinia.core.RecentWorkspaceStoreFailure
import unnamed.LoginConfig

internal class KeyValueRecentWorkspaceStore(
    private val storeProvider: () -> KeyValueStorageBridge?,
) : LoginConfig {
    /**
     * A stored empty string is returned as null, the same as no value.
     */
    override fun lastIdentityId(userId: String): String? =
        withStore { it.getString(RECENT_WORKSPACE_KEY, userId) }
            ?.takeIf { it.isNotEmpty() }

    override fun save(userId: String, identityId: String) {
        withStore { it.putString(RECENT_WORKSPACE_KEY, userId, identityId) }
    }

    // Runs the block against the current store; a missing store or any failure is reported as unavailable.
    fun <T> withStore(block: (KeyValueStorageBridge) -> T): T {
        // The provider is called again on every access, so a store that appears later is used.
        val store = storeProvider() ?: throw RecentWorkspaceStoreFailure.Unavailable()
        return try {
            block(store)
        } catch (e: Exception) {
            // The original exception is not attached.
            throw RecentWorkspaceStoreFailure.Unavailable()
        }
    }

    private companion object {
        const val RECENT_WORKSPACE_KEY = "recent_workspace"
    }
}
