/*
 * Declares the internal contract for handling local file entries: looking them up by identity, or
 * by whether they are uploaded, created in the cloud or have minutes generated, and then
 * uploading, creating cloud files, generating minutes and applying cloud FileDTO updates. Results
 * come back through a Callback, except for updateCloudFile.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerFileIdentity
import com.obtaren.qwnote.dinger.DingerGenerateMinutesRequest
import com.obtaren.qwnote.dinger.DingerGenerateMinutesResult
import com.obtaren.qwnote.dinger.DingerManagedMinutesFile
import com.obtaren.qwnote.dinger.DingerUploadRequest
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO
import com.obtaren.qwnote.iot.callback.Callback

internal interface DingerFileService {
    /**
     * The result type is nullable, so callers must handle an identity that has no local entry.
     */
    fun queryLocalFileEntry(identity: DingerFileIdentity, callback: Callback<DingerFileEntry?>)

    /**
     * The tag parameter has a default but comes before callback, so a caller that omits tag must
     * pass callback by name.
     */
    fun queryNotUploadedEntries(tag: String? = null, callback: Callback<List<DingerFileEntry>>)

    fun queryNotCreatedFileEntries(callback: Callback<List<DingerFileEntry>>)

    // 获取未生成纪要的内部文件，可以根据依赖内部文件是否指定，生成tag 过滤未完成的本地纪要
    fun queryNotGeneratedEntries(
        status: Boolean,
        tag: String? = null,
        callback: Callback<List<DingerFileEntry>>
    )

    fun uploadFile(request: DingerUploadRequest, callback: Callback<DingerManagedMinutesFile>)

    fun createCloudFile(
        entry: DingerFileEntry,
        printCallback: Boolean,
        callback: Callback<DingerFileEntry>
    )

    fun generateMinutes(
        request: DingerGenerateMinutesRequest,
        printCallback: Boolean,
        callback: Callback<DingerGenerateMinutesResult>
    )

    /**
     * This call is synchronous and returns a nullable entry instead of going through a Callback.
     */
    fun updateCloudFile(cloudFileId: String, updateTime: Long, fileDTO: FileDTO): DingerFileEntry?
}
