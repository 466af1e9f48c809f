/*
 * Clamps a negative position to 0, then records that position and the id of the media state found
 * there.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

internal fun BrowserViewModel.updatePosition(position: Int) {
    val newPosition = if (position < 0) 0 else position
    val mediaState = getMediaStatesFlow().value[newPosition]
    this.currentPhotoId = mediaState.id
    this.position = newPosition
}
