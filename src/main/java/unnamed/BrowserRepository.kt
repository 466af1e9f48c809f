/*
 * Declares the photo browser's data source: photos held by id, the current browser context, setup
 * from the opening intent through a BrowserArgs, and lookups that answer through callbacks instead
 * of return values.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.alibaba.selrovel.photokit.browser.PhotoObject
import com.alibaba.selrovel.photokit.browser2.base.FetchResult
import com.alibaba.selrovel.photokit.browser2.base.IFetcher
import com.alibaba.selrovel.photokit.browser2.datasource.BrowserCacheHolder
import com.alibaba.selrovel.photokit.browser2.datasource.BrowserContext
import com.alibaba.wukong.im.Message

/**
 * The photo browser v2's data (BrowserRepositoryImpl): the browsed photos in order, the browser's
 * context, their messages, and paging through the bound fetcher.
 */
interface BrowserRepository {
    /**
     * Keyed by photo id; the id type matches removePhoto, fetchMessage and the ids updateMessages
     * returns.
     */
    val photoObjects: MutableMap<Long, PhotoObject>

    var browserContext: BrowserContext

    fun init(activity: Activity, intent: Intent, contextProvider: BrowserArgs, isRecreated: Boolean): Boolean

    fun updateContext(intent: Intent)

    /**
     * Pages arrive through the callback as a FetchResult rather than as a return value.
     */
    fun loadPhotos(params: IFetcher.FetchParams, callback: (FetchResult) -> Unit)

    fun fetchMessage(photoId: Long, callback: (Message?) -> Unit)

    fun updateMessages(list: List<Message>, currentPhotoId: Long?, function: (Message, Message) -> Unit): List<Long>

    fun addPhoto(photo: PhotoObject)

    fun removePhoto(photoId: Long): PhotoObject?

    fun putExtension(photo: PhotoObject, key: String, value: String)

    /**
     * Unlike a nullable lookup, this returns a cache holder that is never null.
     */
    fun requireCacheHolder(): BrowserCacheHolder
}
