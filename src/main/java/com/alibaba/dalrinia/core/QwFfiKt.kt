package com.alibaba.dalrinia.core

import unnamed.Failures

internal suspend fun <T, F, E : Exception> uniffiTraitInterfaceCallAsyncWithErrorJob(
    handleSuccess: (T) -> Unit,
    makeCall: suspend () -> T,
    handleError: (UniffiRustCallStatus.ByValue) -> Unit,
    lowerError: (E) -> F,
) {
    try {
        // A result goes to handleSuccess; any Exception from makeCall or handleSuccess reaches
        // Failures.fail().
        val returnValue = makeCall()
        handleSuccess(returnValue)
        return
    } catch (e: Exception) {
        // Does not return.
        Failures.fail()
    }
}
