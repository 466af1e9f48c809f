package unnamed

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownPhase
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownRegistry

/** Tracks the signed-in session's resources through the app's shutdown registry. */
class SessionTracker(val registry: SignedInResourceShutdownRegistry) {
    private var generation = -1L
    private var owner: ViewModelStoreOwner? = null

    /**
     * The view model store of signed-in generation [directoryId] (the directory holders keep one per
     * generation): null for a generation that is no longer current; its view models are cleared when the
     * registry closes that generation.
     */
    @Synchronized
    fun storeFor(directoryId: Long): ViewModelStoreOwner? {
        if (!registry.isCurrentGeneration(directoryId)) return null
        owner?.takeIf { generation == directoryId }?.let { return it }
        val store = ViewModelStore()
        val created = object : ViewModelStoreOwner {
            override val viewModelStore: ViewModelStore = store
        }
        registry.register(directoryId, SignedInResourceShutdownPhase.DIRECTORY_AND_TITLE) {
            synchronized(this) {
                if (owner === created) owner = null
            }
            store.clear()
        }
        generation = directoryId
        owner = created
        return created
    }
}
