/*
 * Advances a sequential merge preparation by one step. Each prepared file's result string is
 * stored under its merge key in the shared map, and then preparation continues at the next index
 * with the same map and listener.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerFileIdentity
import com.obtaren.qwnote.dinger.DingerFileMergeListener
import com.obtaren.qwnote.iot.callback.Callback

internal class PrepareMergeCallback(
        private val prepared: MutableMap<String, DingerFileServiceImpl.MergeInput>,
        private val identity: DingerFileIdentity,
        private val durationMs: Long,
        private val encrypted: Boolean,
        private val impl: DingerFileServiceImpl,
        private val files: List<DingerFileIdentity>,
        private val index: Int,
        private val listener: DingerFileMergeListener
) : Callback<String> {
    override fun onSuccess(result: String) {
        // If a second result arrives for the same merge key, it replaces the earlier input.
        prepared[DingerFileServiceKt.mergeKey(identity)] = DingerFileServiceImpl.MergeInput(
            identity,
            result,
            durationMs,
            encrypted
        )
        impl.prepareMergeFiles(
            files,
            index + 1,
            prepared,
            listener
        )
    }

    /**
     * Any failure ends the chain. failMerge reports it to the listener, and index + 1 is never
     * prepared.
     */
    override fun onException(code: String, msg: String) =
        impl.failMerge(code, msg, listener)
}
