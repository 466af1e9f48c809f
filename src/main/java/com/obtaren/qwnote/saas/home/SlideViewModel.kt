/*
 * Loads the home tag list and single-tag details from a tag service fetched through a provider,
 * and publishes the results through LiveData. One-shot events (an editor request, a removed tag
 * id, a load error) are wrapped in ConsumableHomeValue. List and detail loads each take a
 * generation number, so only the newest request of each kind can publish. Add, update and remove
 * all go through one gate that allows a single mutation at a time, and a successful mutation
 * reloads the list.
 */
package com.obtaren.qwnote.saas.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.tag.MinutesTagDetail
import com.obtaren.qwnote.paas.tag.MinutesTagDraft
import com.obtaren.qwnote.paas.tag.MinutesTagPage
import com.obtaren.qwnote.paas.tag.MinutesTagService
import com.obtaren.qwnote.saas.QNSaaS
import java.util.concurrent.atomic.AtomicInteger

/**
 * The provider is called again on every load and mutation, so a service that is null at that
 * moment produces a local error instead of a crash.
 */
internal class SlideViewModel(
    private val tagServiceProvider: () -> MinutesTagService? = { QNSaaS.minutesTags }
) : ViewModel() {
    private val mutableTags = MutableLiveData<List<SlideTag>>(emptyList())
    val tags: LiveData<List<SlideTag>> = mutableTags

    private val mutableEditorRequest = MutableLiveData<ConsumableHomeValue<SlideTag>?>()
    val editorRequest: LiveData<ConsumableHomeValue<SlideTag>?> = mutableEditorRequest

    private val mutableTagRemoved = MutableLiveData<ConsumableHomeValue<String>?>()
    val tagRemoved: LiveData<ConsumableHomeValue<String>?> = mutableTagRemoved

    private val mutableLoadError = MutableLiveData<ConsumableHomeValue<QNError>?>()
    val loadError: LiveData<ConsumableHomeValue<QNError>?> = mutableLoadError

    // Generation counters let responses of superseded requests be ignored.
    private val listLoadGeneration = AtomicInteger()
    private val detailLoadGeneration = AtomicInteger()

    // Set just before a mutation is handed to the service and cleared in both of its callbacks;
    // while it is true, other add, update or remove calls are rejected.
    @Volatile
    private var mutationInFlight = false

    // Holds the default of 20 until a loaded page replaces it with the page's own limit.
    @Volatile
    private var maxUserTagCount = DEFAULT_MAX_USER_TAG_COUNT

    // Only non-recommended tags count toward the limit: with 20 user tags and any number of
    // recommended tags, a limit of 20 gives false.
    fun canAddTag(): Boolean = tags.value.orEmpty().count { !it.recommended } < maxUserTagCount

    fun userTagLimit(): Int = maxUserTagCount

    fun loadTags() {
        // Example: two quick calls take generations 1 and 2, and when the first response arrives
        // it sees 2 ≠ 1 and is dropped.
        val generation = listLoadGeneration.incrementAndGet()
        val tagService = tagServiceProvider() ?: run {
            publishLoadError(
                QNError(
                    code = LOCAL_ERROR_CODE,
                    reason = TAG_SERVICE_UNAVAILABLE_MESSAGE
                )
            )
            return
        }
        tagService.loadHomeTags(object : QNCallback<MinutesTagPage> {
            override fun onSuccess(t: MinutesTagPage) {
                if (generation != listLoadGeneration.get()) {
                    return
                }
                // The limit is stored before the tags are set, so observers that call canAddTag
                // while handling the new list already see the page's limit.
                maxUserTagCount = t.maxUserTagCount
                // LiveData.setValue must run on the main thread, so this relies on the service
                // calling back there.
                mutableTags.value = t.tags.map {
                    SlideTag(it.id, it.displayName, it.recommended, it.editable)
                }
            }

            override fun onException(e: QNError) {
                if (generation != listLoadGeneration.get()) {
                    return
                }
                publishLoadError(e)
            }
        })
    }

    fun prepareTagForEdit(tag: SlideTag) {
        // Tags that cannot be edited are ignored, with no event or error.
        if (!tag.editable) {
            return
        }
        val generation = detailLoadGeneration.incrementAndGet()
        val tagService = tagServiceProvider() ?: run {
            publishLoadError(
                QNError(
                    code = LOCAL_ERROR_CODE,
                    reason = TAG_SERVICE_UNAVAILABLE_MESSAGE
                )
            )
            return
        }
        tagService.loadTag(tag.id, object : QNCallback<MinutesTagDetail> {
            override fun onSuccess(t: MinutesTagDetail) {
                if (generation != detailLoadGeneration.get()) {
                    return
                }
                // The copy keeps id, recommended and editable from the list entry and takes name,
                // description and autoMatch from the loaded detail.
                mutableEditorRequest.value = ConsumableHomeValue(
                    tag.copy(
                        name = t.displayName,
                        description = t.description,
                        autoMatch = t.autoMatch
                    )
                )
            }

            override fun onException(e: QNError) {
                if (generation != detailLoadGeneration.get()) {
                    return
                }
                publishLoadError(e)
            }
        })
    }

    fun addTag(
        name: String,
        autoMatch: Boolean,
        description: String = "",
        callback: QNCallback<Unit>
    ) {
        mutateTag(
            operation = { service, operationCallback ->
                service.addTag(
                    MinutesTagDraft(
                        displayName = name,
                        description = description,
                        autoMatch = autoMatch
                    ),
                    operationCallback
                )
            },
            callback = callback
        )
    }

    fun updateTag(
        tagId: String,
        name: String,
        autoMatch: Boolean,
        description: String,
        callback: QNCallback<Unit>
    ) {
        mutateTag(
            operation = { service, operationCallback ->
                service.updateTag(
                    tagId,
                    MinutesTagDraft(
                        displayName = name,
                        description = description,
                        autoMatch = autoMatch
                    ),
                    operationCallback
                )
            },
            callback = callback
        )
    }

    fun removeTag(
        tagId: String,
        callback: QNCallback<Unit>
    ) {
        mutateTag(
            operation = { service, operationCallback ->
                service.deleteTag(tagId, operationCallback)
            },
            callback = object : QNCallback<Unit> {
                override fun onSuccess(t: Unit) {
                    // The removal event is published before the caller's callback runs and before
                    // the list reload that mutateTag starts afterwards.
                    mutableTagRemoved.value = ConsumableHomeValue(tagId)
                    callback.onSuccess(t)
                }

                override fun onException(e: QNError) {
                    callback.onException(e)
                }
            }
        )
    }

    // Only load paths report here; mutation failures go to the caller's callback instead.
    private fun publishLoadError(error: QNError) {
        mutableLoadError.value = ConsumableHomeValue(error)
    }

    private fun mutateTag(
        operation: (MinutesTagService, QNCallback<Unit>) -> Unit,
        callback: QNCallback<Unit>
    ) {
        // A rejected call leaves the flag untouched, so the running mutation still owns it.
        if (mutationInFlight) {
            callback.onException(
                QNError(
                    code = LOCAL_ERROR_CODE,
                    reason = TAG_MUTATION_IN_PROGRESS_MESSAGE
                )
            )
            return
        }
        val tagService = tagServiceProvider() ?: run {
            callback.onException(
                QNError(
                    code = LOCAL_ERROR_CODE,
                    reason = TAG_SERVICE_UNAVAILABLE_MESSAGE
                )
            )
            return
        }

        // The flag is raised before the operation runs, so a second mutation started from inside a
        // synchronous operation is rejected as well.
        mutationInFlight = true
        operation(
            tagService,
            object : QNCallback<Unit> {
                override fun onSuccess(t: Unit) {
                    // The flag is cleared before the caller is notified, so the caller's callback
                    // may start another mutation right away.
                    mutationInFlight = false
                    callback.onSuccess(t)
                    // The reload takes a new list generation, which makes any list load already in
                    // flight drop its response.
                    loadTags()
                }

                override fun onException(e: QNError) {
                    mutationInFlight = false
                    callback.onException(e)
                }
            }
        )
    }

    private companion object {
        const val DEFAULT_MAX_USER_TAG_COUNT = 20
        const val LOCAL_ERROR_CODE = "-1"
        const val TAG_SERVICE_UNAVAILABLE_MESSAGE =
            "minutes tag service is unavailable"
        const val TAG_MUTATION_IN_PROGRESS_MESSAGE =
            "minutes tag mutation is already in progress"
    }
}
