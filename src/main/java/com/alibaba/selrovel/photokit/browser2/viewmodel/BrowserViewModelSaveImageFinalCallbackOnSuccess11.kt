/*
 * Handles a successful image save. It records the file as saved in the message's local extras,
 * then sets the ImageSaved entry of the matching page state to true so the page shows it as saved.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import com.alibaba.selrovel.photokit.browser.PhotoObject
import com.alibaba.selrovel.photokit.browser2.base.PageUiState
import com.alibaba.wukong.im.Message
import unnamed.PhotoUrlUtils
import unnamed.ResponseState
import unnamed.VisibilityEvent

class BrowserViewModelSaveImageFinalCallbackOnSuccess11(
    private val photo: PhotoObject,
    private val context: ResponseState,
    private val viewModel: BrowserViewModel,
) : (Message?) -> Unit {

    override fun invoke(msg: Message?) {
        val extra = mutableMapOf<String, String>()
        val uniqueFileKey = PhotoUrlUtils.getFileKey(photo, context)
            // With no file key nothing is recorded, and the page state stays as it was.
            if (uniqueFileKey != null) {
                extra[viewModel.savedKey(uniqueFileKey)] = "saved"
                // A null message skips the extras update, but the page state is still updated.
                msg?.updateLocalExtrasByKeys(extra,false)
                val pageUiStates = viewModel.pageStates.getState()
                val tmpPageStateMap = mutableMapOf<Long, PageUiState>()
                // The page is looked up with the context's timestamp as the key.
                val pageState = pageUiStates[context.timestamp]
                val extraFunctionState = pageState?.extraFunctionState?.toMutableList()
                val savedState = extraFunctionState?.firstOrNull { it is VisibilityEvent.ImageSaved } as? VisibilityEvent.ImageSaved
                // Only a page that already has an ImageSaved entry changes; that entry is removed
                // and ImageSaved(true) is added at the end of the list, then the page is written
                // back through putAll with a one-entry map.
                if (savedState != null && extraFunctionState != null && pageState != null) {
                    extraFunctionState.remove(savedState)
                    extraFunctionState.add(VisibilityEvent.ImageSaved(true))
                    tmpPageStateMap[context.timestamp] = pageState.copy(pageState.pageId, pageState.originBtnState, extraFunctionState)
                    viewModel.pageStates.putAll(tmpPageStateMap)
                }
            }
    }
}
