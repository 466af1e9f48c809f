/*
 * Collects the extra-function state flow into a ToolBarCollector while a view model exists.
 */
package com.alibaba.selrovel.photokit.browser2

internal suspend fun BaseBrowserFragment2.collectToolBar() {
    viewModel?: return
    viewModel?.getExtraFunctionStateFlow()?.collect(ToolBarCollector(this))
}
