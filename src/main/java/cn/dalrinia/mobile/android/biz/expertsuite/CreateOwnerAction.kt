package cn.dalrinia.mobile.android.biz.expertsuite

import com.alibaba.dalrinia.core.ExpertSuiteHomeTabFfi
import unnamed.ExpertSuiteOwner

/** Opens the given tab on the created owner, or its default tab when none is given. */
suspend fun createOwnerAction(created: ExpertSuiteOwner, tab: ExpertSuiteHomeTabFfi?) {
    // Failures are ignored here.
    runCatching {
        // runCatching also catches CancellationException, so cancelling the caller does not
        // propagate out of this call.
        if (tab != null) {
            created.openTab(tab)
        } else {
            created.openDefaultTab()
        }
    }
}
