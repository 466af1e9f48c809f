/*
 * Fetches a new URL for a photo from its source message, using a resolver registered under the
 * photo id. It then rebuilds the photo's media and page states to load from that URL. It does
 * nothing without a resolver or a message.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import com.alibaba.selrovel.photokit.browser.PhotoObject
import com.alibaba.wukong.im.Message

import unnamed.LoadSource

internal suspend fun BrowserViewModel.updatePhotoAsync(
    photo: PhotoObject,
    sourceMessage: Message?
) {
    val urlHandler = mRepository.requireCacheHolder().textResolvers[photo.id] as? (suspend (Message) -> String?) ?: return
    val url = urlHandler.invoke(sourceMessage ?: return)
    photo.url = url
    // A new context replaces the old one so loading restarts under the Url policy.
    mediaContexts.remove(photo.id)
    val mediaCtx = getOrCreateMediaContext(photo)
    mediaCtx.setPolicy(LoadSource.Url)
    val newMediaState =
        stateConverter.resolveMediaState(photo, mediaCtx, spaceHelper)
    val newPageState = stateConverter.buildPageUiState(
        photo,
        mediaCtx,
        fileExpireTime,
        buildExtraFunctionState(photo, mRepository.photoObjects.size)
    )
    mediaStates.put(photo.id, newMediaState)
    pageStates.put(photo.id, newPageState)
}
