/*
 * Answers the home screen's minutes list calls from a file-backed cache, replying synchronously
 * through the callback. fetchMinutesDataList reads the cached records, filters them by the
 * belonging and source conditions, and cuts out a page with pageOf. It then maps each record into
 * a PortalTaskModel with toPortalTask. Tag and collected queries always page an empty list, so
 * they only check the offset and page size. deleteTaskV2 removes from the same cache, so later
 * list fetches stop returning the removed record.
 */
package com.obtaren.qwnote.paas.home.data

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.detail.rpc.model.HardwareFileInfoModel
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel
import com.obtaren.qwnote.paas.detail.rpc.model.QueryPlayInfo
import com.obtaren.qwnote.paas.detail.rpc.model.SourceInfoModel
import com.obtaren.qwnote.paas.home.rpc.model.DeleteMinutesTaskRequest
import com.obtaren.qwnote.paas.home.rpc.model.FetchMinutesDataListReqModel
import com.obtaren.qwnote.paas.home.rpc.model.FetchMinutesDataListRspModel
import com.obtaren.qwnote.paas.home.rpc.model.FetchMinutesListByTagReqModel
import com.obtaren.qwnote.paas.home.rpc.model.QueryCollectedMinutesReqModel
import com.obtaren.qwnote.paas.home.rpc.model.QueryCollectedMinutesRspModel
import com.obtaren.qwnote.paas.mock.MockMinutesServerCache
import com.obtaren.qwnote.paas.mock.MockMinutesServerRecord
import java.io.File

class MockMinutesListGateway(file: File) : MinutesListGateway {

    /**
     * Shared by the list and delete calls; the records it returns are read on every fetch.
     */
    private val cache = MockMinutesServerCache(file)

    override fun fetchMinutesDataList(
        model: FetchMinutesDataListReqModel,
        callback: QNCallback<FetchMinutesDataListRspModel>
    ) {
        val records = cache.records()
        // A null record list is reported as a cache error rather than being treated as an empty
        // list.
        if (records == null) {
            callback.onException(QNError(ERROR_CACHE, CACHE_ERROR_MESSAGE))
            return
        }
        val conditionId = model.belongingConditionId.orEmpty()
        // "shared" and "collected" always produce an empty page, though the offset and page size
        // are still checked; any other id, including null or empty, goes through the source
        // filter.
        val visibleRecords = when (conditionId) {
            "shared", "collected" -> emptyList()
            else -> filterBySource(records, model.sourceConditionIdList)
        }
        // pageOf has already called onException when it returns null, so returning here keeps the
        // callback from firing twice.
        val pageResult = pageOf(visibleRecords, model.offset, model.pageSize, callback) ?: return
        callback.onSuccess(
            FetchMinutesDataListRspModel().apply {
                // The end index of this page as text, which the caller sends back as the offset
                // for the next page.
                offset = pageResult.nextOffset
                hasMore = pageResult.hasMore
                itemList = pageResult.records.map(::toPortalTask)
                needShowRecordMinutesBubble = false
                needJumpToGuidePage = false
            }
        )
    }

    override fun fetchMinutesListByTag(
        model: FetchMinutesListByTagReqModel,
        callback: QNCallback<FetchMinutesDataListRspModel>
    ) {
        // Paging an empty list gives any valid request nextOffset "0" and hasMore false.
        val pageResult = pageOf(emptyList(), model.offset, model.pageSize, callback) ?: return
        callback.onSuccess(
            FetchMinutesDataListRspModel().apply {
                offset = pageResult.nextOffset
                hasMore = pageResult.hasMore
                itemList = emptyList()
                needShowRecordMinutesBubble = false
                needJumpToGuidePage = false
            }
        )
    }

    override fun queryCollectedMinutes(
        model: QueryCollectedMinutesReqModel,
        callback: QNCallback<QueryCollectedMinutesRspModel>
    ) {
        val pageResult = pageOf(emptyList(), model.offset, model.pageSize, callback) ?: return
        callback.onSuccess(
            QueryCollectedMinutesRspModel().apply {
                offset = pageResult.nextOffset
                hasMore = pageResult.hasMore
                itemList = emptyList()
            }
        )
    }

    override fun deleteTaskV2(
        request: DeleteMinutesTaskRequest,
        callback: QNCallback<Unit>
    ) {
        val uuid = request.uuid.orEmpty()
        // A null or blank uuid is rejected before the cache is touched.
        if (uuid.isBlank()) {
            callback.onException(QNError(ERROR_INVALID_ARGUMENT, "mock delete uuid is empty"))
            return
        }
        // A false result gets the same cache error code and message as an unreadable cache.
        val removed = cache.remove(uuid)
        if (removed) {
            callback.onSuccess(Unit)
        } else {
            callback.onException(QNError(ERROR_CACHE, CACHE_ERROR_MESSAGE))
        }
    }

    private fun filterBySource(
        records: List<MockMinutesServerRecord>,
        sourceConditionIds: List<String>?
    ): List<MockMinutesServerRecord> {
        val conditions = sourceConditionIds.orEmpty()
        // A null or empty condition list, or one containing "all" or the hardware id, returns
        // every record; the filter never reads a record's own sourceId.
        if (conditions.isNotEmpty() && "all" !in conditions && SOURCE_HARDWARE !in conditions) {
            return emptyList()
        }
        return records
    }

    // Returns null after reporting the error to the callback when offset or page size is invalid.
    private fun <T> pageOf(
        records: List<MockMinutesServerRecord>,
        offsetText: String?,
        pageSizeValue: Int?,
        callback: QNCallback<T>
    ): MockPage? {
        // A null or blank offset counts as 0, while text that is not an integer or is negative is
        // reported as invalid.
        val offset = offsetText.orEmpty().ifBlank { "0" }.toIntOrNull()
        if (offset == null || offset < 0) {
            callback.onException(QNError(ERROR_INVALID_ARGUMENT, "mock list offset is invalid"))
            return null
        }
        // A missing page size defaults to 20; zero or below is rejected.
        val pageSize = pageSizeValue ?: 20
        if (pageSize <= 0) {
            callback.onException(QNError(ERROR_INVALID_ARGUMENT, "mock list pageSize is invalid"))
            return null
        }

        // Clamping keeps subList in range, e.g. 45 records, offset 40, size 20 gives start 40, end
        // 45, nextOffset "45", hasMore false; offset 60 gives an empty page at 45.
        val start = offset.coerceAtMost(records.size)
        val end = (start + pageSize).coerceAtMost(records.size)
        return MockPage(
            records = records.subList(start, end),
            nextOffset = end.toString(),
            hasMore = end < records.size
        )
    }

    /**
     * Every record becomes a completed audio upload that never expires; endTime is createdAtMs
     * plus durationMs, so created 1000 with duration 500 gives 1500.
     */
    private fun toPortalTask(record: MockMinutesServerRecord): PortalTaskModel {
        return PortalTaskModel().apply {
            taskId = record.taskId
            uuid = record.taskUuid
            gmtCreate = record.createdAtMs
            gmtModified = record.createdAtMs
            status = STATUS_COMPLETED
            title = record.title
            startTime = record.createdAtMs
            endTime = record.createdAtMs + record.durationMs
            lastModified = record.createdAtMs
            duration = record.durationMs
            size = record.sizeBytes
            mediaType = MEDIA_AUDIO
            businessType = BUSINESS_UPLOAD
            remainDays = NEVER_EXPIRES
            // Only the hardware source id selects scene 0 and the name "A1"; every other id gets
            // the file upload scene and name.
            sceneType = if (record.sourceId == SOURCE_HARDWARE) SCENE_HARDWARE_CLOUD else SCENE_FILE_UPLOAD
            scene = record.sourceId
            sourceInfoModel = SourceInfoModel().apply {
                sourceId = record.sourceId
                name = if (record.sourceId == SOURCE_HARDWARE) SOURCE_NAME_A1 else SOURCE_NAME_FILE_UPLOAD

            }
            playInfo = QueryPlayInfo().apply {
                mobileAudioUrl = record.serverLocalUrl
                duration = record.durationMs
                size = record.sizeBytes
            }
            // Hardware file info is set only for hardware records and left at its default for
            // others.
            if (record.sourceId == SOURCE_HARDWARE) {
                hardwareFileInfoModel = HardwareFileInfoModel().apply {
                    fileId = record.fileId
                    fid = record.fid.toString()
                    // The device id is trimmed before parsing; text that is not a number becomes
                    // null.
                    deviceId = record.deviceId.trim().toLongOrNull()
                    accountType = ACCOUNT_PERSONAL
                }
            }
        }

    }

    /**
     * nextOffset is text so it matches the offset format the request models carry.
     */
    data class MockPage(
        val records: List<MockMinutesServerRecord>,
        val nextOffset: String,
        val hasMore: Boolean
    )

    private companion object {
        const val ACCOUNT_PERSONAL = "0"
        const val BUSINESS_UPLOAD = 2
        const val CACHE_ERROR_MESSAGE = "mock minutes cache unavailable"
        /**
         * Error codes are strings, passed to QNError with the messages above.
         */
        const val ERROR_CACHE = "-1"
        const val ERROR_INVALID_ARGUMENT = "-3"
        const val MEDIA_AUDIO = "audio"
        const val NEVER_EXPIRES = -1
        const val SCENE_FILE_UPLOAD = 1
        const val SCENE_HARDWARE_CLOUD = 0
        const val SOURCE_FILE_UPLOAD = "file_upload"
        const val SOURCE_HARDWARE = "dd_hardware"
        const val SOURCE_NAME_A1 = "A1"
        const val SOURCE_NAME_FILE_UPLOAD = "本地文件"
        const val STATUS_COMPLETED = 14
    }
}
