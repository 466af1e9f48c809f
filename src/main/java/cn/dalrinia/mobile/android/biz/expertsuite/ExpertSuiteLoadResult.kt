package cn.dalrinia.mobile.android.biz.expertsuite

import androidx.annotation.StringRes

/**
 * Outcome of an expert suite connector authorization: closed or ended with nothing to report
 * (EmptyResult), authorized and ready for use (IdleResult), or failed with a message to show
 * (FailedResult).
 */
sealed class ExpertSuiteLoadResult {
    object EmptyResult : ExpertSuiteLoadResult()

    object IdleResult : ExpertSuiteLoadResult()

    data class FailedResult(@StringRes val messageResId: Int) : ExpertSuiteLoadResult()
}
