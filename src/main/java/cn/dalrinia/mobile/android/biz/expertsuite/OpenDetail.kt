/*
 * Keeps a resource id together with its origin, so that invoking the action asks a controller to
 * open that resource's detail.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import com.alibaba.dalrinia.core.ExpertSuiteOriginFfi
import unnamed.ExpertSuiteController

private class OpenDetail(
    private val resourceId: String,
    private val origin: ExpertSuiteOriginFfi,
) {
    suspend operator fun ExpertSuiteController.invoke() {
        this.openDetail(resourceId, origin)
    }
}
