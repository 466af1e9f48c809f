/*
 * Fills in a photo's URL from the message, then recomputes and stores its media state under a URL
 * load policy.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import com.alibaba.selrovel.photokit.browser.PhotoObject
import com.alibaba.selrovel.photokit.browser2.base.MediaState
import com.alibaba.wukong.im.Message
import unnamed.LoadSource

internal suspend fun BrowserViewModel.loadEncryptUrl(photo: PhotoObject, message: Message) {
    photo.url = (mRepository.requireCacheHolder().textResolvers[photo.id] as? (suspend (Message) -> String?))?.invoke(message)
    // Without a media context, the new url stays on the photo but no state is stored.
    val mediaContext = getMediaContext(photo.id) ?: return
    mediaContext.setPolicy(LoadSource.Url)
    val mediaState: MediaState = stateConverter.resolveMediaState(photo, mediaContext, spaceHelper)
    mediaStates.put(photo.id, mediaState)
}
