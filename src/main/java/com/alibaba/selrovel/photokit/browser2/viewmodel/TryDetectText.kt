/*
 * Starts text recognition for the image behind a media state. It runs only when the feature is
 * enabled, neither the state nor the photo has text yet, and the image is already cached. The key
 * to recognize depends on the media context's load policy. DetectTextCallback updates the photo
 * and the state once results arrive.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import com.alibaba.doraemon.usability.ZeroUsability
import com.alibaba.selrovel.photokit.PhotoGrayUtils
import com.alibaba.selrovel.photokit.browser2.base.MediaState
import com.alibaba.selrovel.photokit.browser2.utils.BrowserUtils

import unnamed.LoadSource
import unnamed.PhotoUrlUtils

internal fun BrowserViewModel.tryDetectText(state: MediaState) {
    if (!PhotoGrayUtils.isPicBrowserOcrEnabled()) return
    val ocrText = when (state) {
        is MediaState.ImageUiState -> state.ocrText
        is MediaState.VideoUiState ->
            state.imageState.ocrText
        else -> return

    }
    if (!ocrText.isNullOrEmpty()) return
    val photo = mRepository.photoObjects[state.id] ?: return
    val mediaCtx = getMediaContext(state.id) ?: return
    // The photo already holds text that the state lacks, so the state is rebuilt from it instead
    // of recognizing again.
    if (!photo.ocrText.isNullOrEmpty()) {
        mediaStates.put(state.id,
            stateConverter.resolveMediaState(photo, mediaCtx, spaceHelper))
        return
    }
    val url: String? = when (mediaCtx.policy) {
        is LoadSource.Big ->
            PhotoUrlUtils.getDisplayUrl(photo, mediaCtx, getContext().isBrowsePicOpt)

        is LoadSource.Url -> photo.url
        is LoadSource.Origin ->
            PhotoUrlUtils.getFileKey(photo, mediaCtx)

        else -> ""
    }
    if (url.isNullOrEmpty()) return
    if (!BrowserUtils.hasImageCache(url)) return
    ZeroUsability.reportStart("General", "pic_browser_ocr_talkback")
    imageOcr?.detectText(
        url,
        DetectTextImageCache(),
        DetectTextCallback(url, photo, this, state)
    )
}
