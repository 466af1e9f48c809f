/*
 * Either a minutes list with its selection, or the audio memos view.
 */
package com.obtaren.qwnote.saas.home

sealed class MinutesHomeContent {
    data class Minutes(val selection: MinutesHomeListSelection) : MinutesHomeContent()

    object AudioMemos : MinutesHomeContent()
}
