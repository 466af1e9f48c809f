/*
 * Feeds the media list flow into a PhotoListCollector. It returns when the view model or the flow
 * is null.
 */
package com.alibaba.selrovel.photokit.browser2

/**
 * 收集图片列表
 */
internal suspend fun BaseBrowserFragment2.collectPhotoList() {
    val viewModel = viewModel ?: return
    val listFlow = viewModel.getMediaStatesFlow() ?: return
    listFlow.collect(PhotoListCollector(this))
}
