/*
 * Adapts an EncryptPhotoObjectsFetcher, which yields messages rather than photos, to IFetcher.
 * fetch picks the load call by fetcher type and direction. handleResult turns each message into
 * photos while filling the holder's shared maps: messages by id, message id to photo ids, photo id
 * to message id, and photo id to a suspend url loader. Image messages get no url up front; their
 * loader later calls getPhotoUrlAsync, which bridges the callback-based getPhotoUrl into a
 * coroutine on the given scope. A thumbnail-load statistics flow starts at construction and
 * receives errors from both the url lookup and the list fetch.
 */
package com.alibaba.selrovel.photokit.browser2.datasource

import android.text.TextUtils
import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager
import com.alibaba.doraemon.impl.statistics.unify.StepNames
import com.alibaba.selrovel.photokit.browser.EncryptPhotoAndVideoObjectsFetcher
import com.alibaba.selrovel.photokit.browser.EncryptPhotoObjectsFetcher
import com.alibaba.selrovel.photokit.browser.EncryptPhotoObjectsFetcherV2
import com.alibaba.selrovel.photokit.browser.PagingMessagePhotoVideoFetcher
import com.alibaba.selrovel.photokit.browser.PhotoObject
import com.alibaba.selrovel.photokit.browser2.base.FetchResult
import com.alibaba.selrovel.photokit.browser2.base.IFetcher
import com.alibaba.selrovel.photokit.browser2.utils.BrowserUtils
import com.alibaba.laiwang.photokit.utils.PKLog
import com.alibaba.wukong.im.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.ResultCallback
import unnamed.ResultCallback15

/**
 * 点语法不解析getter
 */
internal class CompatEncryptFetcher(
    private val holder: BrowserCacheHolder,
    private val fetcher: EncryptPhotoObjectsFetcher<*>,
    private val scope: CoroutineScope,
): IFetcher {

    /**
     * Only guards the non-paging fetchers; paging fetchers may be called for INIT, PRE and NEXT
     * any number of times.
     */
    private var isFetched = false
    private val mPhotoProcessor = PhotoProcessor()
    /**
     * Computed once when the instance is built, which also starts the statistics flow; null when
     * the holder has no message, and then errors are not recorded.
     */
    val mUniqueKey     =       markEncryptImageStartStatistics(holder.message)

    /**
     * Each call starts a new async on scope; an empty url or an error resolves the deferred to
     * null, so a failed lookup reaches awaiters as null rather than as an exception.
     */
    private fun getPhotoUrlAsync(message: Message) = scope.async {
        suspendCancellableCoroutine<String?> { cont ->
            fetcher.getPhotoUrl(message, object: ResultCallback15<String>{
                override fun onSuccess(url: String?) {
                    // The continuation may already be completed or cancelled, and resuming it
                    // again would throw, so late callbacks are dropped.
                    if (cont.isCompleted) return
                    // Links the url to the message's statistics key only when there is a
                    // conversation to build the key from.
                    if (!TextUtils.isEmpty(url) && message.conversation() != null) {
                        FullFlowStatisticsManager.getInstance().bindAlias(
                            "LoadThumb",
                            FullFlowStatisticsManager.getCombineKey(
                                message.messageId(),
                                message.conversation()?.conversationId()
                            ),
                            url
                        )
                    }
                    if (url.isNullOrEmpty()) {
                        cont.resume(null)
                    } else {
                        cont.resume(url)
                    }
                }

                override fun onException(errCode: String?, msg: String?) {
                    if (cont.isCompleted) return
                    mUniqueKey?.let {
                        FullFlowStatisticsManager.getInstance().getStatistics("LoadThumb", it).error(StepNames.CustomError.GET_PHOTO_URL.errorCode, errCode)
                    }
                    cont.resume(null)
                }

                override fun onProgress(successList: String?, count: Int) {
                }

            })
        }
    }

    /**
     * assignCurrentId is true only for INIT and PRE_RENDER; other directions get a null current
     * id, and their multi-photo results are rekeyed instead of given ids.
     */
    internal fun handleResult(
        list: List<Message?>?,
        curPO: PhotoObject?,
        curMsg: Message?,
        assignCurrentId: Boolean,
    ): FetchResult {

        val conversationRelations = holder.relationIds
        val messageFileMap = holder.idMapping
        val msgCache = holder.messages
        val urlLoaders = holder.textResolvers

        var curPoId = if(assignCurrentId) curPO?.id else null

        val photoList = list?.let {
            it.flatMap { msg ->
                if (msg != null && BrowserUtils.isImageMessage(msg)) {
                    // With the switch on, a message set to fetch its thumbnail is switched locally
                    // to origin before getPhotoObject is called on it.
                    if (isEncryptImgBrowseFixEnabled()) {
                        val type = msg.extension("encrypt_photo_image_getting_type")
                        val realType = "origin"
                        //把缩略图转成原图
                        if ("thumbnail" == type) {
                            msg.updateLocalExtension("encrypt_photo_image_getting_type", realType)
                        }
                    }
                    // The url is cleared; the image is resolved later through the loader stored in
                    // urlLoaders under this photo's id.
                    val po = fetcher.getPhotoObject(msg, null).apply { this.url = null }
                    po.extension = (po.extension ?: HashMap<String, String>()).apply {
                        put("relation_msg_id", msg.messageId().toString())
                        put("is_encrypt", "1")
                        put("encrypt_photo_image_type", msg.extension("encrypt_photo_image_type"))
                    }


                    // The current photo gets the same three tags when its id matches, so it
                    // carries the same message link as its list entry.
                    if (curPO != null && curPO.id == po.id) {
                        curPO.extension = (curPO.extension ?: HashMap<String, String>()).apply {
                            put("relation_msg_id", msg.messageId().toString())
                            put("is_encrypt", "1")
                            put("encrypt_photo_image_type", msg.extension("encrypt_photo_image_type"))
                        }
                    }
                    // A repeated message replaces its cached entry and adds this photo to its
                    // existing id set.
                    msgCache[msg.messageId()] = msg
                    conversationRelations.getOrPut(msg.messageId()){ mutableSetOf() }.add(po.id)
                    messageFileMap[po.id] = msg.messageId()

                    // The holder keeps it as the plain Function2 a suspend (Message) -> String? is.
                    val loader: suspend (Message) -> String? = {
                        getPhotoUrlAsync(msg).await()
                    }
                    // The lambda ignores its Message argument and always loads the url of the msg
                    // it captured; each call starts a fresh lookup.
                    @Suppress("UNCHECKED_CAST")
                    urlLoaders[po.id] = loader as Function2<Message, Continuation<in String>, Any>
                    listOf(po)
                } else if (fetcher is EncryptPhotoObjectsFetcherV2) {
                    // A V2 fetcher can yield several photos for one message, and msg may be null
                    // here; a null or empty list adds nothing.
                    val photos = fetcher.getPhotoObjectList(msg)
                    if (!photos.isNullOrEmpty()) {
                        // curPoId is rewritten for each message with photos, each time with
                        // curPO's id as read after assignIds.
                        if (assignCurrentId) {
                            mPhotoProcessor.assignIds(photos, curPO)
                            curPoId = curPO?.id
                        } else {
                            mPhotoProcessor.rekeyPhotos(photos)
                        }
                        if (msg != null) {
                            msgCache[msg.messageId()] = msg
                            conversationRelations.getOrPut(msg.messageId()){ mutableSetOf() }.addAll(photos.map { photo -> photo.id })
                            photos.forEach { photo ->
                                messageFileMap[photo.id] = msg.messageId()
                            }
                        }
                        photos
                    } else {
                        emptyList()
                    }
                } else {
                    // Other messages give at most one photo; when msg is null the caches are
                    // skipped but the photo is still returned.
                    val photo = fetcher.getPhotoObject(msg, null)
                    if (photo != null) {
                        if (msg != null) {
                            msgCache[msg.messageId()] = msg
                            conversationRelations.getOrPut(msg.messageId()){ mutableSetOf() }.add(photo.id)
                            messageFileMap[photo.id] = msg.messageId()
                        }
                        listOf(photo)
                    } else {
                        emptyList()
                    }
                }
            }
        }

        //首次展示的时候，以初始化defaultPO为准
        if (curPoId == null && assignCurrentId) {
            // Example: no curPO and a current message with id 42 gives a current id of 42.
            curPoId = curMsg?.messageId()
        }

        return FetchResult(photoList, curPoId)

    }

    /**
     * Keys by message id alone when there is no conversation, otherwise by the combined message
     * and conversation key, so later error reports use the same key.
     */
    private fun markEncryptImageStartStatistics(msg: Message?): String? {
        if (msg == null) return null
        val conversation = msg.conversation()
        val uniqueKey = if (conversation == null) {
            msg.messageId().toString()
        } else {
            FullFlowStatisticsManager.getCombineKey(msg.messageId(), conversation.conversationId())
        }
        FullFlowStatisticsManager.getInstance().start("LoadThumb", uniqueKey)
            .startStep("1")
        FullFlowStatisticsManager.getInstance().getStatistics("LoadThumb", uniqueKey).getFullFlowUnifyStatisticsModel().subType = "encrypt-im-big"
        return uniqueKey
    }

    override fun fetch(params: IFetcher.FetchParams, po: ResultCallback<FetchResult>) {
        val curPO = holder.photoObject
        val curMsg = holder.message
        val direction = params.direction
        // PRE_RENDER converts only the current message, without calling the wrapped fetcher or
        // setting isFetched.
        if (direction == IFetcher.LoadDirection.PRE_RENDER) {
            PKLog.info(TAG, "getCompatFetcherEncrypt callback current for PRE_RENDER")
            po.onSuccess(curMsg?.let { handleResult(listOf(it), curPO, it, true) } ?: FetchResult(emptyList()))
            return
        }
        val callback = object : ResultCallback15<List<Message?>> {
            override fun onSuccess(list: List<Message?>?) {
                // handleResult runs inside scope.launch on the scope's dispatcher, and po is not
                // called if the scope is already cancelled.
                scope.launch {
                    po.onSuccess(handleResult(list, curPO, curMsg, params.direction == IFetcher.LoadDirection.INIT ))
                }
            }

            override fun onProgress(result: List<Message?>?, progress: Int) {
            }

            override fun onException(errCode: String?, msg: String?) {
                mUniqueKey?.let {
                    FullFlowStatisticsManager.getInstance().getStatistics("LoadThumb", it).error(StepNames.CustomError.FETCH_PHOTO_OBJECTS.errorCode, msg)
                }
                po.onException(errCode, msg)
            }
        }
        // Paging fetchers are forwarded every direction without the isFetched check; PRE_RENDER
        // has already returned above.
        if (fetcher is PagingMessagePhotoVideoFetcher) {
            when(direction) {
                IFetcher.LoadDirection.INIT -> {
                    fetcher.initLoad(callback)
                }
                IFetcher.LoadDirection.PRE -> {
                    fetcher.loadPre(callback)
                }
                IFetcher.LoadDirection.NEXT -> {
                    fetcher.loadNext(callback)
                }
                else -> {}
            }
            return
        }
        // Checked before the plain fetcher so mixed photo and video loads use their own call; both
        // remaining paths are one-shot.
        if (fetcher is EncryptPhotoAndVideoObjectsFetcher<*>) {
            if (isFetched) {
                po.onSuccess(FetchResult(emptyList()))
                return
            }
            isFetched = true
            fetcher.fetchPhotoAndVideoObjects(callback)
            return
        }

        if (isFetched) {
            po.onSuccess(FetchResult(emptyList()))
            return
        }
        isFetched = true
        fetcher.fetchPhotoObjects(callback)

    }

}
