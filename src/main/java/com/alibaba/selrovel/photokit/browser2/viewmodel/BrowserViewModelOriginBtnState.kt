/*
 * Returns the origin button state stored for the page id, or None when the map lacks that id.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import com.alibaba.selrovel.photokit.browser2.base.PageUiState
import unnamed.OriginBtnState

internal fun originBtnStateOf(
    id: Long,
    map: Map<Long, PageUiState>,
): OriginBtnState {
    val pageUiState = map[id]
    return pageUiState?.originBtnState ?: OriginBtnState.None
}
