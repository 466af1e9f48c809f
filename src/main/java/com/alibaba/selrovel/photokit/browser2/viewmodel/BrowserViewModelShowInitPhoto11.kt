/*
 * Callback for the first fetch. A result with photos is turned into states as a PRE_RENDER load
 * around its current id.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import com.alibaba.selrovel.photokit.browser2.base.FetchResult
import com.alibaba.selrovel.photokit.browser2.base.IFetcher

class BrowserViewModelShowInitPhoto11(
    private val viewModel: BrowserViewModel,
) : (FetchResult) -> Unit {
    override fun invoke(result: FetchResult) {
        val photos = result.photos
        if (!photos.isNullOrEmpty()) {
            viewModel.processPhotoObjects2States(
                result.photos,
                result.currentId,
                IFetcher.LoadDirection.PRE_RENDER
            )
        } else {
            // A null or empty result only resets loading, so the state-building path is not
            // started.
            viewModel.resetLoading()
        }
    }
}
