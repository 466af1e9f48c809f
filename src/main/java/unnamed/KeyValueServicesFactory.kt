package unnamed

import cn.dalrinia.mobile.android.base.logging.Log
import com.alibaba.dalrinia.core.ChatModelSelectionBridge
import com.alibaba.dalrinia.core.KeyValueStorageBridge
import com.alibaba.dalrinia.core.KeyValueStorageFailure

/**
 * Opens the app's key-value storage under the files directory and builds the chat model selection
 * runtime on it. When the storage cannot be opened the storage is null and the runtime keeps the
 * selection in memory only.
 */
object KeyValueServicesFactory {
    class KeyValueServices(
        val storage: KeyValueStorageBridge?,
        val chatModelSelectionRuntime: ChatModelSelectionBridge,
    )

    fun create(
        filesDir: String,
        createStorage: (String) -> KeyValueStorageBridge,
        createPersistedChatModelSelectionRuntime: (KeyValueStorageBridge) -> ChatModelSelectionBridge,
        createTransientChatModelSelectionRuntime: () -> ChatModelSelectionBridge,
    ): KeyValueServices {
        val storage = try {
            createStorage(filesDir)
        } catch (e: KeyValueStorageFailure) {
            Log.warn("key-value storage unavailable: ${e.javaClass.name}", "key_value_storage")
            null
        }
        val runtime = storage?.let(createPersistedChatModelSelectionRuntime)
            ?: createTransientChatModelSelectionRuntime()
        return KeyValueServices(storage, runtime)
    }
}
