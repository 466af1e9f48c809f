package unnamed

import com.alibaba.dalrinia.core.ChatModelLoadingListener
import com.alibaba.dalrinia.core.ChatModelLoadingSubscription

/** The native chat model catalog: the model options of a target, observing and reading their loading, and dropping the cached options. */
interface ChatModelCatalogApi {
    fun `invalidateCache`()

    suspend fun `fetchOptions`(`target`: String, `useSharedCache`: Boolean): ChatModelCatalog

    suspend fun `observeLoading`(`target`: String, `useSharedCache`: Boolean, `listener`: ChatModelLoadingListener): ChatModelLoadingSubscription

    fun `loadingSnapshot`(`target`: String, `useSharedCache`: Boolean): ChatModelLoadingSnapshot
}
