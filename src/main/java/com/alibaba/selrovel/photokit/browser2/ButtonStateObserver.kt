/*
 * Collects the original-button state flow into a ButtonStateCollector. The call suspends while it
 * collects.
 */
package com.alibaba.selrovel.photokit.browser2

/**
 * 收集原图按钮的状态
 */
internal suspend fun BaseBrowserFragment2.collectButtonState() {
    viewModel?: return
    viewModel?.getOriginBtnStateFlow()?.collect(ButtonStateCollector(this))
}
