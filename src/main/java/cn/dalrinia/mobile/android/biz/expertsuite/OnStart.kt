package cn.dalrinia.mobile.android.biz.expertsuite

import unnamed.CoroutineContextProvider
import unnamed.ErrorReporter
import unnamed.ExpertSuiteController

private class OnStart(
    private val current: ExpertSuiteController,
) {
    suspend operator fun CoroutineContextProvider.invoke() {
        // A start failure is reported instead of thrown, so the caller's coroutine carries on.
        runCatching<Unit> {
            current.start()
        }.onFailure { failure ->
            ErrorReporter.report(failure)
        }
    }
}
