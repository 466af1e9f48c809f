/*
 * Runs the state behind a pager that browses photos and videos. Photo objects come from a
 * repository, and each becomes a MediaState and a PageUiState, kept by id in two ordered map flows
 * and exposed to the UI as StateFlows. Image downloads go through BrowserUtils.magician and are
 * tracked by URL. The registered image listener reports progress, errors and completion, which
 * rewrite the photo's ResponseState and publish both states again. setRepository must run before
 * initParams, and initParams must succeed before the other methods that read the repository or its
 * browser context. Most state changes run as coroutines on safeScope, which onCleared cancels.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.util.Pair as AndroidPair
import android.view.View
import androidx.lifecycle.ViewModel
import com.alibaba.android.dingtalk.userbase.PhotoPreviewEntryData
import com.alibaba.android.dingtalkbase.foldable.FoldStateManager
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkbase.tools.DoraemonTools
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil
import com.alibaba.android.dingtalkim.base.model.ChatSceneContextMediaApp
import com.alibaba.android.dingtalkui.utils.ContextUtils
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.dingtalk.cspacebase.model.CheckCanDownloadParam
import com.alibaba.dingtalk.cspacebase.model.CheckCanDownloadResult
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface
import com.alibaba.doraemon.DoraemonSwitch
import com.alibaba.doraemon.image.ImageEventListener
import com.alibaba.doraemon.impl.image.SatelliteNetworkHelper
import com.alibaba.selrovel.photokit.PhotoGrayUtils
import com.alibaba.selrovel.photokit.ai.ocr.ImageOcrSDKProxy
import com.alibaba.selrovel.photokit.browser.PhotoObject
import com.alibaba.selrovel.photokit.browser.SpacePhotoObjectHelper
import com.alibaba.selrovel.photokit.browser2.base.IFetcher
import com.alibaba.selrovel.photokit.browser2.base.MediaState
import com.alibaba.selrovel.photokit.browser2.base.PageUiState
import com.alibaba.selrovel.photokit.browser2.datasource.BrowserContext
import com.alibaba.selrovel.photokit.browser2.helper.EmptyConfigRequester
import com.alibaba.selrovel.photokit.browser2.helper.RetryManager
import com.alibaba.selrovel.photokit.browser2.helper.StateConverter
import com.alibaba.selrovel.photokit.browser2.utils.BrowserUtils
import com.alibaba.selrovel.photokit.browser2.utils.OrderedMapFlow
import com.alibaba.selrovel.photokit.browser2.utils.safeScope
import com.alibaba.android.dingtalkbase.tools.AndTools
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils
import com.alibaba.selrovel.photokit.utils.ImageUtils
import com.alibaba.laiwang.photokit.utils.PKLog
import com.alibaba.selrovel.photokit.utils.PhotoObjectUtil
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.gray.GrayUtils
import com.alibaba.wukong.photokit.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap
import unnamed.PhotoUrlUtils
import unnamed.BrowserArgs
import unnamed.BrowserEvent
import unnamed.PagerEvent
import unnamed.BrowserRepository
import unnamed.ConfigRequester
import unnamed.ProgressListener3
import unnamed.VisibilityEvent
import unnamed.ImageState
import unnamed.ImageTracker
import unnamed.ResponseState
import unnamed.VideoDownloadManager
import unnamed.OriginBtnState
import unnamed.ResultCallback
import unnamed.ResultCallback15
import unnamed.BrowserPlugin

/**
 * Each photo id has one mutable ResponseState in mediaContexts, and that is the source of truth.
 * Whenever it changes, stateConverter derives a new MediaState and PageUiState from it, and both
 * are put back into mediaStates and pageStates.
 */
class BrowserViewModel : ViewModel() {

    /**
     * Set by setRepository. Reading it before then throws, because it is lateinit.
     */
    internal lateinit var mRepository: BrowserRepository

    /**
     * Returned by getViewFactories unless the browser context disables all operations.
     */
    private var viewFactories: List<BrowserPlugin>? = null

    internal var imageOcr: ImageOcrSDKProxy? = null

    /**
     * Holds the value returned by FoldStateManager.registerListener(null) in initParams, unless
     * setFoldableMode overwrites it.
     */
    internal var foldableMode: Int = 0

    internal var openTime: Long = 0

    /**
     * Guards initParams so that repository init, listener registration and the first load run at
     * most once per view model.
     */
    private var paramsInitialized = false

    /**
     * Timestamps below this value count as expired. With the initial 0, only negative times would
     * count, until getAsyncConfig fetches the real value and refreshes the loaded pages.
     */
    internal var fileExpireTime: Long = 0

    private var previewEntryData: PhotoPreviewEntryData? = null

    private var positionJob: Job? = null

    internal var spaceInfoJob: Job? = null

    /**
     * The page the pager last settled on, even briefly. updateShallowPosition and
     * processPhotoObjects2States set it, and getFocusedIndex looks it up in the order of
     * pageStates.
     */
    internal var focusedId: Long? = null

    /**
     * Kept equal to currentIdState by updatePosition and processPhotoObjects2States. Click
     * handlers read this field directly, while the flow drives the origin-button and
     * extra-function flows.
     */
    internal var currentPhotoId: Long? = null

    private var toolBarJob: Job? = null

    /**
     * Stays -1 until getAsyncConfig copies lastOrientation from the browser context or
     * updateOrientation stores a new configuration. isSameOrientation compares it with the
     * context's lastOrientation.
     */
    private var orientation: Int = -1

    /**
     * Starts true and is overwritten by configRequester.resolveFlags in getAsyncConfig. It feeds
     * the enabled flag of the Save and SaveVideo buttons.
     */
    internal var allowDownload: Boolean = true

    internal var allowForward: Boolean = true

    private val mediaAppState = MutableStateFlow<ChatSceneContextMediaApp?>(null)

    private val mediaAppFlow: StateFlow<ChatSceneContextMediaApp?> = mediaAppState.asStateFlow()

    /**
     * initParams swaps in the caller's requester before it calls getAsyncConfig, which reads the
     * flags and the expire time through it.
     */
    internal var configRequester: ConfigRequester = EmptyConfigRequester()

    /**
     * initParams replaces this with a converter built from the browser context. States built
     * before that use the converter that was created without a context.
     */
    internal var stateConverter = StateConverter()

    /**
     * The last pager position passed to updatePosition. It is stored even when no photo sits at
     * that index.
     */
    internal var position: Int = -1

    /**
     * Stays null until a position or a load sets a current id. The origin-button and
     * extra-function flows emit nothing while it is null, because of filterNotNull.
     */
    internal val currentIdState = MutableStateFlow<Long?>(null)

    // region Media State
    internal val mediaStates = OrderedMapFlow<Long, MediaState>()

    // 先透传空列表，拿到首个非空列表后等待动画结束再发送最新状态
    private val mPhotoStates: StateFlow<List<MediaState>> = flow<List<MediaState>> {
        // Three phases run one after another. Empty lists pass straight through, and takeWhile
        // stops at the first non-empty list without emitting it. A fresh subscription then takes
        // that first non-empty list and emits it. After the 300 ms wait, the live stream follows.
        // Because the sharing is WhileSubscribed() with no timeout, losing the last subscriber
        // cancels this block, and the next subscriber starts again from the empty phase.
        mediaStates.observeValues()
            .takeWhile { it.isEmpty() }
            .collect { emit(it) }
        val firstNonEmptyList = mediaStates.observeValues()
            .filterNot { it.isEmpty() }
            .first()
        emit(firstNonEmptyList)
        PKLog.info(TAG, "delay 300ms for anim")
        delay(300L)
        PKLog.info(TAG, "delay end emit new states")
        // Any puts, removals or prepends made during the animation arrive here as one combined
        // list, and only if the list differs from what was already emitted.
        val latestStates = mediaStates.getState().values.toList()
        if (latestStates != firstNonEmptyList) {
            emit(latestStates)
        }
        // From here on, an empty map is filtered out. Removing the last photo therefore leaves the
        // previous list as the flow's value.
        mediaStates.observeValues()
            .filterNot { it.isEmpty() }
            .distinctUntilChanged()
            .collect { emit(it) }
    }.stateIn(safeScope, SharingStarted.WhileSubscribed(), emptyList())

    /**
     * Keyed by the same ids as mediaStates, and it usually holds the same keys. Both are written
     * together by onBind, processPhotoObjects2States, the download handlers and
     * removeCurrentImage.
     */
    internal val pageStates = OrderedMapFlow<Long, PageUiState>()

    /**
     * Emits nothing until a current id exists and pageStates is non-empty. A current id without a
     * page maps to None. The 5 s stop timeout keeps the upstream alive through short gaps between
     * subscribers.
     */
    private val mOriginBtnState: StateFlow<OriginBtnState> = combine(
        currentIdState.filterNotNull(),
        pageStates.asStateFlow().filterNot { it.isEmpty() }
    ) { id, states ->
        states[id]?.originBtnState ?: OriginBtnState.None
    }.distinctUntilChanged()
        .stateIn(safeScope, SharingStarted.WhileSubscribed(5000L), OriginBtnState.None)

    internal val currentIdFlow: StateFlow<Long?> = currentIdState.asStateFlow()

    /**
     * Created with no replay and no buffer. An emit with no collector is dropped, so a scroll
     * request from onNewIntent reaches the UI only if it is collecting at that moment.
     */
    private val scrollRequests = MutableSharedFlow<Int>()
    internal val scrollEvents: SharedFlow<Int> = scrollRequests.asSharedFlow()

    /**
     * Starts visible. updateToolBarVisibility hides it 3 s after each show.
     */
    internal val toolBarVisible = MutableStateFlow(true)

    /**
     * Pairs the current page's function buttons with the toolbar flag, so the UI can redraw both
     * from one value. The initial value is an empty list with the toolbar hidden.
     */
    private val mExtraFunctionState: StateFlow<Pair<List<VisibilityEvent>, Boolean>> = combine(
        currentIdState.filterNotNull(),
        pageStates.asStateFlow().filterNot { it.isEmpty() },
        toolBarVisible
    ) { id, states, visible ->
        Pair(states[id]?.extraFunctionState ?: emptyList(), visible)
    }.distinctUntilChanged()
        .stateIn(safeScope, SharingStarted.WhileSubscribed(5000L), Pair(emptyList(), false))

    internal val events = EventMessenger<PagerEvent>()

    /**
     * Entries are created lazily by getOrCreateMediaContext. refreshSpaceItem removes an entry to
     * force a fresh build. removeCurrentImage leaves the entry in place.
     */
    internal val mediaContexts: MutableMap<Long, ResponseState> = LinkedHashMap()

    /**
     * Ids that onBind has already turned into states. refreshPageStates rebuilds the pages of
     * these ids only.
     */
    internal val loadedIds = ConcurrentHashMap<Long, Boolean>()

    private val expiredToastEnabled = PhotoGrayUtils.isImgBrowseExpiredToastEnabled()

    /**
     * Maps a URL to every photo id waiting on it, so photos sharing a URL share one entry. Only
     * completion removes an entry. An error leaves it, so a retried download can still reach the
     * same ids.
     */
    private val pendingDownloads: MutableMap<String, MutableList<Long>> = LinkedHashMap()

    /**
     * Maps a message id to the photo ids whose SaveVideo button mirrors that message file's
     * download progress. downloadMessageFile adds entries.
     */
    private var messageTargets: HashMap<Long, MutableList<Long>> = HashMap()

    private var savedMarkEnabled = GaeaSwitchUtils.isDownloadMarkEnabled()

    // 消息文件下载进度同步到对应图片的保存按钮
    private val messageDownloader = VideoDownloadManager(object : ProgressListener3 {
        // Progress for a message with no registered photos is ignored. For each photo, the
        // SaveVideo entry is replaced by a copy carrying the new progress. Because of the
        // remove-then-add, it moves to the end of the list, so [CloseVideo, ViewAll, SaveVideo,
        // ViewMore] becomes [CloseVideo, ViewAll, ViewMore, SaveVideo]. Photos without a page or
        // without SaveVideo are skipped.
        override fun onProgress(messageId: Long, progress: Int) {
            val photoIds = messageTargets[messageId]
            if (!photoIds.isNullOrEmpty()) {
                val uiStates = pageStates.getState()
                val updated = LinkedHashMap<Long, PageUiState>()
                for (photoId in photoIds) {
                    val state = uiStates[photoId] ?: continue
                    val functions = state.extraFunctionState.toMutableList()
                    val spaceSave = functions.firstOrNull { it is VisibilityEvent.SaveVideo } as? VisibilityEvent.SaveVideo
                    if (spaceSave != null) {
                        val newSpaceSave = VisibilityEvent.SaveVideo(spaceSave.visible, spaceSave.size, progress)
                        functions.remove(spaceSave)
                        functions.add(newSpaceSave)
                        updated[photoId] = state.copy(state.pageId, state.originBtnState, functions)
                    }
                }
                // Once progress reaches 100 the mapping is dropped, so any later callback for this
                // message finds no photos and changes nothing.
                if (progress >= 100) {
                    messageTargets.remove(messageId)
                }
                pageStates.putAll(updated)
            }
        }
    })

    /**
     * downloadPhoto records each request by URL. A completion clears that record, and
     * onDownloadError asks it whether another attempt may start.
     */
    private val retryManager = RetryManager()

    private val detectTextEnabled = PhotoGrayUtils.isPicBrowserOcrEnabled()

    internal val spaceHelper = SpacePhotoObjectHelper()

    /**
     * Only success has an effect: the refreshed photo and its SpaceDo replace the old ones through
     * refreshSpaceItem. Exceptions and progress are ignored.
     */
    private val spaceCallback = object : ResultCallback<AndroidPair<PhotoObject, SpaceDo>> {
        override fun onSuccess(data: AndroidPair<PhotoObject, SpaceDo>?) {
            PKLog.info(TAG, "refresh space item: ${data?.first?.id}")
            if (data != null) {
                refreshSpaceItem(data.first, data.second)
            }
        }

        override fun onException(errorCode: String?, errorMessage: String?) {
        }

        override fun onProgress(data: AndroidPair<PhotoObject, SpaceDo>?, progress: Int) {
        }
    }

    // region Media Event

    private val imageListener = object : ImageEventListener {

        // Only URLs this view model requested have an entry in pendingDownloads. Progress for any
        // other URL is dropped.
        override fun onDownloadProgressListener(view: View?, progress: Int, url: String?) {
            if (!url.isNullOrEmpty()) {
                val ids = pendingDownloads[url] ?: return
                onDownloadProgressChange(ids, progress)
            }
        }

        // The ids stay in pendingDownloads, so the completion of a retried download still finds
        // them.
        override fun onError(errorCode: Int, errorMessage: String?, url: String?, view: View?) {
            url?.let {
                pendingDownloads[it]?.let { ids ->
                    onDownloadError(errorCode, ids, it)
                }
            }
        }

        override fun onImageProcessListener(processType: Int, view: View?, url: String?, currentSize: Long) {
            // 3: 图片处理完成
            if (processType == 3) {
                // The retry record and the pending entry are both cleared on completion. The entry
                // is taken out before its ids are handled, so a repeated completion for the same
                // URL does nothing.
                retryManager.clearRetry(url)
                trackDownloadEnd(url)
                val ids = url?.let { pendingDownloads.remove(it) }
                if (!ids.isNullOrEmpty() && !url.isNullOrEmpty()) {
                    onDownloadComplete(ids, url)
                }
            }
        }

        override fun onMemoryOverflow(code: Long, totalBytes: Long, uris: Array<String>?) {
        }
    }

    // endregion

    private val pendingSaveIds: MutableList<Long> = ArrayList()

    fun getOriginBtnStateFlow(): StateFlow<OriginBtnState> = mOriginBtnState

    fun updateOrientation(config: Configuration) {
        orientation = config.orientation
    }

    fun getPreviewEntryData(): PhotoPreviewEntryData? = previewEntryData

    /**
     * Nothing happens when the message lookup returns null. Otherwise the photo is added to the
     * repository before the two-argument overload runs on safeScope.
     */
    fun updatePhotoAsync(photo: PhotoObject) {
        mRepository.fetchMessage(photo.id) { message ->
            if (message != null) {
                safeScope.launch {
                    mRepository.addPhoto(photo)
                    updatePhotoAsync(photo, message)
                }
            }
        }
    }

    fun getMediaStatesFlow(): StateFlow<List<MediaState>> = mPhotoStates

    /**
     * The position is always stored. The current id changes only when a photo exists at that
     * index, so an out-of-range position keeps the previous current photo.
     */
    fun updatePosition(position: Int) {
        safeScope.launch {
            this@BrowserViewModel.position = position
            val id = getPhotoIdAt(position) ?: return@launch
            currentPhotoId = id
            currentIdState.value = id
        }
    }

    fun getMediaAppFlow(): StateFlow<ChatSceneContextMediaApp?> = mediaAppFlow

    fun updateShallowPosition(position: Int) {
        safeScope.launch {
            // An out-of-range position sets focusedId to null, which makes getFocusedIndex return
            // -1.
            focusedId = getPhotoIdAt(position)
            updateShallowPosition(position, this)
        }
    }

    /**
     * Creating the media context here can start a download as a side effect, because
     * buildMediaContext runs for any photo that has no context yet.
     */
    fun getPhotoImageUrl(position: Int): String? {
        val photo = mRepository.photoObjects[getPhotoIdAt(position)] ?: return null
        return PhotoUrlUtils.getFileKey(photo, getOrCreateMediaContext(photo))
    }

    /**
     * The pending hide job is cancelled first, so each show restarts the timer. For example,
     * showing at 0 s and again at 2 s hides the toolbar at 5 s. The hide job is a child of this
     * launch in safeScope.
     */
    fun updateToolBarVisibility(visible: Boolean) {
        safeScope.launch {
            toolBarJob?.cancel()
            if (visible) {
                toolBarVisible.value = true
                toolBarJob = launch {
                    delay(3000)
                    toolBarVisible.value = false
                }
            } else {
                toolBarVisible.value = false
            }
        }
    }

    fun getPhotoObject(id: Long): PhotoObject? {
        return mRepository.photoObjects[id]
    }

    fun getMediaContext(id: Long): ResponseState? {
        return mediaContexts[id]
    }

    /**
     * buildMediaContext runs inside getOrPut. Its side effects, such as starting a download or
     * fetching an encrypt URL, therefore happen once per id until the entry is removed.
     */
    internal fun getOrCreateMediaContext(photo: PhotoObject): ResponseState {
        return mediaContexts.getOrPut(photo.id) {
            ResponseState(photo.id).also { buildMediaContext(photo, it) }
        }
    }

    /**
     * The key in a message's local extras that marks a saved origin URL. buildExtraFunctionState
     * checks for it, and a null URL gives the key "saved:null".
     */
    internal fun savedKey(url: String?): String {
        return "saved:$url"
    }

    fun getSpaceDo(id: Long): SpaceDo? {
        return mRepository.requireCacheHolder().spaceMap[id]
    }

    fun getOpenTime(): Long = openTime

    // region Initialize

    fun initParams(
        activity: Activity, intent: Intent?, args: BrowserArgs,
        requester: ConfigRequester, forwardPermission: Boolean
    ): Boolean {
        // The order matters. The repository is initialized first. The converter is then rebuilt
        // from its context. The requester is set before getAsyncConfig reads it, and the image
        // listener is registered before loadPhotos can start downloads.
        if (paramsInitialized) {
            return true
        }
        if (intent != null) {
            paramsInitialized = true
            val initStart = System.currentTimeMillis()
            // If init fails, the method returns false, and the listener, OCR and first load are
            // left unset.
            val result = mRepository.init(activity, intent, args, forwardPermission)
            PKLog.info(TAG, "initParams totalTime:${System.currentTimeMillis() - initStart}")
            if (result) {
                if (PhotoGrayUtils.isPicBrowserOcrEnabled()) {
                    imageOcr = ImageOcrSDKProxy(activity).also {
                        it.initAsync()
                    }
                }
                foldableMode = FoldStateManager.getInstance().registerListener(null)
                spaceHelper.setPairCallback(spaceCallback)
                val context = mRepository.browserContext
                stateConverter = StateConverter(context)
                // The Launched event goes through a coroutine, so it is delivered after this
                // method returns.
                safeScope.launch {
                    sendEvent(BrowserEvent.Launched(context))
                }
                configRequester = requester
                getAsyncConfig(activity)
                BrowserUtils.magician.registerEventListener(imageListener)
                loadPhotos()
                return true
            }
        }
        return false
    }

    // endregion

    fun buildMediaContext(photo: PhotoObject, context: ResponseState) {
        // Decides the first ImageState, in this order: space file missing, encrypted, origin
        // allowed, then the big-image path. Each of the last three may start a download and record
        // it in pendingDownloads.
        context.originAllowed = hasOriginalAllowed(photo)
        context.spaceSupported = isSpaceSupported(photo)
        // A photo counts as a missing space file when it has no URL while the context carries a
        // SpaceDo list. It gets no download.
        if (isSpaceFileMissing(photo)) {
            context.updateImageState(ImageState.SpaceMissing)
            return
        }

        // Encrypted photos never reach the normal download path. Without a URL, the encrypt URL is
        // fetched and the state shows loading. With one, the photo is marked Encrypted right away.
        if (photo.extension?.get("is_encrypt") == "1") {
            if (photo.url == null) {
                getEncryptUrl(photo)
                context.updateImageState(ImageState.EncryptLoading)
            } else {
                context.updateImageState(ImageState.Encrypted)
            }
            context.encrypted = true
            context.encryptImageType = photo.extension?.get("encrypt_photo_image_type")
            return
        }

        val originUrl = PhotoUrlUtils.getFileKey(photo, context)
        val bigUrl = PhotoUrlUtils.getDisplayUrl(photo, context, getContext().isBrowsePicOpt)

        // With origin allowed, a cached origin is shown at once. Otherwise small photos, or photos
        // whose big and origin URLs match, download the origin. A cached big image is used next,
        // and the remaining photos download the big image.
        if (!originUrl.isNullOrEmpty() && context.originAllowed) {
            if (BrowserUtils.hasImageCache(originUrl)) {
                trackImageUse(originUrl)
                context.imageState = ImageState.OriginLoaded(originUrl, photo.orientation)
            } else {
                PhotoGrayUtils.isOriginPreloadEnabled()
                // 小于 100K 或大图与原图相同时直接下载原图
                if (!ImageUtils.isOversizedCSpaceImage(photo) && (photo.picSize in 1..SIZE_LIMIT || bigUrl == originUrl)) {
                    // Example: picSize 50000 lies in 1..102400, so the origin downloads directly.
                    // picSize 0 falls outside the range, so unless the two URLs match it takes the
                    // big-image branches.
                    downloadPhoto(photo, context, true)
                    context.imageState = ImageState.OriginLoading(0)
                } else if (!bigUrl.isNullOrEmpty() && BrowserUtils.hasImageCache(bigUrl)) {
                    trackDownloadStart(bigUrl)
                    val opt = Pair(
                        photo.bigUrlParams ?: photo.urlParams,
                        photo.bigUrlHeader ?: photo.urlHeader
                    )
                    context.imageState = ImageState.BigLoaded(bigUrl, 0, opt)
                } else {
                    downloadPhoto(photo, context, false)
                    context.imageState = ImageState.BigLoading(0)
                }
            }
        } else {
            // Without origin permission, a cached big image comes first, then a cached origin
            // (flagged originFromCache). Only when neither is cached does the big image download.
            if (!bigUrl.isNullOrEmpty() && BrowserUtils.hasImageCache(bigUrl)) {
                trackDownloadStart(bigUrl)
                val opt = Pair(
                    photo.bigUrlParams ?: photo.urlParams,
                    photo.bigUrlHeader ?: photo.urlHeader
                )
                context.imageState = ImageState.BigLoaded(bigUrl, 0, opt)
            } else if (!originUrl.isNullOrEmpty() && BrowserUtils.hasImageCache(originUrl)) {
                trackImageUse(originUrl)
                context.imageState = ImageState.OriginLoaded(originUrl, photo.orientation)
                context.originFromCache = true
            } else {
                downloadPhoto(photo, context, false)
                context.imageState = ImageState.BigLoading(0)
            }
        }
        PKLog.info(TAG, "build context for photo:${photo.id} is $context")
    }

    /**
     * An id with no photo object counts as not expired.
     */
    fun isExpiredById(id: Long): Boolean {
        val photo = mRepository.photoObjects[id] ?: return false
        return isExpired(photo)
    }

    fun fetchMessage(id: Long, callback: (Message?) -> Unit) {
        mRepository.fetchMessage(id, callback)
    }

    /**
     * A non-empty is_expired extension decides alone, and any value other than "true" means not
     * expired. Only without it is the photo's data time compared. For example, data 1000 with
     * fileExpireTime 2000 is expired.
     */
    fun isExpired(photoObject: PhotoObject): Boolean {
        val isExpireStr = photoObject.extension?.get("is_expired")
        return if (!isExpireStr.isNullOrEmpty()) {
            isExpireStr == "true"
        } else {
            photoObject.data < fileExpireTime
        }
    }

    /**
     * A null message is never expired. Otherwise its creation time is compared with
     * fileExpireTime, in the same way as isExpired.
     */
    fun isMessageExpired(message: Message?): Boolean {
        return if (message == null) false else message.createdAt() < fileExpireTime
    }

    fun isAllowForward(): Boolean = allowForward

    fun isAllowDownload(): Boolean = allowDownload

    fun isSpaceFileMissing(photo: PhotoObject): Boolean {
        return photo.url.isNullOrEmpty() && mRepository.browserContext.spaceDoList != null
    }

    /**
     * True only when neither forwarding nor all operations are disabled in the browser context.
     */
    fun isNoSendRestricted(): Boolean {
        return !mRepository.browserContext.isDisableForward && !mRepository.browserContext.isDisableAllOperations
    }

    /**
     * Photo type 2 counts as space media only when the browser context supports video. That choice
     * selects SaveVideo over Save and CloseVideo visibility.
     */
    fun isSpaceSupported(photo: PhotoObject): Boolean {
        return mRepository.browserContext.supportVideo && photo.type == 2
    }

    /**
     * Builds the button list in a fixed order: CloseVideo, ViewAll, Save or SaveVideo, an optional
     * ImageSaved, then ViewMore. ViewAll needs totalSize above 1. processPhotoObjects2States
     * passes the size of the loaded batch, while the other callers pass the repository size.
     */
    internal fun buildExtraFunctionState(photo: PhotoObject, totalSize: Int): List<VisibilityEvent> {
        val result: MutableList<VisibilityEvent> = ArrayList()
        val isSpaceSupported = isSpaceSupported(photo)
        result.add(VisibilityEvent.CloseVideo(isSpaceSupported(photo)))
        result.add(
            VisibilityEvent.ViewAll(
                !getContext().hideListButton && totalSize > 1 && !getContext().isDisableViewAll && !getContext().isFinishWhenClickViewButton
            )
        )
        // Saving is enabled only when operations are allowed, the download flag is on, the photo
        // lacks the save_to_phone_enter_hide flag and the photo is not expired.
        val isSaveEnabled = !getContext().isDisableAllOperations
                && allowDownload
                && !PhotoObjectUtil.hasExtensionFlag(photo, "save_to_phone_enter_hide")
                && !isExpired(photo)
        // The size shown on SaveVideo is originalFileSize when isOriginal is 1, otherwise
        // fileSize. Both default to 0. Progress starts at 0 and is raised later by
        // messageDownloader.
        if (isSpaceSupported && !BrowserUtils.isLocalVideo(photo)) {
            val isOriginal = photo.extension["isOriginal"]
            val size = if (!isOriginal.isNullOrEmpty()
                && ConvertVoUtil.toInteger(photo.extension["isOriginal"]) == 1
            ) {
                ConvertVoUtil.toLong(photo.extension["originalFileSize"], 0L)
            } else {
                ConvertVoUtil.toLong(photo.extension["fileSize"], 0L)
            }
            result.add(VisibilityEvent.SaveVideo(isSaveEnabled, size, 0))
        } else {
            result.add(VisibilityEvent.Save(isSaveEnabled))
        }
        // The returned list carries imageSaved as it is known at return time. If fetchMessage
        // answers before returned is set, the answer is already in the list. If it answers later,
        // the coroutine patches the ImageSaved entry of the stored page instead, and it does
        // nothing if that page has not been stored yet.
        if (savedMarkEnabled) {
            var imageSaved = false
            var returned = false
            // Space media skips the lookup, so its ImageSaved entry is always false.
            if (!isSpaceSupported) {
                val originUrl = PhotoUrlUtils.getFileKey(photo, getOrCreateMediaContext(photo))
                if (originUrl != null) {
                    fetchMessage(photo.id) { message ->
                        val extras = message?.localExtras()
                        if (extras != null) {
                            imageSaved = extras.containsKey(savedKey(originUrl))
                            if (returned) {
                                val saved = imageSaved
                                safeScope.launch {
                                    val state = pageStates.getState()[photo.id] ?: return@launch
                                    val functions = state.extraFunctionState.map {
                                        if (it is VisibilityEvent.ImageSaved) VisibilityEvent.ImageSaved(saved) else it
                                    }
                                    pageStates.put(photo.id, state.copy(state.pageId, state.originBtnState, functions))
                                }
                            }
                        }
                    }
                }
            }
            returned = true
            result.add(VisibilityEvent.ImageSaved(imageSaved))
        }
        result.add(VisibilityEvent.ViewMore(getContext().canShowViewMore))
        PKLog.info(TAG, "function for photo:${photo.id} is $result")
        return result
    }

    /**
     * Nothing changes when the repository returns no photos. Only a log line is written.
     */
    internal fun loadPhotos(params: IFetcher.FetchParams = IFetcher.FetchParams.defaultParams()) {
        mRepository.loadPhotos(params) { result ->
            val photos = result.photos
            if (!photos.isNullOrEmpty()) {
                processPhotoObjects2States(photos, result.currentId, params.direction)
            } else {
                PKLog.info(TAG, "no available photo")
            }
        }
    }

    /**
     * Copies context-wide disable switches into per-photo extension flags, creating the map if it
     * is missing. It only adds flags, and processPhotoObjects2States calls it before building
     * states, so buildExtraFunctionState sees save_to_phone_enter_hide.
     */
    fun applyHideFlags(photo: PhotoObject) {
        val ext = photo.extension ?: HashMap()
        val context = getContext()
        if (context.isDisableSave2Phone) ext["save_to_phone_enter_hide"] = "true"
        if (context.isDisableSave2Space) ext["save_space_enter_hide"] = "true"
        if (context.isDisableForward) ext["forward_enter_hide"] = "true"
        if (context.isDisableExactText) ext["send_extract_hide"] = "true"
        if (context.isDisableSendPrint) ext["send_print_hide"] = "true"
        if (context.isDisableSendAsEmail) ext["send_as_email_hide"] = "true"
        if (context.isDisableComment) ext["comment_enter_hide"] = "true"
        if (context.isDisableLike) ext["like_enter_hide"] = "true"
        photo.extension = ext
    }

    // region Downloading

    fun trackDownloadStart(url: String?) {
        ImageTracker.getInstance()
    }

    private fun trackDownloadEnd(url: String?) {
        ImageTracker.getInstance()
    }

    fun hasOriginalAllowed(photo: PhotoObject): Boolean {
        return mRepository.browserContext.showOrigin && photo.hasOrigin()
    }

    fun trackImageUse(url: String?) {
        ImageTracker.getInstance()
    }

    // endregion

    fun collectGrayMessage(message: Message?, photoObjectId: Long) {
        if (GrayUtils.isSaveReportEnabled() && message != null) {
            val photoObject = getPhotoObject(photoObjectId)
            if (photoObject != null && ImageUtils.isReportable(photoObject) && !pendingSaveIds.contains(photoObjectId)) {
                pendingSaveIds.add(photoObjectId)
            }
        }
    }

    /**
     * The id is marked before the coroutine runs, so binding the same page again skips the work
     * even when its photo turns out to be missing.
     */
    fun onBind(photoObjectId: Long) {
        if (loadedIds.containsKey(photoObjectId)) {
            PKLog.info(TAG, "photo:$photoObjectId has been loaded")
            return
        }
        loadedIds[photoObjectId] = true
        safeScope.launch {
            val photo = getPhotoObject(photoObjectId) ?: return@launch
            val context = getOrCreateMediaContext(photo)
            // The states are built from the cached or freshly built context. The media state is
            // stored before the page state, and text detection runs on the new media state.
            val state = stateConverter.resolveMediaState(photo, context, spaceHelper)
            val pageState = stateConverter.buildPageUiState(
                photo, context, fileExpireTime,
                buildExtraFunctionState(photo, mRepository.photoObjects.size)
            )
            mediaStates.put(photoObjectId, state)
            pageStates.put(photoObjectId, pageState)
            tryDetectText(state)
        }
    }

    fun getContext(): BrowserContext = mRepository.browserContext

    /**
     * The origin uses the file key, with origin headers and params falling back to the generic
     * ones. The big image uses the display URL with big headers and params. An empty URL requests
     * and records nothing.
     */
    private fun downloadPhoto(photo: PhotoObject, context: ResponseState, isOrigin: Boolean) {
        PKLog.info(TAG, "download photo: ${photo.id}")
        val url: String?
        val headers: Map<String, String>?
        var params: Map<String, String>?
        val bizType: String
        if (isOrigin) {
            url = PhotoUrlUtils.getFileKey(photo, context)
            headers = photo.originUrlHeader ?: photo.urlHeader
            params = photo.originUrlParams ?: photo.urlParams
            trackImageUse(url)
            bizType = ORIGIN_BIZ_TYPE
        } else {
            url = PhotoUrlUtils.getDisplayUrl(photo, context, getContext().isBrowsePicOpt)
            headers = photo.bigUrlHeader ?: photo.urlHeader
            params = photo.bigUrlParams ?: photo.urlParams
            // 卫星网络下强制走卫星下载
            if (getContext().isOpenFromSatellite && SatelliteNetworkHelper.isSatelliteNetwork()) {
                // Copying the params keeps the flag out of the photo's own map. toMutableMap
                // returns a new map.
                val satelliteParams = params?.toMutableMap() ?: LinkedHashMap()
                satelliteParams["force_satellite_down"] = "true"
                params = satelliteParams
            }
            trackDownloadStart(url)
            bizType = BIG_BIZ_TYPE
        }
        if (!url.isNullOrEmpty()) {
            BrowserUtils.magician.preDownloadImage(url, bizType, true, params, headers)
            retryManager.recordRequest(url, bizType, params, headers)
            // Several photos can wait on one URL. When the listener reports that URL, all of their
            // ids are handled together.
            pendingDownloads.getOrPut(url) { ArrayList() }.add(photo.id)
        }
    }

    /**
     * Only photos still loading this very URL change: BigLoading whose display URL matches, or
     * OriginLoading whose file key matches. For example, a photo that switched to origin loading
     * before its big image finished is in OriginLoading, and the big URL differs from its file
     * key, so it is skipped.
     */
    private fun onDownloadComplete(ids: List<Long>, url: String) {
        PKLog.info(TAG, "handle for download complete: ${ids.size}")
        safeScope.launch {
            val oldUiStates = pageStates.getState()
            val updatePhotoMap = LinkedHashMap<Long, MediaState>()
            val updateUiMap = LinkedHashMap<Long, PageUiState>()
            var statesUpdate = false
            for (id in ids) {
                val photo = mRepository.photoObjects[id] ?: continue
                val context = getOrCreateMediaContext(photo)
                val imageState = context.imageState
                if (imageState is ImageState.BigLoading) {
                    if (PhotoUrlUtils.getDisplayUrl(photo, context, getContext().isBrowsePicOpt) != url) {
                        continue
                    }
                    context.imageState = ImageState.BigLoaded(
                        url, 0,
                        Pair(
                            photo.bigUrlParams ?: photo.urlParams,
                            photo.bigUrlHeader ?: photo.urlHeader
                        )
                    )
                } else {
                    if (imageState !is ImageState.OriginLoading || PhotoUrlUtils.getFileKey(photo, context) != url) {
                        continue
                    }
                    context.imageState = ImageState.OriginLoaded(url, photo.orientation)
                }
                statesUpdate = true
                updatePhotoMap[id] = stateConverter.resolveMediaState(photo, context, spaceHelper)
                // A page that was already stored keeps its button list. Only a photo never stored
                // gets a freshly built list.
                val functions = oldUiStates[id]?.extraFunctionState
                    ?: buildExtraFunctionState(photo, mRepository.photoObjects.size)
                updateUiMap[id] = stateConverter.buildPageUiState(photo, context, fileExpireTime, functions)
                if (context.imageState is ImageState.OriginLoaded) {
                    // The flag is cleared before saving, so a second completion for the same photo
                    // does not save twice.
                    if (context.saveAfterLoad) {
                        context.saveAfterLoad = false
                        saveImage(photo, context, true)
                    }
                    // Set by a retry after a big-image error, either in onOriginClick or in
                    // saveImage. The BrowserViewModelOnDownloadComplete111 action then runs on the
                    // IO dispatcher, and this coroutine waits for it before handling the next id.
                    if (context.needPostProcess) {
                        context.needPostProcess = false
                        withContext(Dispatchers.IO) {
                            PKLog.info(TAG, "origin ready for photo:${photo.id}, state: ${context.imageState}")
                            BrowserViewModelOnDownloadComplete111(url, photo, context)()
                        }
                    }
                }
            }
            // The changed photos are published in one batch, so collectors see one change per
            // completion rather than one per photo.
            if (statesUpdate) {
                mediaStates.putAll(updatePhotoMap)
                pageStates.putAll(updateUiMap)
                for (state in updatePhotoMap.values) {
                    tryDetectText(state)
                }
            }
        }
    }

    fun getAsyncConfig(activity: Activity) {
        // The first flags are resolved synchronously from the context. allowDownload is therefore
        // set before loadPhotos builds the first button lists.
        orientation = getContext().lastOrientation
        val (download, forward) = configRequester.resolveFlags(
            getContext().belongRealm,
            getContext().bizType,
            mRepository.browserContext.previewScene
        )
        allowDownload = download
        allowForward = forward

        // Returns early when there are no space entries or no photos. Otherwise the flags are
        // resolved again and overwrite the first ones.
        safeScope.launch {
            if (mRepository.requireCacheHolder().spaceMap.isEmpty()) return@launch
            if (mRepository.photoObjects.isEmpty()) return@launch
            mRepository.requireCacheHolder().spaceDos?.firstOrNull()
            PKLog.info(TAG, "start fetch isRealmSpace")
            val isRealmSpace = false
            val (realmDownload, realmForward) = configRequester.resolveFlags(
                isRealmSpace, getContext().bizType, getContext().previewScene
            )
            allowDownload = realmDownload
            allowForward = realmForward
            PKLog.info(TAG, "end fetch isRealmSpace")
        }
        val cid = getContext().cid
        if (cid != null) {
            safeScope.launch {
                PKLog.info(TAG, "start fetch media ext app")
                mediaAppState.value = null
                PKLog.info(TAG, "end fetch media ext app")
            }
            // Pages built earlier used the old expire time. refreshPageStates rebuilds the bound
            // ones once the value arrives, so expiry and the Save flags reflect it.
            safeScope.launch {
                PKLog.info(TAG, "start fetch file expire time")
                fileExpireTime = configRequester.getSpaceId(activity, cid)
                PKLog.info(TAG, "end fetch file expire time")
                refreshPageStates()
            }
        }

        safeScope.launch {
            PKLog.info(TAG, "start fetch preview entry")
            getContext().previewEntryFetcher
            previewEntryData = null
            PKLog.info(TAG, "end fetch preview entry")
        }
    }

    private fun onDownloadError(errorCode: Int, ids: List<Long>, url: String) {
        PKLog.info(TAG, "handle for download error: $errorCode")
        safeScope.launch {
            // An undecodable bmp (-10 with the bmp switch) fails at once; otherwise the retry
            // manager starts another download and the photo stays loading, until it refuses a
            // third attempt.
            if (errorCode == -10 && DoraemonSwitch.isBmpImageOpt() || !retryManager.retry(url)) {
                // The matching rule is the same as for completion: only photos loading this URL in
                // the matching big or origin state change. An origin failure also clears
                // saveAfterLoad, so the pending save is dropped.
                val oldUiStates = pageStates.getState()
                val updatePhotoMap = LinkedHashMap<Long, MediaState>()
                val updateUiMap = LinkedHashMap<Long, PageUiState>()
                var statesUpdate = false
                for (id in ids) {
                    val photo = mRepository.photoObjects[id] ?: continue
                    val context = getOrCreateMediaContext(photo)
                    val imageState = context.imageState
                    val changed = if (imageState is ImageState.BigLoading) {
                        if (PhotoUrlUtils.getDisplayUrl(photo, context, getContext().isBrowsePicOpt) != url) {
                            false
                        } else {
                            context.imageState = ImageState.BigError(errorCode.toString())
                            true
                        }
                    } else if (imageState !is ImageState.OriginLoading || PhotoUrlUtils.getFileKey(photo, context) != url) {
                        false
                    } else {
                        context.saveAfterLoad = false
                        context.imageState = ImageState.OriginError(errorCode.toString())
                        true
                    }
                    // With the toast switch on, error -8 shows the expired toast once for every
                    // listed id whose photo exists, whether or not its state changed.
                    if (expiredToastEnabled && errorCode == -8) {
                        AndTools.showToast(R.string.dt_img_browser_expired_toast)
                    }
                    if (changed) {
                        updatePhotoMap[id] = stateConverter.resolveMediaState(photo, context, spaceHelper)
                        val functions = oldUiStates[id]?.extraFunctionState
                            ?: buildExtraFunctionState(photo, mRepository.photoObjects.size)
                        updateUiMap[id] = stateConverter.buildPageUiState(photo, context, fileExpireTime, functions)
                        statesUpdate = true
                    }
                }
                if (statesUpdate) {
                    mediaStates.putAll(updatePhotoMap)
                    pageStates.putAll(updateUiMap)
                }
            }
        }
    }

    fun getCurrentPhotoId(): Long? = currentPhotoId

    /**
     * Every listed page's origin button becomes Loading with this progress, whether the URL is its
     * big image or its origin. Ids without a stored page are dropped.
     */
    private fun onDownloadProgressChange(ids: List<Long>, progress: Int) {
        PKLog.info(TAG, "handle for download progress: ${ids.size}")
        safeScope.launch {
            val uiStates = pageStates.getState()
            val updated = ids.filter { uiStates[it] != null }
                .associateWith { uiStates[it]!!.let { s -> s.copy(s.pageId, OriginBtnState.Loading(progress), s.extraFunctionState) } }
            pageStates.putAll(updated)
        }
    }

    fun getCurrentPhoto(): PhotoObject? {
        return mRepository.photoObjects[currentPhotoId]
    }

    fun updateMessages(messages: List<Message>, callback: (Message, Message) -> Unit) {
        mRepository.updateMessages(messages, currentPhotoId, callback).isEmpty()
    }

    /**
     * The repository context is updated first, because isEncrypt decides which extra carries the
     * new current photo. Only the non-encrypted photo goes through legacy URL migration.
     */
    fun onNewIntent(intent: Intent) {
        mRepository.updateContext(intent)

        // 查找新的当前图片
        val currentPhoto: PhotoObject?
        if (getContext().isEncrypt) {
            currentPhoto = intent.getSerializableExtra("current_photo_object") as? PhotoObject
        } else {
            currentPhoto = intent.getSerializableExtra("current_photo") as? PhotoObject
            BrowserUtils.migrateLegacyUrl(currentPhoto)
        }

        if (currentPhoto != null) {
            // The pager scrolls only when the photo is already among the loaded states. The index
            // comes from the key order of mediaStates.
            val keys = mediaStates.getState().keys
            val currentIndex = keys.indexOf(currentPhoto.id)
            if (currentIndex >= 0 && currentIndex < keys.size) {
                safeScope.launch {
                    scrollRequests.emit(currentIndex)
                }
            }
        }
    }

    /**
     * A Bytes button moves the image to origin loading, and after a big-image error it also marks
     * post-processing. A Failed button retries the origin. Any other button leaves the state
     * unchanged.
     */
    fun onOriginClick() {
        safeScope.launch {
            val photoId = currentPhotoId ?: return@launch
            val pageState = pageStates.getState()[photoId] ?: return@launch
            val photo = mRepository.photoObjects[photoId] ?: return@launch
            val context = getOrCreateMediaContext(photo)
            var newImageState = context.imageState
            val btnState = pageState.originBtnState
            if (btnState is OriginBtnState.Bytes) {
                val isRetry = newImageState is ImageState.BigError
                val url = PhotoUrlUtils.getFileKey(photo, context)
                if (url.isNullOrEmpty()) {
                    return@launch
                }
                val loading = ImageState.OriginLoading(0)
                if (isRetry) {
                    context.needPostProcess = true
                }
                newImageState = loading
            } else if (btnState is OriginBtnState.Failed) {
                newImageState = ImageState.OriginLoading(0)
            }

            // 只有状态变化时才更新并触发原图下载
            if (newImageState != context.imageState) {
                context.updateImageState(newImageState)
                val newMediaState = stateConverter.resolveMediaState(photo, context, spaceHelper)
                val newPageState = stateConverter.buildPageUiState(photo, context, fileExpireTime, pageState.extraFunctionState)
                mediaStates.put(photoId, newMediaState)
                pageStates.put(photoId, newPageState)
                downloadPhoto(photo, context, true)
            }
        }
    }

    fun getCurrentImageUrl(): String? {
        val mediaState = mediaStates.getState()[currentPhotoId] ?: return null
        return if (mediaState is MediaState.ImageUiState) {
            mediaState.url
        } else {
            null
        }
    }

    /**
     * The origin pre-download is cancelled, and the page falls back to BigLoaded with the display
     * URL, or an empty string when there is none. The button list is kept.
     */
    fun onOriginLoadingClick() {
        safeScope.launch {
            val photoId = currentPhotoId ?: return@launch
            val pageState = pageStates.getState()[photoId] ?: return@launch
            val photo = mRepository.photoObjects[photoId] ?: return@launch
            val context = getOrCreateMediaContext(photo)
            BrowserUtils.magician.cancelPreDownloadImage(PhotoUrlUtils.getFileKey(photo, context), true)
            val bigUrl = PhotoUrlUtils.getDisplayUrl(photo, context, getContext().isBrowsePicOpt)
            context.imageState = ImageState.BigLoaded(
                bigUrl ?: "", 0,
                Pair(
                    photo.bigUrlParams ?: photo.urlParams,
                    photo.bigUrlHeader ?: photo.urlHeader
                )
            )
            val newMediaState = stateConverter.resolveMediaState(photo, context, spaceHelper)
            val newPageState = stateConverter.buildPageUiState(photo, context, fileExpireTime, pageState.extraFunctionState)
            mediaStates.put(photoId, newMediaState)
            pageStates.put(photoId, newPageState)
        }
    }

    /**
     * Without a current photo, the callback receives null immediately. Otherwise it is answered by
     * the repository's message lookup.
     */
    fun getCurrentMessage(callback: (Message?) -> Unit) {
        val photoId = currentPhotoId
        if (photoId == null) {
            callback(null)
            return
        }
        fetchMessage(photoId, callback)
    }

    /**
     * Saves only when the current photo already has a media context. Otherwise the tap has no
     * effect beyond the statistics event.
     */
    fun onSaveClick() {
        DoraemonTools.getStatistics().ctrlClicked("img_view_menu_save")
        safeScope.launch {
            val photoId = currentPhotoId ?: return@launch
            val photo = mRepository.photoObjects[photoId] ?: return@launch
            val context = getMediaContext(photoId) ?: return@launch
            saveImage(photo, context, true)
        }
    }

    /**
     * A non-empty relation_msg_id extension selects the related message. Otherwise the photo id
     * itself is used as the message id.
     */
    fun getRelationMessage(): Message? {
        val photo = mRepository.photoObjects[currentPhotoId] ?: return null
        val relationMsgId = photo.extension?.get("relation_msg_id")
        val messageId = if (!relationMsgId.isNullOrEmpty()) {
            ConvertVoUtil.toLong(relationMsgId)
        } else {
            photo.id
        }
        return mRepository.requireCacheHolder().messages[messageId]
    }

    /**
     * Builds both maps in list order. Hide flags are applied before each photo's states, and
     * contexts are created, possibly starting downloads. After two pages are prepended, the page
     * that was at position 0 sits at position 2, since getPhotoIdAt reads key order.
     */
    internal fun processPhotoObjects2States(
        list: List<PhotoObject>, currentId: Long?, direction: IFetcher.LoadDirection
    ) {
        PKLog.info(TAG, "start process photos, size: ${list.size}")
        safeScope.launch {
            val newMediaStates = LinkedHashMap<Long, MediaState>()
            val newPageStates = LinkedHashMap<Long, PageUiState>()
            for (photo in list) {
                applyHideFlags(photo)
                val context = getOrCreateMediaContext(photo)
                newMediaStates[photo.id] = stateConverter.resolveMediaState(photo, context, spaceHelper)
                newPageStates[photo.id] = stateConverter.buildPageUiState(
                    photo, context, fileExpireTime, buildExtraFunctionState(photo, list.size)
                )
            }
            // A page before the loaded ones goes in front, a page after them at the end; the first
            // load (and the pre-render) replaces them.
            when (direction) {
                IFetcher.LoadDirection.PRE -> {
                    mediaStates.prependAll(newMediaStates)
                    pageStates.prependAll(newPageStates)
                }

                IFetcher.LoadDirection.NEXT -> {
                    mediaStates.putAll(newMediaStates)
                    pageStates.putAll(newPageStates)
                }

                else -> {
                    mediaStates.replaceAll(newMediaStates)
                    pageStates.replaceAll(newPageStates)
                }
            }
            // A null current id leaves the current and focused ids unchanged. Otherwise all three
            // are moved together.
            if (currentId != null) {
                currentPhotoId = currentId
                currentIdState.value = currentId
                focusedId = currentId
            }
        }
    }

    fun getPosition(): Int = position

    /**
     * Only bound pages are rebuilt, with fresh button lists, because the expire time changes both
     * expiry and the Save flag. It runs in the caller's coroutine.
     */
    private fun refreshPageStates() {
        val newStates = LinkedHashMap<Long, PageUiState>()
        val loaded = loadedIds.filter { it.value }
        for (id in loaded.keys) {
            val photo = getPhotoObject(id) ?: continue
            newStates[id] = stateConverter.buildPageUiState(
                photo, getOrCreateMediaContext(photo), fileExpireTime,
                buildExtraFunctionState(photo, mRepository.photoObjects.size)
            )
        }
        pageStates.putAll(newStates)
    }

    fun setOpenTime(openTime: Long) {
        this.openTime = openTime
    }

    /**
     * The repository gets the refreshed photo first. A photo that is not among the pager states is
     * not rebuilt.
     */
    private fun refreshSpaceItem(photo: PhotoObject, spaceDo: SpaceDo) {
        safeScope.launch {
            mRepository.addPhoto(photo)
            val index = mediaStates.getState().keys.indexOf(photo.id)
            if (index < 0) {
                return@launch
            }
            val spaceDoList = mRepository.requireCacheHolder().spaceDos
            if (spaceDoList != null) {
                // The SpaceDo list is read as indexed by pager position, so the entry at the
                // photo's index in mediaStates is replaced.
                spaceDoList.forEachIndexed { i, _ ->
                    if (i == index) {
                        spaceDoList[i] = spaceDo
                    }
                }
            }
            mRepository.requireCacheHolder().spaceMap[photo.id] = spaceDo
            // Dropping the context makes getOrCreateMediaContext build it again from the new
            // SpaceDo, which may start a download.
            mediaContexts.remove(photo.id)

            val context = getOrCreateMediaContext(photo)
            val state = stateConverter.resolveMediaState(photo, context, spaceHelper)
            val pageState = stateConverter.buildPageUiState(
                photo, context, fileExpireTime,
                buildExtraFunctionState(photo, mRepository.photoObjects.size)
            )
            mediaStates.put(photo.id, state)
            pageStates.put(photo.id, pageState)
            // The toolbar is shown again, starting its 3 s hide timer.
            updateToolBarVisibility(true)
        }
    }

    fun getFocusedPhoto(): PhotoObject? {
        // Reads the id held by the current-id flow, which tracks currentPhotoId.
        return mRepository.photoObjects[currentIdState.value]
    }

    /**
     * Removes the photo from the repository and from both state maps, while its media context and
     * loaded mark stay. When no state is left, a Close event is sent. The current id is not moved
     * here.
     */
    fun removeCurrentImage(): PhotoObject? {
        val photoId = currentPhotoId ?: return null
        val photo = mRepository.removePhoto(photoId)
        mediaStates.remove(photoId)
        pageStates.remove(photoId)
        if (mediaStates.getState().isEmpty()) {
            safeScope.launch {
                sendEvent(BrowserEvent.Close)
            }
        }
        return photo
    }

    /**
     * A null message leaves the photo in EncryptLoading. Otherwise loadEncryptUrl runs on
     * safeScope.
     */
    fun getEncryptUrl(photo: PhotoObject) {
        mRepository.fetchMessage(photo.id) { message ->
            if (message != null) {
                safeScope.launch {
                    loadEncryptUrl(photo, message)
                }
            }
        }
    }

    /**
     * With the download-control switch off, saving goes straight ahead. With it on, a photo linked
     * to a space file, through its SpaceDo or its s_id and f_id extensions, must first pass
     * checkCanDownload. A missing photo saves nothing.
     */
    fun checkCanSaveImage(position: Int, isDownloadOrigin: Boolean) {
        if (PhotoGrayUtils.isCspaceImageDownloadControlEnabled()) {
            val photoObject = mRepository.photoObjects[getPhotoIdAt(position)] ?: return
            val spaceId: String?
            val fileId: String?
            val spaceDO = mRepository.requireCacheHolder().spaceMap[photoObject.id]
            if (spaceDO != null) {
                spaceId = spaceDO.spaceId
                fileId = spaceDO.fileId
            } else {
                spaceId = photoObject.extension?.get("s_id")
                fileId = photoObject.extension?.get("f_id")
            }
            if (!spaceId.isNullOrEmpty() || !fileId.isNullOrEmpty()) {
                // 空间文件需要先校验下载权限
                val param = CheckCanDownloadParam()
                param.spaceId = spaceId
                param.fileId = fileId
                SpaceInterface.getInterfaceImpl().checkCanDownload(param, object : ApiEventListener<CheckCanDownloadResult> {
                    override fun onSuccess(data: CheckCanDownloadResult?) {
                        // A null result neither saves nor shows a toast.
                        data ?: return
                        if (data.isCanDownload) {
                            saveImageCallback(position, isDownloadOrigin, null)
                            return
                        }
                        AndTools.showToast(data.disableReason)
                        PKLog.info("img", "can not saveImage, reason is : ${data.disableReason}")
                    }

                    override fun onException(errcode: String?, reason: String?) {
                        AndTools.showToast(reason)
                        PKLog.info("img", "can not saveImage, reason is : $reason")
                    }

                    override fun onProgress(data: Any?, progress: Int) {
                    }
                })
                return
            }
            saveImageCallback(position, isDownloadOrigin, null)
            return
        }
        saveImageCallback(position, isDownloadOrigin, null)
    }

    private fun saveImage(
        photo: PhotoObject, context: ResponseState, isDownloadOrigin: Boolean,
        callback: ResultCallback15<String>? = null
    ) {
        // Without a caller callback, success shows a toast, rebuilds the page so
        // buildExtraFunctionState re-reads the saved mark from the message, and sends ImageSaved
        // for photos marked by collectGrayMessage.
        val finalCallback = callback ?: object : ResultCallback<String> {
            override fun onSuccess(data: String?) {
                DtToastTool.show(ContextUtils.getString(R.string.dt_photo_kit_video_save_done), 0)
                if (savedMarkEnabled) {
                    fetchMessage(context.id) { _ ->
                        if (pageStates.getState()[photo.id] != null) {
                            pageStates.put(
                                photo.id,
                                stateConverter.buildPageUiState(
                                    photo, context, fileExpireTime,
                                    buildExtraFunctionState(photo, mRepository.photoObjects.size)
                                )
                            )
                        }
                    }
                }
                if (GrayUtils.isSaveReportEnabled() && ImageUtils.isReportable(photo) && pendingSaveIds.contains(photo.id)) {
                    sendEvent(BrowserEvent.ImageSaved(photo.id))
                }
            }

            override fun onException(errorCode: String?, errorMessage: String?) {
                // One error code gets the file-type failure message, and every other code gets the
                // generic one.
                if (errorCode == "100003") {
                    AndTools.showToast(ContextUtils.getString(R.string.pic_save_fail_file_type))
                    return
                }
                AndTools.showToast(ContextUtils.getString(R.string.pic_save_fail))
            }

            override fun onProgress(data: String?, progress: Int) {
            }
        }

        // Only image pages with a stored page state can be saved. Video states return silently.
        val mediaState = mediaStates.getState()[photo.id] as? MediaState.ImageUiState ?: return
        val uiState = pageStates.getState()[photo.id] ?: return
        val image = mediaState.url
        // Encrypted photos save the URL currently displayed, without a filename, and skip the
        // forbid tips and the origin logic.
        if (context.encrypted) {
            if (!image.isNullOrEmpty()) {
                BrowserUtils.saveImage(image, null, finalCallback)
            }
            return
        }
        val forbidTips = PhotoObjectUtil.getExtension(photo, "save_image_forbid_tips")
        if (!forbidTips.isNullOrEmpty()) {
            AndTools.showToast(forbidTips)
            return
        }
        val originUrl = PhotoUrlUtils.getFileKey(photo, context)
        // The current image state picks the source. A loaded origin saves directly. A loaded big
        // image either starts the origin download with saveAfterLoad, so onDownloadComplete saves
        // it later, or saves the big image.
        when (context.imageState) {
            is ImageState.OriginLoaded -> {
                if (originUrl != null) {
                    BrowserUtils.saveImage(originUrl, photo.filename, finalCallback)
                }
            }

            is ImageState.BigLoaded -> {
                // 当前展示的是大图，需要先下载原图再保存
                if (!originUrl.isNullOrEmpty() && isDownloadOrigin) {
                    context.imageState = ImageState.OriginLoading(0)
                    context.saveAfterLoad = true
                    val state = stateConverter.resolveMediaState(photo, context, spaceHelper)
                    val fs = stateConverter.buildPageUiState(photo, context, fileExpireTime, uiState.extraFunctionState)
                    mediaStates.put(photo.id, state)
                    pageStates.put(photo.id, fs)
                    downloadPhoto(photo, context, true)
                } else {
                    val bigUrl = PhotoUrlUtils.getDisplayUrl(photo, context, getContext().isBrowsePicOpt)
                    if (bigUrl != null) {
                        BrowserUtils.saveImage(bigUrl, photo.filename, finalCallback)
                    }
                }
            }

            is ImageState.BigError -> {
                // A big-image error can still save via the origin. The origin is downloaded with
                // both saveAfterLoad and needPostProcess set.
                if (isDownloadOrigin && !originUrl.isNullOrEmpty()) {
                    context.imageState = ImageState.OriginLoading(0)
                    context.saveAfterLoad = true
                    context.needPostProcess = true
                    val state = stateConverter.resolveMediaState(photo, context, spaceHelper)
                    val fs = stateConverter.buildPageUiState(photo, context, fileExpireTime, uiState.extraFunctionState)
                    mediaStates.put(photo.id, state)
                    pageStates.put(photo.id, fs)
                    downloadPhoto(photo, context, true)
                } else if (callback == null) {
                    AndTools.showToast(R.string.pic_save_no_download_fail)
                } else {
                    // Callers that passed a callback get onProgress with an empty string and 0
                    // instead of the toast.
                    callback.onProgress("", 0)
                }
            }

            else -> {
                // Loading, encrypted-loading and error states cannot be saved yet, so the same
                // toast-or-callback fallback applies.
                if (callback == null) {
                    AndTools.showToast(R.string.pic_save_no_download_fail)
                } else {
                    callback.onProgress("", 0)
                }
            }
        }
    }

    override fun onCleared() {
        // The listener is unregistered before the scope is cancelled, so no image event can launch
        // new work into a cancelled scope.
        imageOcr?.destroy()
        BrowserUtils.magician.unregisterEventListener(imageListener)
        safeScope.cancel()
    }

    fun getViewFactories(): List<BrowserPlugin>? {
        if (!mRepository.browserContext.isDisableAllOperations) {
            return viewFactories
        }
        return null
    }

    /**
     * The key list is copied on every call. Any position outside it, including -1, returns null.
     */
    fun getPhotoIdAt(position: Int): Long? {
        return mediaStates.getState().keys.toList().getOrNull(position)
    }

    /**
     * Runs on safeScope and needs an existing media context for the photo at that position.
     */
    fun saveImageCallback(position: Int, isDownloadOrigin: Boolean, callback: ResultCallback15<String>?) {
        safeScope.launch {
            val photo = mRepository.photoObjects[getPhotoIdAt(position)] ?: return@launch
            val context = getMediaContext(photo.id) ?: return@launch
            saveImage(photo, context, isDownloadOrigin, callback)
        }
    }

    /**
     * The photo is registered for progress before the download starts, so the first progress
     * callback already finds it.
     */
    fun downloadMessageFile(activity: Activity, message: Message, position: Int) {
        val photoId = getPhotoIdAt(position) ?: return
        messageTargets.getOrPut(message.messageId()) { ArrayList() }.add(photoId)
        messageDownloader.saveVideo(activity, message)
    }

    fun getFocusedId(): Long? = focusedId

    /**
     * Each event is sent from its own coroutine, so callers do not wait for delivery.
     */
    fun sendEvent(event: PagerEvent) {
        PKLog.info(TAG, "sendEvent:$event")
        safeScope.launch {
            events.send(event)
        }
    }

    /**
     * Returns -1 when nothing has focus or when the focused id has no page state.
     */
    fun getFocusedIndex(): Int {
        val id = focusedId ?: return -1
        return pageStates.getState().keys.indexOf(id)
    }

    fun setViewFactories(list: List<BrowserPlugin>?) {
        viewFactories = list
    }

    fun getScrollEvents(): SharedFlow<Int> = scrollEvents

    fun setFoldableMode(foldableMode: Int) {
        this.foldableMode = foldableMode
    }

    fun getCurrentIdFlow(): StateFlow<Long?> = currentIdFlow

    fun setRepository(repository: BrowserRepository) {
        mRepository = repository
    }

    fun getFoldableMode(): Int = foldableMode

    fun isSameOrientation(): Boolean = mRepository.browserContext.lastOrientation == orientation

    fun getEvents(): EventMessenger<PagerEvent> = events

    fun showInitPhoto() {
        // The flag is raised before the request starts. The PRE_RENDER direction makes
        // processPhotoObjects2States replace all existing states with the result.
        loading = true
        safeScope.launch {
            mRepository.loadPhotos(IFetcher.FetchParams(IFetcher.LoadDirection.PRE_RENDER), BrowserViewModelShowInitPhoto11(this@BrowserViewModel))
        }
    }

    /**
     * The first photos are loading: set by showInitPhoto, ended once its photos are stored or
     * none came.
     */
    internal var loading = false

    internal fun resetLoading() {
        loading = false
    }

    fun getExtraFunctionStateFlow(): StateFlow<Pair<List<VisibilityEvent>, Boolean>> = mExtraFunctionState

    /**
     * Showing goes through updateToolBarVisibility, so a toggle to visible also restarts the 3 s
     * hide timer.
     */
    fun toggleToolBar() {
        if (toolBarVisible.value) {
            updateToolBarVisibility(false)
        } else {
            updateToolBarVisibility(true)
        }
    }

    fun isDetectTextEnabled(): Boolean = detectTextEnabled

    /**
     * SIZE_LIMIT is the byte bound of the small-photo range in buildMediaContext. The two biz
     * types tag origin and big downloads for the magician and the retry records.
     */
    companion object {
        const val TAG = "BrowserViewModel"
        const val SIZE_LIMIT = 102400L
        const val ORIGIN_BIZ_TYPE = "BrowserFragment_Orgin"
        const val BIG_BIZ_TYPE = "BrowserFragment_BIG"
    }
}
