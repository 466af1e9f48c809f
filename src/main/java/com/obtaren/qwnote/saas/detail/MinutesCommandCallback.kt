package com.obtaren.qwnote.saas.detail

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError

/** A QNCallback<Unit> for detail commands (delete, collect, ...) that carry no result. */
interface MinutesCommandCallback : QNCallback<Unit> {
    fun onSuccess()

    fun onError(error: QNError)

    override fun onSuccess(data: Unit) = onSuccess()

    override fun onException(error: QNError) = onError(error)
}
