/*
 * Adapts a page of cloud file DTOs into a minutes file page for the caller. Each file is wrapped
 * and the paging fields are copied unchanged; errors pass straight through.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerCloudFileDTOPage
import com.obtaren.qwnote.dinger.DingerCloudMinutesFilePage
import com.obtaren.qwnote.iot.callback.Callback

internal class UnboundCloudFilesCallback(
    private val callback: Callback<DingerCloudMinutesFilePage>
) : Callback<DingerCloudFileDTOPage> {
    override fun onSuccess(data: DingerCloudFileDTOPage) {
        callback.onSuccess(
            DingerCloudMinutesFilePage(
                files = data.files.map { DingerCloudMinutesFile(it) },
                syncFileVersion = data.syncFileVersion,
                hasMore = data.hasMore,
                nextCursor = data.nextCursor
            )
        )
    }

    override fun onException(code: String, message: String) {
        callback.onException(code, message)
    }
}
