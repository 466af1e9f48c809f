/*
 * Keeps one attachment source store per ViewModel store and closes it when its signed-in
 * generation shuts down. storeFor returns null for a generation that is no longer current.
 * Otherwise it asks a ViewModelProvider for the owner, and the factory builds a new owner only
 * when the holder has none. A new owner registers a callback that closes the store on the IO
 * dispatcher during the shared-files shutdown phase.
 */
package cn.dalrinia.mobile.android.biz.remotetask.attachments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownPhase
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownRegistry
import kotlinx.coroutines.withContext
import unnamed.ViewModelStoreHolder
import kotlinx.coroutines.Dispatchers

internal class RemoteAttachmentSourceOwner(
    registry: SignedInResourceShutdownRegistry,
    generation: Long,
) : ViewModel() {
    val store = RemoteAttachmentSourceStore()

    init {
        // Close the store when the signed-in session of this generation shuts down.
        registry.register(
            generation,
            SignedInResourceShutdownPhase.PLATFORM_SHARED_FILES,
        ) {
            withContext(Dispatchers.IO) { store.close() }
        }
    }

    companion object {
        /** Returns null when [generation] is no longer the registry's current one. */
        fun storeFor(
            storeOwner: ViewModelStoreHolder,
            registry: SignedInResourceShutdownRegistry,
            generation: Long,
        ): RemoteAttachmentSourceStore? {
            if (!registry.isCurrentGeneration(generation)) return null
            // The provider returns an owner already held in the store as it is, whatever
            // generation it was built with, so the factory and its registration run only on the
            // first lookup per holder.
            return ViewModelProvider(
                storeOwner.viewModelStore,
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return modelClass.cast(RemoteAttachmentSourceOwner(registry, generation))!!
                    }
                },
            )[RemoteAttachmentSourceOwner::class.java].store
        }
    }
}
