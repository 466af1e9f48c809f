package com.obtaren.qwnote.saas.detail.transcript

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError

/** A QNCallback built from two lambdas, the form the transcript view model passes its loads. */
internal fun <T> QNCallback(
    onSuccess: (T) -> Unit,
    onException: (QNError) -> Unit,
): QNCallback<T> = object : QNCallback<T> {
    override fun onSuccess(data: T) = onSuccess(data)

    override fun onException(error: QNError) = onException(error)
}
