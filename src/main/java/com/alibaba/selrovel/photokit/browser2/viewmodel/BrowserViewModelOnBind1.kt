/*
 * Builds the states for one photo when it is bound. It looks the photo up in the view model's
 * repository and resolves its media state and page UI state through the state converter. It stores
 * both under the photo id, then starts text detection on the new media state.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import com.alibaba.laiwang.photokit.utils.PKLog

class BrowserViewModelOnBind1(
    private val id: Long,
    private val viewModel: BrowserViewModel,
) {
    operator fun invoke() {
        PKLog.info("BrowserViewModel", "start load photo:$id")
        // An id that is not in the repository ends the call with no state written.
        val photo = viewModel.mRepository.photoObjects[id] ?: return
        val state =
            viewModel.stateConverter.resolveMediaState(photo, viewModel.getOrCreateMediaContext(photo), viewModel.spaceHelper)
        viewModel.mediaStates.put(id, state)
        val responseState = viewModel.getOrCreateMediaContext(photo)
        val pageState = viewModel.stateConverter.buildPageUiState(
            photo,
            responseState,
            viewModel.fileExpireTime,
            viewModel.buildExtraFunctionState(photo, viewModel.mRepository.photoObjects.size),
        )
        viewModel.pageStates.put(id, pageState)

        // Detection is given the media state just stored, not the page state.
        viewModel.tryDetectText(state)

        return
    }
}
