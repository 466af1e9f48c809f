/*
 * Minutes list filter; tabId is null for all recordings, a fixed key for favorites, and the tag id
 * for tags.
 */
package com.obtaren.qwnote.saas.home

sealed class MinutesHomeListSelection(val tabId: String?) {
    object AllRecordings : MinutesHomeListSelection(tabId = null)

    object Favorites : MinutesHomeListSelection(tabId = "collected")

    data class Tag(val tagId: String, val tagName: String) : MinutesHomeListSelection(tabId = tagId)
}
