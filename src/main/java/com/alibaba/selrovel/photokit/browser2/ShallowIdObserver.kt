/*
 * Feeds the current-id flow into a ShallowIdCollector. It returns when the view model or the flow
 * is null.
 */
package com.alibaba.selrovel.photokit.browser2

/**
 * 更新当前 id
 */
internal suspend fun BaseBrowserFragment2.collectShallowId() {
    val viewModel = viewModel ?: return
    val idFlow = viewModel.getCurrentIdFlow() ?: return
    idFlow.collect(ShallowIdCollector(this))
}
