/*
 * Sets the download and forward permissions from the flag pair that configRequester resolves for
 * the context's business type and preview scene, with cloud strategy disallowed.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo

internal fun BrowserViewModel.updateShallowPosition(spaceDo: SpaceDo?) {
    val spaceCloudStrategyAllow = false
    val pair = configRequester.resolveFlags(
        spaceCloudStrategyAllow,
        getContext().bizType,
        getContext().previewScene
    )
    this.allowDownload = pair.first
    this.allowForward = pair.second
}
