/*
 * Delivers success or failure results to a nullable QNCallback, either through the given executor
 * or, when the executor is null, directly on the calling thread. All overloads pass through
 * dispatch. The code and reason overloads wrap the pair in a QNError first, and a null callback
 * makes the dispatched task do nothing.
 */
package com.obtaren.qwnote.base.utils

import java.util.concurrent.Executor

object QNCallbackUtils {

    private fun dispatch(
        executor: Executor?,
        dispatcher: () -> Unit
    ) {
        if (executor == null) {
            dispatcher()
            return
        }
        // The result is captured in the lambda, so it reaches the callback unchanged whenever the
        // executor runs it.
        executor.execute {
            dispatcher()
        }
    }


    @JvmStatic
    fun <T> onSuccess(executor: Executor?, callback: QNCallback<T>?, result: T) {
        dispatch(executor) {
            callback?.onSuccess(result)
        }
    }

    @JvmStatic
    fun <T> onSuccess(callback: QNCallback<T>?, result: T) {
        onSuccess(null, callback, result)
    }

    @JvmStatic
    fun <T> onFail(callback: QNCallback<T>?, code: String, reason: String) {
        onFail(null, callback, QNError(code, reason))
    }

    @JvmStatic
    fun <T> onFail(
        executor: Executor?,
        callback: QNCallback<T>?,
        code: String,
        reason: String
    ) {
        onFail(executor, callback, QNError(code, reason))
    }

    @JvmStatic
    fun <T> onFail(callback: QNCallback<T>?, err: QNError) {
        onFail(null, callback, err)
    }

    @JvmStatic
    fun <T> onFail(executor: Executor?, callback: QNCallback<T>?, err: QNError) {
        dispatch(executor) {
            callback?.onException(err)
        }
    }
}
