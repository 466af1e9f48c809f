/*
 * Holds an exported File and, when invoked with a callback, delivers it as a success through
 * QNCallbackUtils.onSuccess.
 */
package com.obtaren.qwnote.saas.detail

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNCallbackUtils
import java.io.File

internal class AudioExportSuccess(private val value: File) : (QNCallback<File>) -> Unit {
    override fun invoke(callback: QNCallback<File>) {
        QNCallbackUtils.onSuccess(callback, value)
    }
}
