/*
 * Serializable fetch outcome: an optional photo list and an optional current id.
 */
package com.alibaba.selrovel.photokit.browser2.base

import com.alibaba.selrovel.photokit.browser.PhotoObject

import java.io.Serializable

data class FetchResult(
    val photos: List<PhotoObject>? = null,
    val currentId: Long? = null
):Serializable
