/*
 * Loads audio memos from a list provider, keeps the raw result under a lock, sorts it locally by
 * creation time and publishes the list, load state, refresh flag and edit results as LiveData.
 * Loads, updates and deletes each take a number from their own atomic counter, and each callback
 * drops its result when that counter has moved on or the model is cleared, so only the latest
 * request of each kind is reported. startObserving registers a change listener on the service that
 * triggers background reloads, and stopObserving removes it. Background reloads drive LOADING,
 * CONTENT and ERROR states, while user refreshes keep the shown list and report failures through
 * refreshFailure.
 */
package com.obtaren.qwnote.saas.audiomemo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obtaren.qwnote.dinger.audiomemo.AudioMemoChangeListener
import com.obtaren.qwnote.dinger.audiomemo.AudioMemoDeleteCallback
import com.obtaren.qwnote.dinger.audiomemo.AudioMemoItem
import com.obtaren.qwnote.dinger.audiomemo.AudioMemoListCallback
import com.obtaren.qwnote.dinger.audiomemo.AudioMemoListProvider
import com.obtaren.qwnote.dinger.audiomemo.AudioMemoService
import com.obtaren.qwnote.dinger.audiomemo.AudioMemoUpdateCallback
import com.obtaren.qwnote.saas.QNSaaS
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Exposes the audio memo list and its edit operations as LiveData.
 */
class AudioMemoListViewModel(
    private val listProvider: () -> AudioMemoListProvider? = { QNSaaS.audioMemoListProvider },
    private val serviceProvider: () -> AudioMemoService? = { QNSaaS.audioMemos },
    private val filterPreference: AudioMemoListFilterPreference = PersistedAudioMemoListFilterPreference.INSTANCE
) : ViewModel() {

    // Starts as IDLE, and startObserving treats IDLE as the sign that no load has run yet.
    private val mutableLoadState = MutableLiveData(AudioMemoListLoadState.IDLE)
    private val mutableItems = MutableLiveData<List<AudioMemoItem>>(emptyList())
    // The sort order is not persisted, so each new instance starts with OLDEST_FIRST here and in
    // selectedSortOrder.
    private val mutableSortOrder = MutableLiveData(AudioMemoSortOrder.OLDEST_FIRST)
    // The filter is read from the preference once, when the view model is built.
    private val mutableExcludeEmptyItems =
        MutableLiveData(filterPreference.excludeEmptyItems())
    private val mutableRefreshing = MutableLiveData(false)
    private val mutableRefreshFailure = MutableLiveData<AudioMemoRefreshFailure?>()
    private val mutableDeleteResult = MutableLiveData<AudioMemoDeleteResult?>()
    private val mutableUpdateResult = MutableLiveData<AudioMemoUpdateResult?>()
    // Each load takes the next value and its callback compares it again on arrival, so if load 3
    // answers after load 4 has started, 3 != 4 and the answer is dropped.
    private val requestGeneration = AtomicInteger(0)
    private val deleteGeneration = AtomicInteger(0)
    private val updateGeneration = AtomicInteger(0)
    // Set only by refreshByUser, and cleared when a load ends, when no provider exists, when a
    // background load starts, or in onCleared.
    private val manualRefreshInFlight = AtomicBoolean(false)
    // True while a background load has posted LOADING and no load has posted a final state yet.
    private val loadingShown = AtomicBoolean(false)
    // Guards sourceItems and the sort that reads it, because load callbacks write the list while
    // setSortOrder sorts it.
    private val dataLock = Any()
    private var sourceItems: List<AudioMemoItem> = emptyList()
    private var selectedSortOrder = AudioMemoSortOrder.OLDEST_FIRST
    // Copies the filter out of the LiveData so load can read a plain field when it builds the
    // query.
    private var selectedExcludeEmptyItems =
        mutableExcludeEmptyItems.value == true
    private var observing = false
    // Holds the instance the listener was added to, so stopObserving removes it from that same
    // service even if serviceProvider later returns another one.
    private var observedService: AudioMemoService? = null
    private var cleared = false
    // Checks the flags on every change, so a change reported after stopObserving or onCleared
    // starts no load.
    private val changeListener = AudioMemoChangeListener {
        if (observing && !cleared) {
            reload()
        }
    }

    // Read-only views of the mutable holders, so only this class can publish values.
    val loadState: LiveData<AudioMemoListLoadState> = mutableLoadState
    val items: LiveData<List<AudioMemoItem>> = mutableItems
    val sortOrder: LiveData<AudioMemoSortOrder> = mutableSortOrder
    val excludeEmptyItems: LiveData<Boolean> = mutableExcludeEmptyItems
    val refreshing: LiveData<Boolean> = mutableRefreshing
    val refreshFailure: LiveData<AudioMemoRefreshFailure?> = mutableRefreshFailure
    val deleteResult: LiveData<AudioMemoDeleteResult?> = mutableDeleteResult
    val updateResult: LiveData<AudioMemoUpdateResult?> = mutableUpdateResult

    fun reload() {
        load(initiatedByUser = false)
    }

    fun refreshByUser() {
        // Ignore the request while a manual refresh is already in flight.
        if (!manualRefreshInFlight.compareAndSet(false, true)) return
        load(initiatedByUser = true)
    }

    fun startObserving() {
        if (!observing) {
            observing = true
            // If no service is available, observing is still set but no listener is added, and
            // this branch does not run again until stopObserving.
            observedService = serviceProvider()
            observedService?.addChangeListener(changeListener)
        }

        // Load initially only if nothing has been loaded yet.
        if (mutableLoadState.value == AudioMemoListLoadState.IDLE) {
            reload()
        }
    }

    fun stopObserving() {
        if (!observing) return

        observing = false
        observedService?.removeChangeListener(changeListener)
        observedService = null
    }

    override fun onCleared() {
        cleared = true
        // Raising all three counters makes every pending callback see a mismatch and return
        // without posting.
        requestGeneration.incrementAndGet()
        deleteGeneration.incrementAndGet()
        updateGeneration.incrementAndGet()
        manualRefreshInFlight.set(false)
        stopObserving()
        super.onCleared()
    }

    fun setExcludeEmptyItems(value: Boolean) {
        // Repeating the current value returns early, so the preference is not written and no
        // reload starts.
        if (selectedExcludeEmptyItems == value) return
        selectedExcludeEmptyItems = value
        mutableExcludeEmptyItems.value = value
        filterPreference.setExcludeEmptyItems(value)
        // The filter is a query parameter of the provider, so the list is loaded again.
        reload()
    }

    fun setSortOrder(value: AudioMemoSortOrder) {
        if (selectedSortOrder == value) return
        selectedSortOrder = value
        mutableSortOrder.value = value
        // Sorting is applied to the stored items without querying the provider again. The list is
        // posted so it stays ordered after any list already posted by a load callback.
        mutableItems.postValue(synchronized(dataLock) { sortedItemsLocked() })
    }

    fun updateAudioMemo(id: String, text: String) {
        // Calling this twice gives 1 and then 2, so a late answer for the first call fails the
        // check against 2 and is ignored.
        val generation = updateGeneration.incrementAndGet()
        val currentService = serviceProvider()
        if (currentService == null) {
            // setValue is used here rather than postValue, so this path must run on the main
            // thread.
            mutableUpdateResult.value = AudioMemoUpdateResult(
                generation,
                false
            )
            return
        }
        currentService.updateAudioMemo(id, text, object : AudioMemoUpdateCallback {
            override fun onSuccess(audioMemo: AudioMemoItem) {
                if (generation != updateGeneration.get() || cleared) {
                    return
                }
                mutableUpdateResult.postValue(
                    AudioMemoUpdateResult(
                        generation,
                        true
                    )
                )
                // While observing, the change listener triggers the reload.
                if (!observing) {
                    reload()
                }
            }

            override fun onFailure(code: String, message: String) {
                if (generation != updateGeneration.get() || cleared) {
                    return
                }
                mutableUpdateResult.postValue(
                    AudioMemoUpdateResult(
                        generation,
                        false
                    )
                )
            }
        })
    }

    fun deleteAudioMemos(ids: List<String>) {
        // Uses its own counter, so a pending update does not stop a delete result from being
        // reported, and the reverse.
        val generation = deleteGeneration.incrementAndGet()
        val currentService = serviceProvider()
        if (currentService == null) {
            mutableDeleteResult.value = AudioMemoDeleteResult(
                generation,
                false
            )
            return
        }
        currentService.deleteAudioMemos(ids, object : AudioMemoDeleteCallback {
            override fun onSuccess(deletedCount: Int) {
                if (generation != deleteGeneration.get() || cleared) {
                    return
                }
                mutableDeleteResult.postValue(
                    AudioMemoDeleteResult(
                        generation,
                        true
                    )
                )
                // While observing, the change listener triggers the reload.
                if (!observing) {
                    // Same reason as for an update: without the change listener the list is
                    // reloaded directly.
                    reload()
                }
            }

            override fun onFailure(code: String, message: String) {
                if (generation != deleteGeneration.get() || cleared) {
                    return
                }
                mutableDeleteResult.postValue(
                    AudioMemoDeleteResult(
                        generation,
                        false
                    )
                )
            }
        })
    }

    private fun load(initiatedByUser: Boolean) {
        val generation = requestGeneration.incrementAndGet()
        // A background load posts false here, which hides the indicator of any user refresh it
        // supersedes.
        mutableRefreshing.postValue(initiatedByUser)
        if (!initiatedByUser) {
            // A non-user load resets the manual refresh guard and shows the loading state.
            manualRefreshInFlight.set(false)
            // A user refresh leaves this flag as it is, so if it supersedes a background load that
            // showed LOADING, its failure can still replace LOADING with ERROR.
            loadingShown.set(true)
            mutableLoadState.postValue(AudioMemoListLoadState.LOADING)
        }

        val requestId = generation
        val currentProvider = listProvider()
        if (currentProvider == null) {
            manualRefreshInFlight.set(false)
            mutableRefreshing.postValue(false)
            // A failed user refresh keeps the current list and only reports the failure; a loading
            // state left by a superseded load becomes an error. A background load instead shows
            // an empty list as content.
            if (initiatedByUser) {
                if (loadingShown.getAndSet(false)) {
                    mutableLoadState.postValue(AudioMemoListLoadState.ERROR)
                }
                mutableRefreshFailure.postValue(
                    AudioMemoRefreshFailure(
                        requestId = requestId,
                        error = IllegalStateException("audio memo list provider is unavailable")
                    )
                )
                return
            }
            val emptyItems = emptyList<AudioMemoItem>()
            // Clearing the stored items means a later sort change cannot bring back items from an
            // earlier load.
            synchronized(dataLock) { sourceItems = emptyItems }
            mutableItems.postValue(emptyItems)
            loadingShown.set(false)
            mutableLoadState.postValue(AudioMemoListLoadState.CONTENT)
            return
        }

        // The filter is read when the request starts, so changing it during a load triggers a
        // newer load instead of altering this one.
        currentProvider.loadAudioMemos(
            LIST_PAGE_SIZE,
            selectedExcludeEmptyItems,
            object : AudioMemoListCallback {
                override fun onSuccess(items: List<AudioMemoItem>) {
                    // The same check as in onFailure, so only the newest load may change the list
                    // or states.
                    if (requestId != requestGeneration.get() || cleared) return
                    val displayed = synchronized(dataLock) {
                        // toList keeps a separate list, so later changes to the provider's list do
                        // not alter what is sorted here.
                        sourceItems = items.toList()
                        sortedItemsLocked()
                    }
                    mutableItems.postValue(displayed)
                    // The flag is cleared before CONTENT is posted, so a later user refresh
                    // failure does not turn this content into ERROR.
                    loadingShown.set(false)
                    mutableLoadState.postValue(AudioMemoListLoadState.CONTENT)
                    manualRefreshInFlight.set(false)
                    mutableRefreshing.postValue(false)
                }

                override fun onFailure(error: Throwable) {
                    if (requestId != requestGeneration.get() || cleared) return
                    manualRefreshInFlight.set(false)
                    mutableRefreshing.postValue(false)
                    // A user refresh that fails leaves the shown list and state as they are unless
                    // LOADING is still on screen.
                    if (initiatedByUser) {
                        if (loadingShown.getAndSet(false)) {
                            mutableLoadState.postValue(AudioMemoListLoadState.ERROR)
                        }
                        mutableRefreshFailure.postValue(
                            AudioMemoRefreshFailure(
                                requestId = requestId,
                                error = error
                            )
                        )
                    } else {
                        loadingShown.set(false)
                        mutableLoadState.postValue(AudioMemoListLoadState.ERROR)
                    }
                }
            }
        )
    }

    // The Locked suffix means callers must hold dataLock. Both sorts are stable, so two memos with
    // the same createdAtMs keep the order the provider returned them in.
    private fun sortedItemsLocked(): List<AudioMemoItem> = when (selectedSortOrder) {
        AudioMemoSortOrder.NEWEST_FIRST -> sourceItems.sortedByDescending { it.createdAtMs }
        AudioMemoSortOrder.OLDEST_FIRST -> sourceItems.sortedBy { it.createdAtMs }
    }

    private companion object {
        /** Number of items requested from the list provider. */
        const val LIST_PAGE_SIZE = 50
    }
}
