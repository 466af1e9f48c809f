/*
 * Keeps a resource id together with its origin, so that invoking the action asks a controller to
 * install that resource.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import com.alibaba.dalrinia.core.ExpertSuiteOriginFfi
import unnamed.ExpertSuiteController

private class InstallResource(
    private val resourceId: String,
    private val origin: ExpertSuiteOriginFfi,
) {
    suspend operator fun ExpertSuiteController.invoke() {
        this.install(resourceId, origin)
    }
}
