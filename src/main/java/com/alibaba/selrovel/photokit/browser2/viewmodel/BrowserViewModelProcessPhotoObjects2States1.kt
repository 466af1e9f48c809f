/*
 * Turns a batch of fetched photos into media and page UI states and writes them into the view
 * model's state holders. On an INIT or PRE_RENDER load, only the current photo gets fully resolved
 * states, and every other photo gets empty placeholders. PRE_RENDER merges these into the holders
 * and resets loading. INIT swaps in the whole batch through replaceAll, runs text detection and,
 * in paging mode, requests the neighbouring pages. NEXT and PRE loads give every photo a
 * placeholder, appended or prepended, and any other direction writes nothing.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import com.alibaba.selrovel.photokit.browser.PhotoObject
import com.alibaba.selrovel.photokit.browser2.base.IFetcher
import com.alibaba.selrovel.photokit.browser2.base.MediaState
import com.alibaba.selrovel.photokit.browser2.base.PageUiState
import com.alibaba.laiwang.photokit.utils.PKLog
import com.alibaba.wukong.im.Message
import kotlinx.coroutines.delay
import unnamed.OriginBtnState

class BrowserViewModelProcessPhotoObjects2States1(
    private val photos: List<PhotoObject>,
    private val position: IFetcher.LoadDirection,
    private val currentId: Long?,
    private val viewModel: BrowserViewModel,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // An empty batch leaves all states, focus and loading untouched.
        if (photos.isEmpty())
            return

        if (position == IFetcher.LoadDirection.INIT || position == IFetcher.LoadDirection.PRE_RENDER) { // 首次加载,以初始状态刷新列表
            // With no current id the first photo is taken; for photos [7, 8, 9] and a null
            // currentId, photo 7 is resolved and photos 8 and 9 get placeholders.
            val curId = currentId ?: photos.first().id
            val scopePageStates = mutableMapOf<Long, PageUiState>()
            val scopeMediaStates = mutableMapOf<Long, MediaState>()
            photos.forEach {
                if (it.id == curId) {
                    PKLog.info("BrowserViewModel", "process initial photo:$curId")
                    val msg = viewModel.mRepository.requireCacheHolder().message
                    val isEncrypt = it.extension?.containsKey("is_encrypt") ?: false
                    // An encrypted photo gets a new url only when it is the cached message itself;
                    // if no resolver of that type is stored for its id, the url becomes null.
                    if (isEncrypt && msg != null && msg.messageId() == it.id) {
                        it.url = (viewModel.mRepository.requireCacheHolder().textResolvers[it.id] as? (suspend (Message) -> String?))?.invoke(msg)
                    }
                    val responseState = viewModel.getOrCreateMediaContext(it)
                    // The flag is set on the shared context before the media state is resolved
                    // from that same context.
                    responseState.allowed = true
                    scopeMediaStates[curId] = viewModel.stateConverter.resolveMediaState(it, responseState, viewModel.spaceHelper)
                    scopePageStates[curId] = viewModel.stateConverter.buildPageUiState(
                        it,
                        viewModel.getOrCreateMediaContext(it),
                        viewModel.fileExpireTime,
                        viewModel.buildExtraFunctionState(it, photos.size)
                    )
                    // Only the current photo is marked loaded in this pass; placeholders are not.
                    viewModel.loadedIds[curId] = true
                } else {
                    scopeMediaStates[it.id] = MediaState.Empty(it.id)
                    scopePageStates[it.id] = PageUiState(it.id, OriginBtnState.None, emptyList())
                }
            }
            // Focus moves to the resolved photo on both the INIT and PRE_RENDER paths.
            viewModel.focusedId = curId
            if (position == IFetcher.LoadDirection.PRE_RENDER) {
                viewModel.mediaStates.putAll(scopeMediaStates)
                viewModel.pageStates.putAll(scopePageStates)
                viewModel.resetLoading()
            } else {

                // INIT uses replaceAll rather than the putAll merge used for PRE_RENDER.
                viewModel.mediaStates.replaceAll(scopeMediaStates)
                viewModel.pageStates.replaceAll(scopePageStates)
                // Detection reads the state back from the holder after the replacement and is
                // skipped if it is absent.
                val curPage = viewModel.mediaStates.getState()[curId]
                if (curPage != null) {
                    viewModel.tryDetectText(curPage)
                }
                // In paging mode, after a 500 ms pause, the previous page and then the next page
                // are requested.
                if (viewModel.getContext().isPaging) {
                    delay(500L)
                    viewModel.loadPhotos(IFetcher.FetchParams(IFetcher.LoadDirection.PRE))
                    viewModel.loadPhotos(IFetcher.FetchParams(IFetcher.LoadDirection.NEXT))
                }
            }

        } else { // 列表后处理,需要merge List
            // Photos in a later page are never resolved here; each gets an Empty media state and a
            // page state with no button and no extra functions.
            val pagesScopeUiState = mutableMapOf<Long, PageUiState>()
            val mediaStatesScope = mutableMapOf<Long, MediaState>()
            photos.forEach {
                mediaStatesScope[it.id] = MediaState.Empty(it.id)
                pagesScopeUiState[it.id] = PageUiState(it.id, OriginBtnState.None, emptyList())
            }
            when (position) {
                IFetcher.LoadDirection.NEXT -> {

                    viewModel.mediaStates.putAll(mediaStatesScope)
                    viewModel.pageStates.putAll(pagesScopeUiState)

                }

                IFetcher.LoadDirection.PRE -> {
                    // PRE pages are put in front of the existing entries, while NEXT pages are
                    // added through putAll.
                    viewModel.mediaStates.prependAll(mediaStatesScope)
                    viewModel.pageStates.prependAll(pagesScopeUiState)
                }

                else -> {

                }

            }

        }

        return
    }
}
