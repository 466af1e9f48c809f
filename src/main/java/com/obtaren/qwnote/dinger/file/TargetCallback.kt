/*
 * Reduces a list of file operation targets to their identities, in the same order, before passing
 * success on. Failures are forwarded unchanged.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerFileIdentity
import com.obtaren.qwnote.iot.callback.Callback

internal class TargetCallback(
        private val callback: Callback<List<DingerFileIdentity>>
) : Callback<List<DingerFileServiceImpl.FileOperationTarget>> {
    override fun onException(code: String, msg: String) =
        callback.onException(code, msg)

    override fun onSuccess(result: List<DingerFileServiceImpl.FileOperationTarget>) {
        callback.onSuccess(result.map { it.identity })
    }
}
