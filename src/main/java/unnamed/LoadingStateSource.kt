package unnamed

import com.alibaba.dalrinia.core.ArtifactLoadingListener
import com.alibaba.dalrinia.core.ArtifactLoadingSubscription

/** A session's artifact directory as ChatArtifactDirectoryBridge serves it: pages by path, and its loading state. */
interface LoadingStateSource {
    suspend fun root(path: String): SessionDirectoryPage

    suspend fun directory(path: String, name: String): SessionDirectoryPage

    suspend fun observeLoading(listener: ArtifactLoadingListener): ArtifactLoadingSubscription

    fun loadingSnapshot(): ArtifactLoadingSnapshot
}
