package cn.dalrinia.mobile.android.biz.expertsuite

import com.alibaba.dalrinia.core.ExpertSuiteHomeTabFfi
import kotlin.coroutines.cancellation.CancellationException
import unnamed.ExpertSuiteOwner

/** Opens the given tab on the created owner, or its default tab when none is given. */
suspend fun createOwnerAction(created: ExpertSuiteOwner, tab: ExpertSuiteHomeTabFfi?) {
    // Failures are ignored here; cancellation is rethrown, so a cancelled caller stops.
    runCatching {
        if (tab != null) {
            created.openTab(tab)
        } else {
            created.openDefaultTab()
        }
    }.onFailure { failure ->
        if (failure is CancellationException) throw failure
    }
}
