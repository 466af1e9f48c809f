/*
 * Treats a media-state list as empty only when it has no elements.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import com.alibaba.selrovel.photokit.browser2.base.MediaState

fun isEmptyMediaStates(
    list: List<MediaState>,
): Boolean = list.isEmpty()
