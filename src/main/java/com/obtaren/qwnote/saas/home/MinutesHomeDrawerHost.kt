package com.obtaren.qwnote.saas.home

/**
 * The activity hosting MinutesHomeFragment: the title bar's menu opens its slide drawer, and the
 * drawer's SlideFragment asks it to switch the home content. A host without that drawer
 * (QwenNoteHomeActivity) implements only openSlideDrawer.
 */
interface MinutesHomeDrawerHost {
    fun openSlideDrawer()

    fun showAllRecordings() {}

    fun showFavoriteRecordings() {}

    fun showAudioMemos() {}

    fun showTagRecordings(tagId: String, tagName: String) {}
}
