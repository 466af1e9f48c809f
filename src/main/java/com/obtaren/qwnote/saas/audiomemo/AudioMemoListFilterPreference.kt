package com.obtaren.qwnote.saas.audiomemo

/** The audio memo list's stored filter: whether memos without content are left out. */
interface AudioMemoListFilterPreference {
    fun excludeEmptyItems(): Boolean

    fun setExcludeEmptyItems(exclude: Boolean)
}
