/*
 * Starts the given controller and sends any failure to ErrorReporter instead of throwing it.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import kotlin.coroutines.cancellation.CancellationException
import unnamed.CoroutineContextProvider
import unnamed.ErrorReporter
import unnamed.ExpertSuiteController

private class OnStart(
    private val current: ExpertSuiteController,
) {
    suspend operator fun CoroutineContextProvider.invoke() {
        // runCatching also catches CancellationException, so it is rethrown to keep cancellation
        // working.
        runCatching<Unit> {
            current.start()
        }.onFailure { failure ->
            if (failure is CancellationException) throw failure
            ErrorReporter.report(failure)
        }
    }
}
