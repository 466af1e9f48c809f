/*
 * Maps each expert suite use failure to the string resource shown for it. The when has no else
 * branch, so as an expression it must list every failure value.
 */
@file:JvmName("UseFailureMessageResKt")

package unnamed

import cn.dalrinia.mobile.android.R
import com.alibaba.dalrinia.core.ExpertSuiteUseFailureFfi

/** The message shown when using an expert suite fails. */
fun useFailureMessageRes(failure: ExpertSuiteUseFailureFfi): Int = when (failure) {
    ExpertSuiteUseFailureFfi.ENABLE_FAILED -> R.string.expert_suite_failure_toggle
    ExpertSuiteUseFailureFfi.MORE_CONNECTORS_REQUIRED -> R.string.expert_suite_connector_hint_install_first
    ExpertSuiteUseFailureFfi.CONNECTORS_NOT_READY -> R.string.expert_suite_connector_hint_needs_auth
    ExpertSuiteUseFailureFfi.UNAVAILABLE -> R.string.expert_suite_failure_use
}
