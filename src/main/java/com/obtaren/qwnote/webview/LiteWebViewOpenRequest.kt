package com.obtaren.qwnote.webview

import unnamed.IdGenerator

/**
 * Describes one page to open: its URL, an optional title, a page context, a panel height and a
 * pageId that defaults to a fresh id for each instance. The container and the panel behavior are
 * derived from the URL config.
 */
data class LiteWebViewOpenRequest(
    val url: String,
    val title: String = "",
    val pageContext: LiteWebPageContext = LiteWebPageContext(),
    // targetPanel 决定容器类型：true 为半屏 BottomSheet，否则为 Activity。
    val targetPanel: Boolean = LiteWebViewUrlConfig.parse(url).targetPanel,
    val panelHeight: String? = null,
    val pageId: String = IdGenerator.newId()
) {
    val container: LiteWebViewContainer
        get() = if (targetPanel) LiteWebViewContainer.BOTTOM_SHEET else LiteWebViewContainer.ACTIVITY

    /**
     * draggable and usesSemiPanelHeight parse the URL again on each access; a non-null panelHeight
     * overrides the URL's height before the semi-panel check.
     */
    val draggable: Boolean
        get() = LiteWebViewUrlConfig.parse(url).draggable

    val usesSemiPanelHeight: Boolean
        get() {
            val config = LiteWebViewUrlConfig.parse(url).withPanelHeightOverride(panelHeight)
            return config.isSemiPanel
        }
}
