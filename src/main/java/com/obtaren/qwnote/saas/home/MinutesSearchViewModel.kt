/*
 * Drives a searchable, filterable list of minutes and publishes the filter chips, the selected
 * filter, the result state and one-shot tag-load errors through LiveData. Each search resets
 * paging. For a tag filter, it first walks every page of the list service to collect the tag's
 * member uuids, then pages the keyword search and keeps only the items that pass the filter. Three
 * atomic generation counters let late callbacks from superseded tag loads, searches or traversals
 * be dropped. pagingLock guards the loaded results, the active paging source and a per-uuid
 * MinutesItem cache, which the observer registered in init uses to refresh single entries.
 */
package com.obtaren.qwnote.saas.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.dinger.minutes.DingerMinutesListService
import com.obtaren.qwnote.paas.MinutesItemObserver
import com.obtaren.qwnote.paas.QNPaaS
import com.obtaren.qwnote.paas.detail.data.RpcMinutesDetailGateway
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel
import com.obtaren.qwnote.paas.home.model.MinutesListPage
import com.obtaren.qwnote.paas.home.model.MinutesListQuery
import com.obtaren.qwnote.paas.model.MinutesItem
import com.obtaren.qwnote.paas.search.MinutesSearchService
import com.obtaren.qwnote.paas.search.model.MinutesSearchPage
import com.obtaren.qwnote.paas.search.model.MinutesSearchQuery
import com.obtaren.qwnote.paas.tag.MinutesTagPage
import com.obtaren.qwnote.paas.tag.MinutesTagService
import com.obtaren.qwnote.saas.QNSaaS
import java.util.concurrent.atomic.AtomicInteger
import com.obtaren.qwnote.saas.home.SlideFragmentKt.*

class MinutesSearchViewModel(
    private val searchServiceProvider: () -> MinutesSearchService? = { QNSaaS.minutesSearch },
    private val listServiceProvider: () -> DingerMinutesListService? = { QNSaaS.listMinutes },
    private val tagServiceProvider: () -> MinutesTagService? = { QNSaaS.minutesTags },
    private val portalTaskLoader: (String, QNCallback<PortalTaskModel>) -> Unit = { key, callback ->
        RpcMinutesDetailGateway().loadPortalTask(key, callback)
    },
) : ViewModel() {
    // Starts with the two default entries, so the chips exist before loadFilters answers or even
    // when it fails.
    private val mutableFilters = MutableLiveData(defaultFilters())
    private val mutableSelectedFilter = MutableLiveData<MinutesHomeListSelection>(
        MinutesHomeListSelection.AllRecordings,
    )
    private val mutableResultState = MutableLiveData<MinutesSearchResultState>(MinutesSearchResultState.Idle)
    private val mutableTagLoadError = MutableLiveData<ConsumableHomeValue<QNError>>()
    // Bumped by every loadFilters call and by onCleared, so only the newest tag load may write
    // filters or errors.
    private val tagLoadGeneration = AtomicInteger()
    // Bumped by every search; a callback carrying an older value is ignored.
    private val searchGeneration = AtomicInteger()
    // Bumped by every search and again when a tag traversal starts, so a walk stays current only
    // while both its search generation and its token match.
    private val traversalGeneration = AtomicInteger()
    // Guards loadedItems, minutesItemsByUuid, minutesItemRefreshGenerations, activePagingSource
    // and the mutable fields of SearchPagingSource.
    private val pagingLock = Any()
    // Filtered search results keyed by uuid in first-seen order; writing an existing uuid again
    // replaces the model but keeps its position.
    private val loadedItems = linkedMapOf<String, PortalTaskModel>()
    // MinutesItem instances handed to the UI, kept across publishes so the same uuid keeps the
    // same object and is updated in place.
    private val minutesItemsByUuid = linkedMapOf<String, MinutesItem>()
    // Per-uuid count of refresh requests; only the response to the newest request is applied.
    private val minutesItemRefreshGenerations = linkedMapOf<String, Int>()
    // When told a uuid changed, reloads its PortalTaskModel only if the uuid is in the current
    // results and has a MinutesItem. The reply is applied only if that same instance is still
    // cached and no newer refresh started. Example: notifications for "a" give generations 1 and
    // 2, so a late reply for 1 sees 2 stored and is dropped.
    private val minutesItemObserver = MinutesItemObserver { taskUuid ->
        val request: PortalTaskRefreshRequest
        synchronized(pagingLock) {
            if (!loadedItems.containsKey(taskUuid)) {
                return@MinutesItemObserver
            }
            val minutesItem = minutesItemsByUuid[taskUuid] ?: return@MinutesItemObserver
            val generation = (minutesItemRefreshGenerations[taskUuid] ?: 0) + 1
            minutesItemRefreshGenerations[taskUuid] = generation
            request = PortalTaskRefreshRequest(
                minutesItem = minutesItem,
                generation = generation,
            )
        }
        portalTaskLoader(taskUuid, object : QNCallback<PortalTaskModel> {
            override fun onSuccess(data: PortalTaskModel) {
                val target = synchronized(pagingLock) {
                    val current = minutesItemsByUuid[taskUuid]
                    if (current != null &&
                        current === request.minutesItem &&
                        minutesItemRefreshGenerations[taskUuid] == request.generation
                    ) {
                        loadedItems[taskUuid] = data
                        current
                    } else {
                        null
                    }
                }
                // The item is updated after the lock is released, and only when the checks above
                // passed.
                target?.update(data)
            }

            // A failed refresh leaves the item unchanged.
            override fun onException(e: QNError) = Unit
        })
    }
    // Paging state of the search whose first page was accepted; it is null from a reset until that
    // page arrives.
    private var activePagingSource: SearchPagingSource? = null
    @Volatile
    private var currentKeyword = ""

    val filters: LiveData<List<MinutesHomeListSelection>> = mutableFilters
    val selectedFilter: LiveData<MinutesHomeListSelection> = mutableSelectedFilter
    val resultState: LiveData<MinutesSearchResultState> = mutableResultState
    val tagLoadError: LiveData<ConsumableHomeValue<QNError>> = mutableTagLoadError

    init {
        QNPaaS.addMinutesItemObserver(minutesItemObserver)
    }

    // Bumping all three generations first turns every pending callback into a no-op before the
    // state is cleared and the observer is removed.
    override fun onCleared() {
        tagLoadGeneration.incrementAndGet()
        searchGeneration.incrementAndGet()
        traversalGeneration.incrementAndGet()
        synchronized(pagingLock) {
            activePagingSource = null
            loadedItems.clear()
            minutesItemRefreshGenerations.clear()
            minutesItemsByUuid.clear()
        }
        QNPaaS.removeMinutesItemObserver(minutesItemObserver)
        super.onCleared()
    }

    // With no tag service, posts a local error at once and leaves filters unchanged. On success,
    // it replaces filters with the defaults followed by one Tag per returned tag in service order.
    fun loadFilters() {
        val generation = tagLoadGeneration.incrementAndGet()
        val service = tagServiceProvider()
        if (service == null) {
            mutableTagLoadError.value = ConsumableHomeValue(
                QNError(
                    LOCAL_ERROR_CODE,
                    TAG_SERVICE_UNAVAILABLE_MESSAGE,
                ),
            )
            return
        }
        service.loadHomeTags(object : QNCallback<MinutesTagPage> {
            override fun onSuccess(data: MinutesTagPage) {
                if (generation != tagLoadGeneration.get()) return
                mutableFilters.value = defaultFilters() + data.tags.map { tag ->
                    MinutesHomeListSelection.Tag(
                        tag.id,
                        tag.displayName,
                    )
                }
            }

            override fun onException(e: QNError) {
                if (generation == tagLoadGeneration.get()) {
                    mutableTagLoadError.value = ConsumableHomeValue(e)
                }
            }
        })
    }

    fun loadInitialContent() {
        // Only starts a search while the state is still Idle, so repeated calls after the first do
        // not restart it.
        if (mutableResultState.value is MinutesSearchResultState.Idle) {
            search(currentKeyword)
        }
    }

    // The reset happens before Loading is posted, so nothing from an older search can land
    // afterwards. minutesItemsByUuid is kept, so uuids that come back reuse their MinutesItem
    // objects.
    fun search(keyword: String) {
        val trimmedKeyword = keyword.trim()
        currentKeyword = trimmedKeyword
        val generation = searchGeneration.incrementAndGet()
        // Stops any tag traversal that is still walking pages for an earlier search.
        traversalGeneration.incrementAndGet()
        synchronized(pagingLock) {
            activePagingSource = null
            loadedItems.clear()
            minutesItemRefreshGenerations.clear()
        }
        mutableResultState.value = MinutesSearchResultState.Loading
        // An unset selection is treated as AllRecordings; only Tag needs the membership walk, the
        // others filter search pages directly.
        val selected = mutableSelectedFilter.value ?: MinutesHomeListSelection.AllRecordings
        if (selected is MinutesHomeListSelection.Tag) {
            loadTagMembershipForSearch(selected, trimmedKeyword, generation)
        } else {
            loadFirstSearchPage(trimmedKeyword, generation, selected, emptySet())
        }
    }

    fun retry() {
        search(currentKeyword)
    }

    // Does nothing when there is no active source, no further page, or a request already in
    // flight.
    fun loadMore() {
        loadNextPage()
    }

    fun selectFilter(filter: MinutesHomeListSelection) {
        // Returns without searching when isSameSlideDestination reports that the current filter
        // (AllRecordings if unset) and the new one match.
        if (isSameSlideDestination(mutableSelectedFilter.value ?: MinutesHomeListSelection.AllRecordings, filter)) {
            return
        }
        mutableSelectedFilter.value = filter
        search(currentKeyword)
    }

    // 标签集口径：先用单标签列表收集命中 uuid，再取全量搜索分页并按该集合过滤。
    private fun loadTagMembershipForSearch(
        selection: MinutesHomeListSelection.Tag,
        keyword: String,
        generation: Int,
    ) {
        // A missing list service ends this search in the Error state.
        val service = listServiceProvider() ?: run {
            publishInitialError(generation)
            return
        }
        // Other query fields keep their MinutesListQuery defaults; its offset seeds visitedOffsets
        // so a page pointing back to it ends the walk.
        val firstQuery = MinutesListQuery(
            tabId = selection.tagId,
            sourceConditionIds = listOf("hardware"),
        )
        service.loadPage(firstQuery, object : QNCallback<MinutesListPage> {
            override fun onSuccess(data: MinutesListPage) {
                if (!isCurrentSearch(generation)) return
                // The token is taken only once the first page arrives; any later search or
                // traversal makes this walk stale.
                val traversalToken = traversalGeneration.incrementAndGet()
                val memberKeys = linkedSetOf<String>()
                mergeMembership(memberKeys, data.items)
                continueTagMembershipTraversal(
                    service = service,
                    query = firstQuery,
                    page = data,
                    selection = selection,
                    keyword = keyword,
                    generation = generation,
                    traversalToken = traversalToken,
                    visitedOffsets = linkedSetOf(firstQuery.offset),
                    memberKeys = memberKeys,
                )
            }

            override fun onException(e: QNError) {
                publishInitialError(generation)
            }
        })
    }

    // Follows the list pages one callback at a time, adding uuids as it goes. The walk stops on
    // hasMore false, a blank offset, the same offset as the query, or an offset already visited;
    // it then starts the search with a snapshot of the set. Example: offsets "" then "20" then
    // "40" then "20" stops at the repeat with uuids from three pages.
    private fun continueTagMembershipTraversal(
        service: DingerMinutesListService,
        query: MinutesListQuery,
        page: MinutesListPage,
        selection: MinutesHomeListSelection.Tag,
        keyword: String,
        generation: Int,
        traversalToken: Int,
        visitedOffsets: MutableSet<String>,
        memberKeys: MutableSet<String>,
    ) {
        if (!isCurrentTraversal(generation, traversalToken)) return
        val nextOffset = page.nextOffset
        if (!page.hasMore ||
            nextOffset.isBlank() ||
            nextOffset == query.offset ||
            !visitedOffsets.add(nextOffset)
        ) {
            loadFirstSearchPage(keyword, generation, selection, memberKeys.toSet())
            return
        }
        // Both the server offset and the local cursor from the page are carried into the next
        // request.
        val nextQuery = query.copy(offset = nextOffset, localCursor = page.nextLocalCursor)
        service.loadPage(nextQuery, object : QNCallback<MinutesListPage> {
            override fun onSuccess(data: MinutesListPage) {
                if (!isCurrentTraversal(generation, traversalToken)) return
                mergeMembership(memberKeys, data.items)
                continueTagMembershipTraversal(
                    service = service,
                    query = nextQuery,
                    page = data,
                    selection = selection,
                    keyword = keyword,
                    generation = generation,
                    traversalToken = traversalToken,
                    visitedOffsets = visitedOffsets,
                    memberKeys = memberKeys,
                )
            }

            // Any failed page aborts the whole walk with Error, even after earlier pages
            // succeeded.
            override fun onException(e: QNError) {
                publishInitialError(generation)
            }
        })
    }

    // The set keeps first-seen order and ignores repeated uuids.
    private fun mergeMembership(target: MutableSet<String>, items: List<MinutesItem>) {
        items.forEach { target.add(it.uuid) }
    }

    // The search query carries only the keyword; the filter is applied locally by
    // SearchPagingSource on each page.
    private fun loadFirstSearchPage(
        keyword: String,
        generation: Int,
        selection: MinutesHomeListSelection,
        memberKeys: Set<String>,
    ) {
        val service = searchServiceProvider() ?: run {
            publishInitialError(generation)
            return
        }
        val query = MinutesSearchQuery(keyword = keyword)
        service.searchPage(query, object : QNCallback<MinutesSearchPage> {
            override fun onSuccess(data: MinutesSearchPage) {
                if (!isCurrentSearch(generation)) return
                val source = synchronized(pagingLock) {
                    // Checked again under the lock because a newer search can start between the
                    // unlocked check and here; the return leaves onSuccess.
                    if (!isCurrentSearch(generation)) return
                    SearchPagingSource(
                        keyword = keyword,
                        generation = generation,
                        service = service,
                        baseQuery = query,
                        selection = selection,
                        memberKeys = memberKeys,
                    ).also { requestSource ->
                        activePagingSource = requestSource
                        // The first page always starts from an empty result map.
                        loadedItems.clear()
                        mergeSearchPage(loadedItems, data.items, requestSource)
                        updateSearchPageLocked(requestSource, data, query)
                    }
                }
                publishOrContinue(source)
            }

            override fun onException(e: QNError) {
                publishInitialError(generation)
            }
        })
    }

    // Checks and sets loadingMore under the lock, so at most one load-more request per source is
    // in flight; the request reuses baseQuery with only the offset changed.
    private fun loadNextPage() {
        val request = synchronized(pagingLock) {
            val source = activePagingSource ?: return
            val nextOffset = source.nextOffset ?: return
            if (!source.hasMore ||
                source.loadingMore ||
                !isCurrentSearch(source.generation)
            ) {
                return
            }
            source.loadingMore = true
            SearchLoadMoreRequest(
                source = source,
                query = source.baseQuery.copy(offset = nextOffset),
            )
        }
        request.source.service.searchPage(request.query, object : QNCallback<MinutesSearchPage> {
            override fun onSuccess(data: MinutesSearchPage) {
                handleSearchLoadMore(request, data)
            }

            override fun onException(e: QNError) {
                finishLoadMoreFailure(request.source)
            }
        })
    }

    // If the page added no new uuid and more pages exist, fetches again instead of publishing.
    // Example: with Favorites and 10 items loaded, a page with no collected items leaves the size
    // at 10, so the next page is requested.
    private fun handleSearchLoadMore(request: SearchLoadMoreRequest, page: MinutesSearchPage) {
        val shouldLoadMore = synchronized(pagingLock) {
            // Drops replies for a replaced source, a source no longer loading, or a superseded
            // search.
            if (!isCurrentLoadMoreLocked(request.source)) return
            val previousSize = loadedItems.size
            mergeSearchPage(loadedItems, page.items, request.source)
            updateSearchPageLocked(request.source, page, request.query)
            loadedItems.size == previousSize && request.source.hasMore
        }
        if (shouldLoadMore) {
            loadNextPage()
        } else {
            publishPagingContent(request.source)
        }
    }

    // 按当前筛选过滤本页结果，再按 uuid 合并进跨页结果。
    private fun mergeSearchPage(
        target: LinkedHashMap<String, PortalTaskModel>,
        items: List<PortalTaskModel>,
        source: SearchPagingSource,
    ) {
        // An item that passes the filter but has a null or blank uuid throws IllegalStateException
        // from error().
        items.asSequence()
            .filter { source.includes(it) }
            .forEach { item ->
                val uuid = item.uuid?.takeUnless(String?::isNullOrBlank)
                if (uuid == null) {
                    error("PortalTaskModel uuid is empty")
                }
                target[uuid] = item
            }
    }

    // Must hold pagingLock. Builds the UI list in loadedItems order, updating cached MinutesItem
    // objects in place or creating and caching new ones. It then drops cache entries and refresh
    // counters for uuids no longer loaded.
    private fun reconcileResultItemsLocked(): List<MinutesItem> {
        val resultItems = ArrayList<MinutesItem>(loadedItems.size)
        loadedItems.values.forEach { item ->
            val uuid = item.uuid?.takeUnless(String?::isNullOrBlank)
            if (uuid == null) {
                error("PortalTaskModel uuid is empty")
            }
            val minutesItem = minutesItemsByUuid[uuid]?.apply {
                update(item)
            } ?: MinutesItem(item).also {
                minutesItemsByUuid[uuid] = it
            }
            resultItems.add(minutesItem)
        }
        minutesItemsByUuid.keys.retainAll(loadedItems.keys)
        minutesItemRefreshGenerations.keys.retainAll(loadedItems.keys)
        return resultItems
    }

    private fun isCurrentSearch(generation: Int): Boolean =
        generation == searchGeneration.get()

    private fun isCurrentTraversal(generation: Int, traversalToken: Int): Boolean =
        isCurrentSearch(generation) && traversalToken == traversalGeneration.get()

    // The loadingMore check ties a reply to the request that set it, since updateSearchPageLocked
    // and finishLoadMoreFailure both clear the flag.
    private fun isCurrentLoadMoreLocked(source: SearchPagingSource): Boolean =
        activePagingSource === source &&
            source.loadingMore &&
            isCurrentSearch(source.generation)

    // Only turns Loading into Error, so a late failure never replaces content already shown.
    private fun publishInitialError(generation: Int) {
        if (isCurrentSearch(generation) && mutableResultState.value is MinutesSearchResultState.Loading) {
            mutableResultState.value = MinutesSearchResultState.Error
        }
    }

    // Clears loadingMore so loadMore can try again. Error is shown only when nothing has loaded
    // and the state is still Loading, which means the failure came while skipping empty filtered
    // batches.
    private fun finishLoadMoreFailure(source: SearchPagingSource) {
        val shouldPublish = synchronized(pagingLock) {
            if (activePagingSource !== source || !isCurrentSearch(source.generation)) return
            source.loadingMore = false
            loadedItems.isEmpty() && mutableResultState.value is MinutesSearchResultState.Loading
        }
        if (shouldPublish) {
            mutableResultState.value = MinutesSearchResultState.Error
        }
    }

    // 当前批次过滤后无命中时继续消费 hasMore，直到拿到首批结果或页面耗尽。
    private fun publishOrContinue(source: SearchPagingSource) {
        // The check is made under the lock; loadNextPage is called after the lock is released,
        // since it takes the lock itself.
        val shouldLoadMore = synchronized(pagingLock) {
            activePagingSource === source && loadedItems.isEmpty() && source.hasMore
        }
        if (shouldLoadMore) {
            loadNextPage()
        } else {
            publishPagingContent(source)
        }
    }

    private fun publishPagingContent(source: SearchPagingSource) {
        // The snapshot is built under the lock and posted outside it; a stale source publishes
        // nothing.
        val content = synchronized(pagingLock) {
            if (activePagingSource !== source || !isCurrentSearch(source.generation)) return
            MinutesSearchResultState.Content(
                items = reconcileResultItemsLocked(),
                keyword = source.keyword,
                hasMore = source.hasMore,
            )
        }
        mutableResultState.value = content
    }

    // Must hold pagingLock. More pages exist only if the page claims more, and its offset is
    // non-blank, differs from the requested one and was not seen before. Example: base offset ""
    // yields "10", so hasMore is true; a request at "10" that returns "10" sets it false.
    // nextOffset becomes null when paging ends.
    private fun updateSearchPageLocked(
        source: SearchPagingSource,
        page: MinutesSearchPage,
        query: MinutesSearchQuery,
    ) {
        val nextOffset = page.nextOffset
        source.hasMore = page.hasMore &&
            !nextOffset.isNullOrBlank() &&
            nextOffset != query.offset &&
            source.visitedOffsets.add(nextOffset)
        source.nextOffset = nextOffset.takeIf { source.hasMore }
        source.loadingMore = false
    }

    private fun defaultFilters(): List<MinutesHomeListSelection> =
        listOf(
            MinutesHomeListSelection.AllRecordings,
            MinutesHomeListSelection.Favorites,
        )

    // 分页过程中按本次搜索确定的筛选条件和标签集合过滤。
    private class SearchPagingSource(
        val keyword: String,
        val generation: Int,
        val service: MinutesSearchService,
        val baseQuery: MinutesSearchQuery,
        private val selection: MinutesHomeListSelection,
        private val memberKeys: Set<String>,
    ) {
        var nextOffset: String? = null
        var hasMore = false
        var loadingMore = false
        // Seeded with the base offset, so a reply pointing back to the first page ends paging.
        val visitedOffsets = linkedSetOf(baseQuery.offset)

        fun includes(item: PortalTaskModel): Boolean = when (selection) {
            MinutesHomeListSelection.AllRecordings -> true
            // A null collected flag counts as not a favorite.
            MinutesHomeListSelection.Favorites -> item.collected == true
            is MinutesHomeListSelection.Tag -> item.uuid in memberKeys
        }
    }

    // Ties a search reply to the source and exact query that issued it.
    private data class SearchLoadMoreRequest(
        val source: SearchPagingSource,
        val query: MinutesSearchQuery,
    )

    // Records which MinutesItem instance and which refresh count a portal reload was started for.
    private data class PortalTaskRefreshRequest(
        val minutesItem: MinutesItem,
        val generation: Int,
    )

    private companion object {
        /**
         * Used only for the error raised locally when the tag service is missing.
         */
        const val LOCAL_ERROR_CODE = "-1"
        const val TAG_SERVICE_UNAVAILABLE_MESSAGE = "minutes tag service is unavailable"
    }
}
