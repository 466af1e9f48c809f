/*
 * Loads pages of minutes lists from a remote gateway, choosing one of three request shapes by tab
 * id, and keeps a JSON copy of each raw gateway response in a cache store keyed by scope and
 * query. Cache reads parse that JSON back into the response model for the tab and map it to a
 * page. The cache scope is taken from the store on the calling thread before any deferred work, so
 * every read, write, update and clear targets the scope that was current when the call was made.
 * All store access after that point goes through the cache executor.
 */
package com.obtaren.qwnote.paas.home.data

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel
import com.obtaren.qwnote.paas.home.model.MinutesListPage
import com.obtaren.qwnote.paas.home.model.MinutesListQuery
import com.obtaren.qwnote.paas.home.rpc.model.DeleteMinutesTaskRequest
import com.obtaren.qwnote.paas.home.rpc.model.FetchMinutesDataListReqModel
import com.obtaren.qwnote.paas.home.rpc.model.FetchMinutesDataListRspModel
import com.obtaren.qwnote.paas.home.rpc.model.FetchMinutesListByTagReqModel
import com.obtaren.qwnote.paas.home.rpc.model.QueryCollectedMinutesReqModel
import com.obtaren.qwnote.paas.home.rpc.model.QueryCollectedMinutesRspModel
import com.obtaren.qwnote.paas.model.MinutesItem
import java.util.concurrent.Executor

class MinutesListRepository private constructor(
    private val gateway: MinutesListGateway,
    private val cacheStore: MinutesListCacheStore,
    private val cacheExecutor: Executor
) {
    /**
     * Uses EmptyMinutesListCacheStore.INSTANCE and DIRECT_EXECUTOR, so cache tasks run inline on
     * the caller's thread; withCache is the only way to supply another store and executor.
     */
    constructor(gateway: MinutesListGateway) : this(gateway, EmptyMinutesListCacheStore.INSTANCE, DIRECT_EXECUTOR)

    /**
     * The callback runs on the executor's thread and gets null when nothing is cached or when the
     * cached JSON cannot be parsed.
     */
    fun loadCachedPage(query: MinutesListQuery, callback: QNCallback<MinutesListPage?>) {
        val cacheScope = cacheStore.currentScope()
        cacheExecutor.execute {
            callback.onSuccess(readCachedPage(cacheScope, query))
        }
    }

    /**
     * Validation failures reach the callback synchronously and no request is sent; for example,
     * pageSize 0 fails with ERROR_INVALID_ARGUMENT before the gateway is touched.
     */
    fun loadPage(query: MinutesListQuery, callback: QNCallback<MinutesListPage>) {
        if (query.tabId.isBlank()) {
            callback.onException(QNError(ERROR_INVALID_ARGUMENT, "tabId is empty"))
            return
        }
        if (query.pageSize <= 0) {
            callback.onException(QNError(ERROR_INVALID_ARGUMENT, "pageSize must be greater than zero"))
            return
        }
        loadRemotePage(cacheStore.currentScope(), query, callback)
    }

    fun updateCachedItem(portalTaskModel: PortalTaskModel) {
        val taskUuid = portalTaskModel.uuid
        // A model without a uuid cannot be matched against cached items, so it is ignored with no
        // callback or error.
        if (taskUuid.isNullOrBlank()) {
            return
        }
        val cacheScope = cacheStore.currentScope()
        // The model is serialized once on the calling thread; each matching item then gets its own
        // fresh parse inside the task, so replaced entries never share one JSON object.
        val renamedJson = try {
            JSON.toJSONString(portalTaskModel)
        } catch (_: JSONException) {
            return
        }
        cacheExecutor.execute {
            // Replaces every cached entry with a matching uuid; returns null when nothing changed
            cacheStore.update(cacheScope) { cachedJson ->
                try {
                    val rootObject = JSON.parseObject(cachedJson) ?: return@update null
                    // Only cached roots that hold an "itemList" array are touched; any other shape
                    // is left unchanged.
                    val itemArray = rootObject.getJSONArray("itemList") ?: return@update null
                    var updated = false
                    for (index in 0 until itemArray.size) {
                        val item = itemArray.getJSONObject(index) ?: continue
                        if (item.getString("uuid") == taskUuid) {
                            itemArray[index] = JSON.parseObject(renamedJson)
                            updated = true
                        }
                    }
                    if (updated) JSON.toJSONString(rootObject) else null
                } catch (_: JSONException) {
                    null
                }
            }
        }
    }

    fun delete(portalTaskModel: PortalTaskModel, callback: QNCallback<Unit>) {
        val taskUuid = portalTaskModel.uuid
        if (taskUuid.isNullOrBlank()) {
            callback.onException(QNError(ERROR_INVALID_ARGUMENT, "taskUuid is empty"))
            return
        }
        // A missing taskId is sent as 0 and a missing businessType as BUSINESS_TYPE_UNKNOWN, so
        // only the uuid is required.
        val request = DeleteMinutesTaskRequest().apply {
            taskId = portalTaskModel.taskId ?: 0L
            uuid = portalTaskModel.uuid.orEmpty()
            bizType = portalTaskModel.businessType ?: BUSINESS_TYPE_UNKNOWN
        }
        val cacheScope = cacheStore.currentScope()
        gateway.deleteTaskV2(request, object : QNCallback<Unit> {
            override fun onSuccess(result: Unit) {
                // On success the whole scope is cleared, not a single entry. With DIRECT_EXECUTOR
                // the clear finishes before the caller's onSuccess runs. On failure the cache is
                // left untouched.
                cacheExecutor.execute {
                    cacheStore.clear(cacheScope)
                }
                callback.onSuccess(Unit)
            }

            override fun onException(error: QNError) {
                callback.onException(error)
            }
        })
    }

    /**
     * The same tab-id mapping is repeated in readCachedPage; the two must change together, or a
     * cached response would be parsed as the wrong model. Matching is exact and case-sensitive.
     */
    private fun loadRemotePage(
        cacheScope: String,
        query: MinutesListQuery,
        callback: QNCallback<MinutesListPage>
    ) {
        // Any tab id other than the fixed ones is treated as a tag id
        when (query.tabId) {
            "collected" -> loadCollectedPage(cacheScope, query, callback)
            "shared",
            "created",
            "noLimit" -> loadStandardPage(cacheScope, query, callback)

            else -> loadTagPage(cacheScope, query, callback)
        }
    }

    private fun loadCollectedPage(
        cacheScope: String,
        query: MinutesListQuery,
        callback: QNCallback<MinutesListPage>
    ) {
        // Collected pages send no belonging condition or tag; only paging and source conditions.
        val request = QueryCollectedMinutesReqModel().apply {
            pageSize = query.pageSize
            offset = query.offset
            sourceConditionIdList = query.sourceConditionIds
        }
        gateway.queryCollectedMinutes(
            request,
            mappingCallback(
                cacheScope,
                query,
                callback
            ) { response: QueryCollectedMinutesRspModel -> response.toPage() }
        )
    }

    private fun loadStandardPage(
        cacheScope: String,
        query: MinutesListQuery,
        callback: QNCallback<MinutesListPage>
    ) {
        val request = FetchMinutesDataListReqModel().apply {
            pageSize = query.pageSize
            offset = query.offset
            // The belonging condition follows the selected fixed tab. Only the
            // guide flags differ from tag pages.
            belongingConditionId = query.tabId
            sourceConditionIdList = query.sourceConditionIds
        }
        gateway.fetchMinutesDataList(
            request,
            mappingCallback(
                cacheScope,
                query,
                callback
            ) { response: FetchMinutesDataListRspModel ->
                response.toPage(supportJumpToGuidePage = true)
            }
        )
    }

    private fun loadTagPage(
        cacheScope: String,
        query: MinutesListQuery,
        callback: QNCallback<MinutesListPage>
    ) {
        // Here the tab id itself is sent as tagId, for example a tab id "abc" requests tag "abc".
        val request = FetchMinutesListByTagReqModel().apply {
            pageSize = query.pageSize
            offset = query.offset
            tagId = query.tabId
            sourceConditionIdList = query.sourceConditionIds
        }
        gateway.fetchMinutesListByTag(
            request,
            mappingCallback(
                cacheScope,
                query,
                callback
            ) { response: FetchMinutesDataListRspModel -> response.toPage(supportJumpToGuidePage = false) }
        )
    }

    /**
     * The raw gateway response is cached before transform runs, so the cache holds the gateway
     * model rather than the page. readCachedPage relies on this to parse the JSON back into the
     * same class. Source is bound to Any so the result can be handed to writeCachedResponse.
     */
    private fun <Source : Any, Target> mappingCallback(
        cacheScope: String,
        query: MinutesListQuery,
        delegate: QNCallback<Target>,
        transform: (Source) -> Target
    ): QNCallback<Source> {
        return object : QNCallback<Source> {
            override fun onSuccess(result: Source) {
                // The write is dispatched before the delegate is called, so with DIRECT_EXECUTOR
                // the cache already holds this response when the caller receives the page.
                writeCachedResponse(cacheScope, query, result)
                delegate.onSuccess(transform(result))
            }

            override fun onException(error: QNError) {
                delegate.onException(error)
            }
        }
    }

    private fun readCachedPage(
        cacheScope: String,
        query: MinutesListQuery
    ): MinutesListPage? {
        // A missing entry returns null without touching the store.
        val cachedJson = cacheStore.read(cacheScope, query) ?: return null
        return try {
            when (query.tabId) {
                "collected" -> JSON.parseObject(
                    cachedJson,
                    QueryCollectedMinutesRspModel::class.java
                )?.toPage()

                "shared",
                "created",
                "noLimit" -> JSON.parseObject(
                    cachedJson,
                    FetchMinutesDataListRspModel::class.java
                )?.toPage(supportJumpToGuidePage = true)

                else -> JSON.parseObject(
                    cachedJson,
                    FetchMinutesDataListRspModel::class.java
                )?.toPage(supportJumpToGuidePage = false)
            }
        } catch (_: JSONException) {
            // A corrupt entry is removed so later reads stop failing on it. A parse that simply
            // yields null leaves the entry in place.
            cacheStore.remove(cacheScope, query)
            null
        }
    }

    private fun writeCachedResponse(
        cacheScope: String,
        query: MinutesListQuery,
        response: Any
    ) {
        // If serialization fails, the response is not cached, but the caller still receives the
        // mapped page.
        val cachedJson = try {
            JSON.toJSONString(response)
        } catch (_: JSONException) {
            return
        }
        cacheExecutor.execute {
            cacheStore.write(cacheScope, query, cachedJson)
        }
    }

    private fun FetchMinutesDataListRspModel.toPage(
        supportJumpToGuidePage: Boolean
    ): MinutesListPage {
        // A null itemList becomes an empty page, not an error.
        val mappedItemList = (itemList ?: emptyList()).map { item ->
            MinutesItem(item)
        }
        // A missing hasMore defaults to true, so paging continues. The guide flags are true only
        // when both the caller allows them and the server sent true. For example, a tag page whose
        // response has needJumpToGuidePage true still yields false.
        return MinutesListPage(
            items = mappedItemList,
            nextOffset = offset.orEmpty(),
            hasMore = hasMore ?: true,
            needJumpToGuidePage = supportJumpToGuidePage && needJumpToGuidePage == true,
            needShowRecordMinutesBubble = supportJumpToGuidePage && needShowRecordMinutesBubble == true
        )
    }

    /**
     * Collected pages never set the guide flags, so these take whatever defaults MinutesListPage
     * declares.
     */
    private fun QueryCollectedMinutesRspModel.toPage(): MinutesListPage {
        return MinutesListPage(
            items = (itemList ?: emptyList()).map(::MinutesItem),
            nextOffset = offset.orEmpty(),
            hasMore = hasMore ?: true
        )
    }

    companion object {
        private const val BUSINESS_TYPE_UNKNOWN = -1

        private const val ERROR_INVALID_ARGUMENT = "-3"
        /**
         * Runs each task immediately on the thread that calls execute, with no queuing.
         */
        private val DIRECT_EXECUTOR = Executor { it.run() }

        /**
         * Internal, so code outside this module cannot inject a store or executor and must use the
         * public constructor.
         */
        internal fun withCache(
            gateway: MinutesListGateway,
            cacheStore: MinutesListCacheStore,
            cacheExecutor: Executor
        ): MinutesListRepository {
            return MinutesListRepository(gateway, cacheStore, cacheExecutor)
        }
    }
}
