/*
 * A suspend block that closes the registry's session routes, but only while the generation
 * captured at creation is still current.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownRegistry
import kotlinx.coroutines.CoroutineScope

internal class HomeFragmentCloseSessionRoutesAfterConfirmedSessionChange1(
    private val registry: SignedInResourceShutdownRegistry,
    private val generation: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the generation is stale, this block does nothing.
        if (registry.isCurrentGeneration(generation)) {
            registry.closeSessionRoutes()
        }
    }
}
