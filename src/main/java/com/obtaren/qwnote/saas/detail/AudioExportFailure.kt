/*
 * Wraps a stored QNError as a function that, when given a callback, reports that error to it
 * through QNCallbackUtils.onFail.
 */
package com.obtaren.qwnote.saas.detail

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNCallbackUtils
import com.obtaren.qwnote.base.utils.QNError
import java.io.File

internal class AudioExportFailure(private val error: QNError) : (QNCallback<File>) -> Unit {
    override fun invoke(callback: QNCallback<File>) {
        QNCallbackUtils.onFail(callback, error)
    }
}
