/*
 * Drives a home screen's minutes list and audio memo preview, turning service callbacks into
 * LiveData states and one-shot events. Minutes loading starts with a cached page, then a network
 * reload; load-more is possible only after a page has set the stored service, query and next
 * offset. Every asynchronous callback checks a generation counter, and for minutes also the stored
 * service and query under minutesPagingLock, so a response that a newer request has superseded is
 * dropped. Item-update notifications fetch a fresh portal task for one loaded item, and export
 * requests fetch one for the screen to consume. startObserving and stopObserving bracket the audio
 * memo listener, and onCleared invalidates every pending request and unregisters the observers.
 */
package com.obtaren.qwnote.saas.home

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obtaren.qwnote.base.api.QNRuntime
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.dinger.audiomemo.AudioMemoChangeListener
import com.obtaren.qwnote.dinger.audiomemo.AudioMemoItem
import com.obtaren.qwnote.dinger.audiomemo.AudioMemoListCallback
import com.obtaren.qwnote.dinger.audiomemo.AudioMemoListProvider
import com.obtaren.qwnote.dinger.audiomemo.AudioMemoService
import com.obtaren.qwnote.dinger.minutes.DingerMinutesListService
import com.obtaren.qwnote.paas.MinutesItemObserver
import com.obtaren.qwnote.paas.MinutesListObserver
import com.obtaren.qwnote.paas.QNPaaS
import com.obtaren.qwnote.paas.detail.data.RpcMinutesDetailGateway
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel
import com.obtaren.qwnote.paas.home.model.MinutesListPage
import com.obtaren.qwnote.paas.home.model.MinutesListQuery
import com.obtaren.qwnote.paas.model.MinutesItem
import com.obtaren.qwnote.saas.QNSaaS
import com.obtaren.qwnote.saas.audiomemo.AudioMemoListFilterPreference
import com.obtaren.qwnote.saas.audiomemo.PersistedAudioMemoListFilterPreference
import java.util.concurrent.atomic.AtomicInteger

/**
 * Every dependency is a lambda or interface taken at call time, so each load asks
 * listMinutesProvider or audioMemoListProvider again and a service that was null earlier can be
 * picked up by a later reload.
 */
class MinutesListViewModel(
    private val listMinutesProvider: () -> DingerMinutesListService? = { QNSaaS.listMinutes },
    private val audioMemoListProvider: () -> AudioMemoListProvider? = { QNSaaS.audioMemoListProvider },
    private val audioMemoServiceProvider: () -> AudioMemoService? = { QNSaaS.audioMemos },
    private val audioMemoFilterPreference: AudioMemoListFilterPreference = PersistedAudioMemoListFilterPreference.INSTANCE,
    private val portalTaskLoader: (String, QNCallback<PortalTaskModel>) -> Unit = { taskUuid, callback ->
        RpcMinutesDetailGateway().loadPortalTask(taskUuid, callback)
    },
) : ViewModel() {
    // Every write to these goes through LiveData.value, which Android allows only on the main
    // thread.
    private val mutableMinutesList = MutableLiveData<MinutesListLoadState>(MinutesListLoadState.Idle)
    private val mutableMinutesListRefreshing = MutableLiveData(false)
    // Each failure or export result is published as a new ConsumableHomeValue, so repeating the
    // same error still emits a new object.
    private val mutableMinutesListRefreshFailure = MutableLiveData<ConsumableHomeValue<QNError>>()
    private val mutableMinutesListLoadingMore = MutableLiveData(false)
    private val mutableMinutesListLoadMoreFailure = MutableLiveData<ConsumableHomeValue<QNError>>()
    private val mutableMinutesExportPortalTask = MutableLiveData<ConsumableHomeValue<PortalTaskModel>>()
    private val mutableMinutesExportFailure = MutableLiveData<ConsumableHomeValue<QNError>>()
    private val mutableAudioMemoList = MutableLiveData<AudioMemoLoadState>(AudioMemoLoadState.Idle)

    val minutesList: LiveData<MinutesListLoadState> = mutableMinutesList
    val minutesListRefreshing: LiveData<Boolean> = mutableMinutesListRefreshing
    val minutesListRefreshFailure: LiveData<ConsumableHomeValue<QNError>> = mutableMinutesListRefreshFailure
    val minutesListLoadingMore: LiveData<Boolean> = mutableMinutesListLoadingMore
    val minutesListLoadMoreFailure: LiveData<ConsumableHomeValue<QNError>> = mutableMinutesListLoadMoreFailure
    val minutesExportPortalTask: LiveData<ConsumableHomeValue<PortalTaskModel>> = mutableMinutesExportPortalTask
    val minutesExportFailure: LiveData<ConsumableHomeValue<QNError>> = mutableMinutesExportFailure
    val audioMemoList: LiveData<AudioMemoLoadState> = mutableAudioMemoList

    // Volatile because audioMemoChangeListener reads it, and that listener may be called on a
    // thread other than the one running startObserving.
    @Volatile
    private var observing = false
    private var observedAudioMemoService: AudioMemoService? = null
    // Stays zero until the first minutes load starts; ensureMinutesLoaded and selectTab use that
    // zero to choose the cache-first path. Every initial or full reload increments it, and an
    // older response fails isCurrentReloadRequestLocked.
    private val minutesReloadGeneration = AtomicInteger()
    // Incremented on every paging reset and every published first page, so a load-more request
    // that captured an older value is ignored when it answers.
    private val minutesPageGeneration = AtomicInteger()
    // Incremented on each audio memo reload and on stopObserving; a callback carrying an older
    // value publishes nothing.
    private val audioMemoRequestGeneration = AtomicInteger()
    // Only the latest export request may publish, because each call and onCleared increment it.
    private val minutesExportGeneration = AtomicInteger()
    // Guards the paging fields below, loadedMinutesItems and minutesItemRefreshGenerations, which
    // are read and written from service callbacks as well as from public calls.
    private val minutesPagingLock = Any()
    private var minutesListService: DingerMinutesListService? = null
    private var minutesListQuery: MinutesListQuery? = null
    private var selectedTabId: String? = null
    private var minutesNextOffset: String? = null
    private var minutesHasMore = false
    private var minutesLoadingMore = false
    private var loadedMinutesItems: List<MinutesItem> = emptyList()
    // Maps a task uuid to how many refreshes have started for it, so only the newest refresh
    // result for an item is applied; pruned to loaded items by retainPortalTaskRefreshesLocked.
    private val minutesItemRefreshGenerations = LinkedHashMap<String, Int>()
    // Both observers are registered in init and removed in onCleared.
    private val minutesListObserver = MinutesListObserver { reloadMinutesFromSourceChange() }
    private val minutesItemObserver = MinutesItemObserver(::onMinutesItemUpdated)
    // Change events arriving after stopObserving are ignored by the observing check.
    private val audioMemoChangeListener = AudioMemoChangeListener {
        if (observing) {
            reloadAudioMemos()
        }
    }

    @Volatile
    private var cleared = false

    init {
        QNPaaS.addMinutesListObserver(minutesListObserver)
        QNPaaS.addMinutesItemObserver(minutesItemObserver)
    }

    // Safe to call repeatedly: once any load has incremented minutesReloadGeneration, later calls
    // do nothing.
    fun ensureMinutesLoaded() {
        if (minutesReloadGeneration.get() == 0) {
            loadInitialCache()
        }
    }

    // Blank or whitespace ids become null, which activeMinutesQuery maps to "noLimit"; for example
    // " " after null is a no-op. A real change either starts the cache-first load, if nothing has
    // loaded yet, or clears the list and reloads.
    fun selectTab(tabId: String?) {
        val nextTabId = tabId?.trim()?.takeIf(String::isNotEmpty)
        if (selectedTabId == nextTabId) {
            return
        }
        selectedTabId = nextTabId
        if (minutesReloadGeneration.get() == 0) {
            loadInitialCache()
        } else {
            reloadMinutes(preserveContent = false)
        }
    }

    // Only tab-filtered lists are reloaded here; the reload keeps current items visible and does
    // not raise the refresh indicator.
    fun refreshFilteredMinutesAfterDetailReturn() {
        if (selectedTabId == null) {
            return
        }
        reloadMinutes(preserveContent = true, manual = false)
    }

    // Keeps the current list on screen only if it is already Content; from Loading or Error it
    // shows Loading again.
    fun refreshMinutesAfterAppForeground() {
        reloadMinutes(preserveContent = mutableMinutesList.value is MinutesListLoadState.Content, manual = false)
    }

    // A second pull while a manual refresh is running is dropped. Manual reloads show the
    // refreshing flag and report failures as a refresh-failure event instead of an Error state.
    fun refreshMinutesByUser() {
        if (mutableMinutesListRefreshing.value == true) {
            return
        }
        reloadMinutes(preserveContent = true, manual = true)
    }

    // Under the lock, captures the service, a copy of the query at the next offset and the current
    // page generation, or returns if any is missing, a load is already running or no more pages
    // exist. On success, items are merged by uuid: loaded [a, b] plus page [b2, c] gives [a, b2,
    // c], because replacing a key in a LinkedHashMap keeps its first position.
    fun loadMoreMinutes() {
        val request = synchronized(minutesPagingLock) {
            val service = minutesListService ?: return
            val query = minutesListQuery ?: return
            val offset = minutesNextOffset ?: return
            if (minutesLoadingMore || !minutesHasMore) {
                return
            }
            minutesLoadingMore = true
            MinutesLoadMoreRequest(
                service = service,
                query = query.copy(
                    offset = offset,
                ),
                generation = minutesPageGeneration.get(),
            )
        }
        // Set outside the lock because it is a LiveData write; the paging flag was already set
        // inside.
        mutableMinutesListLoadingMore.value = true
        val service = request.service
        service.loadPage(request.query, object : QNCallback<MinutesListPage> {
            override fun onSuccess(page: MinutesListPage) {
                val content = synchronized(minutesPagingLock) {
                    // A reset, a new first page or a different service or query since the request
                    // started makes this false, so stale pages are discarded.
                    if (!isCurrentLoadMoreRequestLocked(request)) {
                        return
                    }
                    val mergedByUuid = LinkedHashMap<String, MinutesItem>()
                    (loadedMinutesItems + page.items).forEach { item ->
                        mergedByUuid[item.uuid] = item
                    }
                    loadedMinutesItems = mergedByUuid.values.toList()
                    retainPortalTaskRefreshesLocked()
                    updateNextPageLocked(page, request.query)
                    MinutesListLoadState.Content(
                        items = loadedMinutesItems,
                        hasMore = minutesHasMore,
                    )
                }
                mutableMinutesList.value = content
                mutableMinutesListLoadingMore.value = false
            }

            // Only the still-current request clears the loading flag and emits a failure; a stale
            // failure changes nothing.
            override fun onException(error: QNError) {
                val shouldPublish = synchronized(minutesPagingLock) {
                    val current = isCurrentLoadMoreRequestLocked(request)
                    if (current) {
                        minutesLoadingMore = false
                    }
                    current
                }
                if (shouldPublish) {
                    mutableMinutesListLoadingMore.value = false
                    mutableMinutesListLoadMoreFailure.value = ConsumableHomeValue(error)
                }
            }
        })
    }

    // A content-preserving reload is skipped while a refresh is showing; all reloads from here are
    // non-manual.
    fun reloadMinutes(preserveContent: Boolean = false) {
        if (preserveContent && mutableMinutesListRefreshing.value == true) {
            return
        }
        reloadMinutes(preserveContent, manual = false)
    }

    // The generation is incremented before the blank check, so even a rejected uuid cancels the
    // result of any earlier export request.
    fun loadLatestPortalTaskForExport(taskUuid: String) {
        val generation = minutesExportGeneration.incrementAndGet()
        if (taskUuid.isBlank()) {
            mutableMinutesExportFailure.value =
                ConsumableHomeValue(QNError(LOCAL_ERROR_CODE, "taskUuid is empty"))
            return
        }
        portalTaskLoader.invoke(taskUuid, object : QNCallback<PortalTaskModel> {
            override fun onSuccess(model: PortalTaskModel) {
                if (cleared || generation != minutesExportGeneration.get()) {
                    return
                }
                mutableMinutesExportPortalTask.value = ConsumableHomeValue(model)
            }

            override fun onException(error: QNError) {
                if (cleared || generation != minutesExportGeneration.get()) {
                    return
                }
                mutableMinutesExportFailure.value = ConsumableHomeValue(error)
            }
        })
    }

    // The service instance is kept so that stopObserving removes the listener from the same
    // object, even if audioMemoServiceProvider later returns another one.
    fun startObserving() {
        if (observing) {
            return
        }
        observing = true
        val service = audioMemoServiceProvider.invoke()
        service?.addChangeListener(audioMemoChangeListener)
        observedAudioMemoService = service
        reloadAudioMemos()
    }

    // Incrementing the generation drops any audio memo response still in flight.
    fun stopObserving() {
        if (!observing) {
            return
        }
        observing = false
        audioMemoRequestGeneration.incrementAndGet()
        observedAudioMemoService?.removeChangeListener(audioMemoChangeListener)
        observedAudioMemoService = null
    }

    // Setting cleared and incrementing the generations makes every pending callback fail its
    // check; the paging state and the stored service and query are reset so later observer events
    // return early.
    override fun onCleared() {
        cleared = true
        minutesReloadGeneration.incrementAndGet()
        minutesExportGeneration.incrementAndGet()
        resetMinutesPaging()
        minutesListService = null
        minutesListQuery = null
        QNPaaS.removeMinutesListObserver(minutesListObserver)
        QNPaaS.removeMinutesItemObserver(minutesItemObserver)
        stopObserving()
        super.onCleared()
    }

    // Shows Loading, publishes the cached page if one exists, then always starts a network reload.
    // A cached page makes that reload keep the cached items visible; no cache or a cache error
    // reloads with a Loading state. A missing service goes straight to Error.
    private fun loadInitialCache() {
        val generation = minutesReloadGeneration.incrementAndGet()
        mutableMinutesList.value = MinutesListLoadState.Loading
        val service = listMinutesProvider.invoke()
        if (service == null) {
            mutableMinutesList.value = MinutesListLoadState.Error
            return
        }
        val query = activeMinutesQuery()
        synchronized(minutesPagingLock) {
            minutesListService = service
            minutesListQuery = query
        }
        // The cache answers on its own thread; its result is taken on the main thread.
        val mainThread = Handler(Looper.getMainLooper())
        service.loadCachedPage(query, object : QNCallback<MinutesListPage> {
            override fun onSuccess(page: MinutesListPage?) {
                mainThread.post {
                    // A tab change, a newer reload or onCleared between the request and this post
                    // makes the cached answer stale.
                    if (!synchronized(minutesPagingLock) { isCurrentReloadRequestLocked(service, query, generation) }) {
                        return@post
                    }
                    if (page != null) {
                        publishMinutesPage(service, query, generation, page)
                    }
                    reloadMinutes(preserveContent = page != null)
                }
            }

            override fun onException(error: QNError) {
                mainThread.post {
                    if (!synchronized(minutesPagingLock) { isCurrentReloadRequestLocked(service, query, generation) }) {
                        return@post
                    }
                    reloadMinutes(preserveContent = false)
                }
            }
        })
    }

    // Resets paging before incrementing the generation, so both in-flight load-more and older
    // reload or cache callbacks become stale before the new request starts.
    private fun reloadMinutes(preserveContent: Boolean, manual: Boolean) {
        resetMinutesPaging(preserveContent = preserveContent)
        val generation = minutesReloadGeneration.incrementAndGet()
        mutableMinutesListRefreshing.value = manual
        if (!preserveContent) {
            mutableMinutesList.value = MinutesListLoadState.Loading
        }
        val service = listMinutesProvider.invoke()
        // Clearing the stored service and query makes loadMoreMinutes and source-change reloads
        // return early until a service is available again.
        if (service == null) {
            synchronized(minutesPagingLock) {
                minutesListService = null
                minutesListQuery = null
            }
            mutableMinutesListRefreshing.value = false
            if (manual) {
                mutableMinutesListRefreshFailure.value =
                    ConsumableHomeValue(QNError(LOCAL_ERROR_CODE, "minutes list service is unavailable"))
            } else if (!preserveContent) {
                mutableMinutesList.value = MinutesListLoadState.Error
            }
            return
        }
        // The stored query always has offset "0" and localCursor 0, which is the form
        // isCurrentLoadMoreRequestLocked rebuilds from a load-more query to compare against it.
        val query = activeMinutesQuery().copy(localCursor = 0L, offset = "0")
        synchronized(minutesPagingLock) {
            minutesListService = service
            minutesListQuery = query
        }
        service.loadPage(query, object : QNCallback<MinutesListPage> {
            override fun onSuccess(page: MinutesListPage) {
                publishMinutesPage(service, query, generation, page)
            }

            // A manual failure ends the spinner and emits an event; a non-manual failure shows
            // Error only when the current list is not Content and was not meant to be kept;
            // otherwise it is silent.
            override fun onException(error: QNError) {
                synchronized(minutesPagingLock) {
                    if (!isCurrentReloadRequestLocked(service, query, generation)) {
                        return
                    }
                    minutesLoadingMore = false
                }
                if (manual) {
                    mutableMinutesListRefreshing.value = false
                    mutableMinutesListRefreshFailure.value = ConsumableHomeValue(error)
                    return
                }
                if (!preserveContent && mutableMinutesList.value !is MinutesListLoadState.Content) {
                    mutableMinutesList.value = MinutesListLoadState.Error
                }
            }
        })
    }

    // Replaces the loaded items with the first page instead of merging, and increments the page
    // generation so any load-more captured before this page is ignored.
    private fun publishMinutesPage(
        service: DingerMinutesListService,
        query: MinutesListQuery,
        generation: Int,
        page: MinutesListPage,
    ) {
        val content = synchronized(minutesPagingLock) {
            if (!isCurrentReloadRequestLocked(service, query, generation)) {
                return
            }
            minutesPageGeneration.incrementAndGet()
            loadedMinutesItems = page.items
            retainPortalTaskRefreshesLocked()
            updateNextPageLocked(page, query)
            MinutesListLoadState.Content(
                items = loadedMinutesItems,
                hasMore = minutesHasMore,
            )
        }
        mutableMinutesList.value = content
        mutableMinutesListRefreshing.value = false
    }

    // Returns when no query is stored (nothing loaded yet, service unavailable or cleared);
    // otherwise keeps the list visible during the reload if it has items.
    private fun reloadMinutesFromSourceChange() {
        val preserveContent = synchronized(minutesPagingLock) {
            if (minutesListQuery == null) {
                return
            }
            loadedMinutesItems.isNotEmpty()
        }
        reloadMinutes(preserveContent = preserveContent)
    }

    // Must be called under minutesPagingLock. The service is compared by identity and the query by
    // equality, so a new service instance invalidates older requests even with an equal query.
    private fun isCurrentReloadRequestLocked(
        service: DingerMinutesListService,
        query: MinutesListQuery,
        generation: Int,
    ): Boolean {
        return !cleared && generation == minutesReloadGeneration.get() &&
            service === minutesListService && query == minutesListQuery
    }

    // With preserveContent the loaded items and their refresh counters stay, so the list remains
    // valid while a new first page loads; the offset, has-more and loading flags are always reset.
    private fun resetMinutesPaging(preserveContent: Boolean = false) {
        synchronized(minutesPagingLock) {
            minutesPageGeneration.incrementAndGet()
            minutesNextOffset = null
            minutesHasMore = false
            minutesLoadingMore = false
            if (!preserveContent) {
                loadedMinutesItems = emptyList()
                minutesItemRefreshGenerations.clear()
            }
        }
        mutableMinutesListLoadingMore.value = false
    }

    // The request's query is reset to offset "0" and cursor 0 so it can be compared against the
    // stored first-page query.
    private fun isCurrentLoadMoreRequestLocked(request: MinutesLoadMoreRequest): Boolean {
        return !cleared && minutesLoadingMore && request.generation == minutesPageGeneration.get() &&
            request.service === minutesListService &&
            request.query.copy(offset = "0", localCursor = 0L) == minutesListQuery
    }

    // Paging stops when the service repeats the requested offset: requested "20", hasMore true and
    // nextOffset "20" give minutesHasMore false and a null next offset, which prevents loading the
    // same page again.
    private fun updateNextPageLocked(
        page: MinutesListPage,
        requestedQuery: MinutesListQuery,
    ) {
        val nextOffset = page.nextOffset
        minutesHasMore = page.hasMore && nextOffset != requestedQuery.offset
        minutesNextOffset = nextOffset.takeIf { minutesHasMore }
        minutesLoadingMore = false
    }

    // Only items in the loaded list are refreshed. A per-uuid counter and an identity check on the
    // item ensure that the result is applied only if it is the newest request and the same item
    // object is still in the list, not one replaced by a reload or a merge.
    private fun onMinutesItemUpdated(taskUuid: String) {
        val request = synchronized(minutesPagingLock) {
            val item = loadedMinutesItems.firstOrNull { candidate -> candidate.uuid == taskUuid } ?: return
            val generation = (minutesItemRefreshGenerations[taskUuid] ?: 0) + 1
            minutesItemRefreshGenerations[taskUuid] = generation
            PortalTaskRefreshRequest(minutesItem = item, generation = generation)
        }
        portalTaskLoader.invoke(taskUuid, object : QNCallback<PortalTaskModel> {
            override fun onSuccess(model: PortalTaskModel) {
                val target = synchronized(minutesPagingLock) {
                    val item = loadedMinutesItems.firstOrNull { candidate -> candidate.uuid == taskUuid }
                    if (cleared || item == null || item !== request.minutesItem ||
                        minutesItemRefreshGenerations[taskUuid] != request.generation) {
                        null
                    } else {
                        item
                    }
                } ?: return
                // Writes the model into the service's cache, then calls update on the same item
                // instance that is still in the list.
                minutesListService?.updateCachedItem(model)
                target.update(model)
            }

            override fun onException(error: QNError) {
                // Failures are ignored.
            }
        })
    }

    // Must be called under the lock, each time loadedMinutesItems is replaced, so the counter map
    // holds no uuids that are no longer listed.
    private fun retainPortalTaskRefreshesLocked() {
        val activeTaskUuids = HashSet<String>()
        loadedMinutesItems.forEach { item ->
            activeTaskUuids.add(item.uuid)
        }
        minutesItemRefreshGenerations.keys.retainAll(activeTaskUuids)
    }

    // A null tab becomes "noLimit"; the second argument is always a list containing "hardware".
    private fun activeMinutesQuery(): MinutesListQuery = MinutesListQuery(
        selectedTabId ?: "noLimit",
        listOf("hardware"),
    )

    // For the QWEN_WORK_APP artifact, or when no provider exists, empty content is published
    // without a request. Loading is shown only from Idle, so existing memos stay visible during a
    // reload. Seven items are requested and six shown: seven returned shows six with hasMore true,
    // six returned gives hasMore false.
    private fun reloadAudioMemos() {
        if (QNRuntime.artifact == QNRuntime.Artifact.QWEN_WORK_APP) {
            mutableAudioMemoList.value = AudioMemoLoadState.Content(emptyList(), hasMore = false)
            return
        }
        val generation = audioMemoRequestGeneration.incrementAndGet()
        if (mutableAudioMemoList.value == AudioMemoLoadState.Idle) {
            mutableAudioMemoList.value = AudioMemoLoadState.Loading
        }
        val provider = audioMemoListProvider.invoke()
        if (provider == null) {
            mutableAudioMemoList.value = AudioMemoLoadState.Content(emptyList(), hasMore = false)
            return
        }
        provider.loadAudioMemos(
            HOME_AUDIO_MEMO_REQUEST_SIZE,
            audioMemoFilterPreference.excludeEmptyItems(),
            object : AudioMemoListCallback {
                override fun onSuccess(items: List<AudioMemoItem>) {
                    if (generation != audioMemoRequestGeneration.get() || cleared) {
                        return
                    }
                    mutableAudioMemoList.value = AudioMemoLoadState.Content(
                        items = items.take(HOME_AUDIO_MEMO_VISIBLE_COUNT),
                        hasMore = items.size > HOME_AUDIO_MEMO_VISIBLE_COUNT,
                    )
                }

                override fun onFailure(error: Throwable) {
                    if (generation != audioMemoRequestGeneration.get() || cleared) {
                        return
                    }
                    mutableAudioMemoList.value = AudioMemoLoadState.Error
                }
            },
        )
    }

    // The request size is one more than the visible count so that a full extra item signals
    // hasMore.
    private companion object {
        const val LOCAL_ERROR_CODE = "-1"
        const val HOME_AUDIO_MEMO_REQUEST_SIZE = 7
        const val HOME_AUDIO_MEMO_VISIBLE_COUNT = 6
    }

    // Snapshot taken under the lock when a load-more starts, compared with current state when the
    // page answers.
    data class MinutesLoadMoreRequest(
        val service: DingerMinutesListService,
        val query: MinutesListQuery,
        val generation: Int,
    )

    // The item instance and per-uuid counter value when a portal task refresh starts; both must
    // still match for the result to apply.
    data class PortalTaskRefreshRequest(
        val minutesItem: MinutesItem,
        val generation: Int,
    )
}
