/*
 * Moves the browser to a pager position by resolving the photo there and marking it current. When
 * video is supported, it sends a watermark event and restarts the space-info load. When a cid is
 * set, it fetches messages for the photo.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo
import com.alibaba.selrovel.photokit.browser.PhotoObject
import com.alibaba.selrovel.photokit.utils.PhotoObjectUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.PagerEvent

internal suspend fun BrowserViewModel.updateShallowPosition(position: Int, viewModelScope: CoroutineScope) {
    // Negative positions are clamped, so -3 resolves the photo at index 0.
    val page = if (position < 0) 0 else position
    val photoId = this.getPhotoIdAt(page)
    val photoObject = mRepository.photoObjects[photoId] as? PhotoObject ?: return
    // Returning early keeps repeated calls for the same photo from re-sending events or restarting
    // loads.
    if (currentIdFlow.value == photoObject.id) {
        return
    }
    currentIdState.value = photoObject.id
    updateToolBarVisibility(true)
    if (getContext().supportVideo) {
        val showWatermark = PhotoObjectUtil.hasExtensionFlag(photoObject, "show_watermark")
        val event = PagerEvent.UpdateWaterMark(showWatermark)
        sendEvent(event)
        val spaceDo: SpaceDo? = mRepository.requireCacheHolder().spaceMap[photoObject.id]
        // Cancel any pending space info load before starting a new one
        spaceInfoJob?.cancel()
        spaceInfoJob = viewModelScope.launch {
            updateShallowPosition(spaceDo)
        }
    }
    if (this.getContext().cid != null) {
        fetchMessage(photoObject.id, UpdateShallowPositionCallback(this, photoObject))
    }
}
