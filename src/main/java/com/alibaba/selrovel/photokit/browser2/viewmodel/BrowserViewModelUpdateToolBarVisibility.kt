/*
 * Sets toolbar visibility to false after a five-second suspend.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import kotlinx.coroutines.delay

internal suspend fun BrowserViewModel.hideToolBarAfterDelay() {
    delay(5000)
    toolBarVisible.value = false
}
