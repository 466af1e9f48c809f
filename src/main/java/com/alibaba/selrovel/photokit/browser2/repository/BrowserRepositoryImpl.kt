/*
 * Holds a photo browser's data as a ViewModel. init reads the launch Intent into a
 * BrowserCacheHolder, builds a fetcher from either a photo array or a serialized fetcher (with
 * PhotoKitIntentUtils fallbacks), binds it to the data source and creates the browser context.
 * loadPhotos then fills the ordered photoObjects map according to the load direction. fetchMessage
 * resolves a photo's related message from the cache, a MessageDelegate or the IM service, and
 * records which photo ids depend on each message so updateMessages can report them. Because
 * mBrowserCacheHolder is lateinit, init must set it before updateMessages, fetchMessage or
 * requireCacheHolder read it.
 */
package com.alibaba.selrovel.photokit.browser2.repository

import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.lifecycle.ViewModel
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil
import com.alibaba.android.dingtalkim.base.IMInterface
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface
import com.alibaba.doraemon.usability.ZeroUsability
import com.alibaba.selrovel.photokit.browser.PhotoKitIntentUtils
import com.alibaba.selrovel.photokit.browser.PhotoObject
import com.alibaba.selrovel.photokit.browser2.base.FetchResult
import com.alibaba.selrovel.photokit.browser2.base.IFetcher
import com.alibaba.selrovel.photokit.browser2.datasource.BrowserCacheHolder
import com.alibaba.selrovel.photokit.browser2.datasource.BrowserContext
import com.alibaba.selrovel.photokit.browser2.datasource.getCompatFetcher
import com.alibaba.selrovel.photokit.browser2.datasource.getCompatFetcherByObjects
import com.alibaba.selrovel.photokit.browser2.datasource.PhotoDataSourceImpl
import com.alibaba.selrovel.photokit.browser2.utils.BrowserUtils
import com.alibaba.selrovel.photokit.browser2.utils.scopeOf
import com.alibaba.laiwang.photokit.utils.PKLog
import com.alibaba.wukong.im.Message
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.BrowserRepository
import unnamed.BrowserArgs
import unnamed.MessageDelegate
import unnamed.PhotoDataSource
import java.io.Serializable
import java.util.LinkedHashMap

/**
 * [BrowserRepository] 的默认实现。
 *
 * * **数据源**：委托给 [PhotoDataSourceImpl]，通过 [FetcherCompat] 将外部传入的 fetcher 或图片数组统一转换为
 *   [IFetcher]
 * * **缓存**：[mBrowserCacheHolder] 缓存初始 Intent 数据，消息优先读缓存，未命中时从 [MessageDelegate] 或网络拉取
 * * **兼容层**：所有 [PhotoKitIntentUtils] 回退读取由开关 [compatEnabled] 统一控制
 */
class BrowserRepositoryImpl : ViewModel(), BrowserRepository {

    /** 缓存数据容器，由 [init] 从 Intent 构建 */
    private lateinit var mBrowserCacheHolder: BrowserCacheHolder

    /** 外部传入的 fetcher 实现了 [MessageDelegate] 时作为消息来源，否则为 null */
    private var delegate: MessageDelegate? = null

    /** 上下文提供者，由 [init] 传入 */
    private var contextProvider: BrowserArgs? = null

    /** 图片数据源，委托给 [PhotoDataSourceImpl] */
    private val dataSource: PhotoDataSource = PhotoDataSourceImpl()

    /**
     * Ordered by insertion, which is the order loadPhotos builds. Putting an id that is already
     * present replaces its value but keeps its original position.
     */
    override val photoObjects: MutableMap<Long, PhotoObject> = LinkedHashMap()

    /**
     * Stays an empty default until init replaces it with the result of createContext.
     * updateContext may replace it again later.
     */
    override var browserContext: BrowserContext = BrowserContext()

    /** 兼容层开关，开启时从 [PhotoKitIntentUtils] 回退读取数据 */
    private val compatEnabled = true

    /** 刷新缓存中指定消息，返回受影响的图片 ID 列表 */
    override fun updateMessages(list: List<Message>, currentPhotoId: Long?, function: (Message, Message) -> Unit): List<Long> {
        // Throws if init has not yet assigned the lateinit holder.
        val holder = mBrowserCacheHolder
        val mCacheMessages = holder.messages
        val mRelationCache = holder.relationIds
        val refreshIds: MutableList<Long> = mutableListOf()
        list.forEach {
            // The delegate is told about every incoming message, including ones that are not
            // cached here.
            delegate?.updateMessage(it)
            val cache: Message? = mCacheMessages[it.messageId()]
            // Only messages already in the cache are replaced. An uncached message adds no refresh
            // ids and does not trigger function.
            if (cache != null) {
                mCacheMessages[it.messageId()] = it
                val relations: MutableSet<Long>? = mRelationCache[it.messageId()]
                if (relations != null) {
                    refreshIds.addAll(relations)
                    // function gets the old cached message and the new one only when the current
                    // photo depends on this message. A null currentPhotoId never matches.
                    if (relations.contains(currentPhotoId)) {
                        function(cache, it)
                    }
                }
            }
        }
        // If the same message appears twice in list, its related ids are added twice.
        return refreshIds
    }

    /**
     * 从 Intent 初始化 [mBrowserCacheHolder]、图片数据源与 [browserContext]。
     * 没有可用的 fetcher 时返回 false。
     */
    override fun init(activity: Activity, intent: Intent, contextProvider: BrowserArgs, isRecreated: Boolean): Boolean {
        var fetcher: Serializable? = intent.getSerializableExtra("photoList_fetcher")
        // 兼容：fetcher 缺失时从 PhotoKitIntentUtils 静态缓存读取
        if (compatEnabled && fetcher == null) {
            fetcher = PhotoKitIntentUtils.getCachedFetcher(intent.extras)
        }

        val legacyList: Serializable? = intent.getSerializableExtra("photoList")
        // A safe cast, so an extra of another type becomes null and the serialized fetcher path is
        // used instead.
        val photoList = legacyList as? Array<Any?>

        // 构建缓存容器，一次性提取 Intent 数据
        mBrowserCacheHolder = buildCacheHolder(intent)
        // Set only when the fetcher implements MessageDelegate. fetchMessage then uses it instead
        // of the IM service.
        delegate = fetcher as? MessageDelegate

        // 兼容：优先使用 photoList 数组构建 fetcher
        val compatFetcher: IFetcher? = if (photoList != null && photoList.isNotEmpty()) {
            getCompatFetcherByObjects(photoList, mBrowserCacheHolder)
        } else {
            getCompatFetcher(fetcher, mBrowserCacheHolder, scopeOf(this))
        }

        // 页面重建后缓存中既无消息也无图片，且没有可用的 fetcher 时无法恢复，上报后返回 false
        if (compatEnabled
            && isRecreated
            && mBrowserCacheHolder.message == null
            && mBrowserCacheHolder.photoObject == null
            && compatFetcher == null
        ) {
            ZeroUsability.reportCount("IM", "EncryptPhotoRecreateNoParams")
            return false
        }
        if (compatFetcher == null) {
            PKLog.info("BrowserRepository", "init:compatFetcher is null")
            return false
        }

        // Bound before the context is created. loadPhotos and putExtension work through this data
        // source.
        dataSource.bind(compatFetcher, fetcher)
        // Kept so updateContext can refresh the context later.
        this.contextProvider = contextProvider
        this.browserContext = contextProvider.createContext(activity, intent)
        return true
    }

    override fun fetchMessage(photoId: Long, callback: (Message?) -> Unit) {
        scopeOf(this).launch() {
            // Only photos added by loadPhotos or addPhoto are found here. Any other id calls back
            // with null.
            val photoObject: PhotoObject? = photoObjects[photoId]
            if (photoObject == null) {
                callback(null)
                return@launch
            }

            // Reads the related message id from the photo's extension. A missing or empty value
            // falls back to using the photo id itself as the message id.
            val messageIdString: String? = photoObject.extension?.get("relation_msg_id")
            val messageId = if (!messageIdString.isNullOrEmpty()) {
                ConvertVoUtil.toLong(messageIdString)
            } else photoId

            val holder = mBrowserCacheHolder
            val mCacheMessages: MutableMap<Long, Message> = holder.messages
            val mRelationCache = holder.relationIds
            var message: Message? = mCacheMessages[messageId]

            if (null != message) {
                // Records that this photo depends on the message, so updateMessages can return its
                // id when the message changes.
                val rs = mRelationCache.getOrPut(messageId) { mutableSetOf() }
                rs.add(photoId)
                callback(message)
                return@launch
            }

            if (null == delegate) {
                // With no delegate, the message is requested from the IM service using the
                // conversation id in browserContext. Only a non-null success is cached.
                IMInterface.getInterfaceImpl().getMessageById(browserContext.cid, messageId, object : ApiEventListener<Message> {

                    override fun onSuccess(message: Message?) {
                        if (null != message) {
                            mCacheMessages[messageId] = message
                            val rs = mRelationCache.getOrPut(messageId) { mutableSetOf() }
                            rs.add(photoId)
                        }
                        callback(message)
                    }

                    // A failure calls back with null, the same result as a missing message.
                    override fun onException(code: String?, reason: String?) {
                        PKLog.info("BrowserRepository", "getMessageById error code:$code, reason:$reason")
                        callback(null)
                    }

                    // Progress updates are ignored.
                    override fun onProgress(data: Any?, progress: Int) {
                    }
                })

            } else {
                // The delegate is called directly inside the coroutine, and its result is cached
                // and related in the same way as the IM service path.
                message = delegate?.getMessage(messageId)
                if (null != message) {
                    mCacheMessages[messageId] = message
                    val rs = mRelationCache.getOrPut(messageId) { mutableSetOf() }
                    rs.add(photoId)
                }
                callback(message)
            }
        }
    }

    /**
     * 从 Intent 一次性提取所有数据，构建运行期缓存容器。
     */
    private fun buildCacheHolder(intent: Intent): BrowserCacheHolder {
        // This flag changes what "current_photo" holds: a Message when encrypted, otherwise a
        // PhotoObject.
        val isEncrypt = intent.getBooleanExtra("is_encrypt_fragment", false)

        var photoObject: PhotoObject?
        var message: Message?
        if (isEncrypt) {
            message = intent.getSerializableExtra("current_photo") as? Message
            // In encrypted mode the photo object comes from its own extra, "current_photo_object".
            photoObject = intent.getSerializableExtra("current_photo_object") as? PhotoObject
        } else {
            photoObject = intent.getSerializableExtra("current_photo") as? PhotoObject
            // Legacy URL migration is applied only to the non-encrypted photo object, which may be
            // null.
            BrowserUtils.migrateLegacyUrl(photoObject)
            message = null
        }
        // 兼容：message 缺失时从 PhotoKitIntentUtils 缓存读取
        if (compatEnabled && message == null) {
            message = PhotoKitIntentUtils.getCachedMessage(intent.extras)
        }

        // 读取 SpaceDo 列表：is_cache_list 为 true 时从 Intent 读取，否则按 cache_key 从 SpaceInterface 缓存读取
        val spaceDos: List<SpaceDo?>?
        if (intent.getBooleanExtra("is_cache_list", false)) {
            // On API 33 and above the typed overload is used. Older versions use the untyped call.
            spaceDos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayListExtra("dentry_list", SpaceDo::class.java)
            } else {
                intent.getParcelableArrayListExtra<SpaceDo?>("dentry_list")
            }
        } else {
            val cacheKey = intent.getStringExtra("cache_key")
            // The cache key may be null when the extra is absent.
            spaceDos = SpaceInterface.getInterfaceImpl().getSpaceDoCache(cacheKey)
        }

        return BrowserCacheHolder(photoObject, message, spaceDos)
    }

    /** 关闭协程作用域，取消所有运行中的加载和拉取任务 */
    override fun onCleared() {
        super.onCleared()
        scopeOf(this).cancel()
    }

    /** 从列表中移除，返回被移除的图片对象 */
    override fun removePhoto(photoId: Long): PhotoObject? {
        val mPhotos = photoObjects
        val data = mPhotos[photoId]
        mPhotos.remove(photoId)
        return data
    }

    /**
     * Throws if init has not run.
     */
    override fun requireCacheHolder(): BrowserCacheHolder = mBrowserCacheHolder

    /** 插入新图片对象到列表，已有则覆盖 */
    override fun addPhoto(photo: PhotoObject) {
        // An existing id keeps its position in the map and takes the new value.
        photoObjects[photo.id] = photo
    }

    override fun putExtension(photo: PhotoObject, key: String, value: String) {
        // The update goes only to the data source. photoObjects is not touched here.
        dataSource.update(photo, key, value)
    }

    /** 从图片数据源拉取分页数据，成功后根据 [IFetcher.LoadDirection] 更新本地缓存，再通过回调传给调用方 */
    override fun loadPhotos(params: IFetcher.FetchParams, callback: (FetchResult) -> Unit) {
        scopeOf(this).launch() {
            val start = System.currentTimeMillis()
            // The elapsed time is measured only for the log line below.
            val result = dataSource.fetch(params)
            val watch = System.currentTimeMillis() - start
            PKLog.info("BrowserRepository", "fetch photos for $params cost ${watch}ms")

            val mPhotos = photoObjects
            val photos = result.photos
            // A null or empty result leaves the map unchanged, but the callback still receives the
            // result.
            if (!photos.isNullOrEmpty()) {
                when (params.direction) {
                    IFetcher.LoadDirection.INIT, IFetcher.LoadDirection.PRE_RENDER -> {
                        // 全量覆盖
                        mPhotos.clear()
                        // INIT and PRE_RENDER replace everything. For example, an existing 1,2
                        // plus fetched 7,8 gives 7,8.
                        val photoMap = LinkedHashMap<Long, PhotoObject>(maxOf(photos.size, 16))
                        photos.forEach { photoMap[it.id] = it }
                        mPhotos.putAll(photoMap)
                    }
                    IFetcher.LoadDirection.PRE -> {
                        // 插入表头（通过重建 Map 保证顺序）
                        val photoMap = LinkedHashMap<Long, PhotoObject>(maxOf(photos.size, 16))
                        photos.forEach { photoMap[it.id] = it }

                        // Fetched ids go first, then existing ones. For example, existing 5,6 plus
                        // fetched 3,4,5 gives 3,4,5,6, and id 5 ends up holding the existing
                        // object because it is put second.
                        val newMap = LinkedHashMap<Long, PhotoObject>()
                        newMap.putAll(photoMap)
                        newMap.putAll(mPhotos)

                        mPhotos.clear()
                        mPhotos.putAll(newMap)
                    }
                    IFetcher.LoadDirection.NEXT -> {
                        // 追加到表尾
                        val photoMap = LinkedHashMap<Long, PhotoObject>(maxOf(photos.size, 16))
                        photos.forEach { photoMap[it.id] = it }
                        // Existing 1,2 plus fetched 2,3 gives 1,2,3. Id 2 keeps its place but
                        // takes the fetched object.
                        mPhotos.putAll(photoMap)
                    }
                    else ->{}
                }
            }
            // Called for every completed fetch, whatever the direction or result.
            callback(result)
        }
    }

    override fun updateContext(intent: Intent) {
        // Before init, contextProvider is null and nothing changes. A null result from
        // refreshContext also keeps the current context.
        contextProvider?.refreshContext(intent, browserContext)?.let {
            browserContext = it
        }
    }
}
