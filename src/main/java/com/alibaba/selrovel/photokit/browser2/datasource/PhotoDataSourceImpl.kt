/*
 * Serves photos from a fetcher and an update target that are stored by bind. fetch suspends the
 * caller until the bound fetcher answers through a ContinuationFetchCallback, so the caller gets a
 * FetchResult even when the fetch fails. update passes changes to the stored updater only when it
 * is a ContentUpdatablePhotoObjectsFetcher.
 */
package com.alibaba.selrovel.photokit.browser2.datasource

import com.alibaba.selrovel.photokit.browser.ContentUpdatablePhotoObjectsFetcher
import com.alibaba.selrovel.photokit.browser.PhotoObject
import com.alibaba.selrovel.photokit.browser2.base.FetchResult
import com.alibaba.selrovel.photokit.browser2.base.IFetcher

import java.io.Serializable
import unnamed.PhotoDataSource

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class PhotoDataSourceImpl : PhotoDataSource{
    private var fetcher: IFetcher? = null
    /**
     * Stored as Serializable, so its type is checked on each update call.
     */
    private var updater: Serializable? = null
    override fun bind(fetcher: IFetcher, updater: Serializable?) {
        this.fetcher = fetcher
        this.updater = updater
    }

    // Resumes with an empty result when no fetcher has been bound
    override suspend fun fetch(params: IFetcher.FetchParams) = suspendCancellableCoroutine<FetchResult> {
        if (fetcher == null) {
            if (it.isActive) {
                it.resume(FetchResult())
            }
        } else {
            // The coroutine stays suspended until the fetcher calls onSuccess or onException on
            // the callback.
            fetcher?.fetch(params, ContinuationFetchCallback(it))
        }
    }

    // Only forwards the update when the bound source supports content updates
    override fun update(photo: PhotoObject, type: String, value: String) {
        if (updater is ContentUpdatablePhotoObjectsFetcher) {
            (updater as ContentUpdatablePhotoObjectsFetcher).update(photo, type, value)
        }
    }
}
