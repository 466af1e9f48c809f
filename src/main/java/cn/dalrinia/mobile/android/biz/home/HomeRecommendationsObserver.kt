/*
 * Relays changes to the recommendations view state into the fragment's empty-state page as draft
 * content.
 */
package cn.dalrinia.mobile.android.biz.home

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.launch
import unnamed.HomeRecommendationsListener
import unnamed.HomeRecommendationsViewState

internal class HomeRecommendationsObserver(
    private val scope: LifecycleCoroutineScope,
    private val fragment: HomeFragment,
) : HomeRecommendationsListener {
    override fun changed(state: HomeRecommendationsViewState) {
        // Runs on the lifecycle scope, and if the page is gone by then, the state is dropped.
        scope.launch {
            fragment.emptyStatePage?.insertDraftContent(state)
        }
    }
}
