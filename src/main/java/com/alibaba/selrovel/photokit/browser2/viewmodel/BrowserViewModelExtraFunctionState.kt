/*
 * Pairs the page's extra-function visibility events with the long-photo flag, using an empty list
 * when the id has no page state.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import com.alibaba.selrovel.photokit.browser2.base.PageUiState
import unnamed.VisibilityEvent

internal fun extraFunctionStateOf(
    id: Long,
    map: Map<Long, PageUiState>,
    isLongPhoto: Boolean,
): Pair<List<VisibilityEvent>, Boolean> {
    val pageUiState = map[id]
    return (pageUiState?.extraFunctionState ?: emptyList()) to isLongPhoto
}
