/*
 * Subscribes a browser fragment to two view model streams and turns pager events into UI updates.
 * One coroutine hands scroll events to a PositionCollector built on the fragment. The other opens
 * a consumer flow on the event source under the fragment's tag and dispatches each event by its
 * type. Both coroutines read viewModel once at launch and stop if it is null then, while the
 * handlers re-read it on every use. Because a single collector handles all pager events, each
 * event is processed fully before the next one starts.
 */
package com.alibaba.selrovel.photokit.browser2

import android.view.View
import com.alibaba.selrovel.photokit.browser2.base.MediaState
import com.alibaba.selrovel.photokit.browser2.viewmodel.BrowserViewModel
import com.alibaba.laiwang.photokit.utils.PKLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.BrowserEvent
import unnamed.OriginBtnState
import unnamed.PagerEvent

// Starts the view model collectors of the browser page in the given scope.
internal fun BaseBrowserFragment2.collectBrowserState(scope: CoroutineScope) {

    scope.launch {
        // Returning here ends only this coroutine, so the second collector is still started.
        val vm = viewModel ?: return@launch
        vm.scrollEvents?.collect(PositionCollector(this@collectBrowserState))
    }

    scope.launch {
        val vm = viewModel ?: return@launch
        // Both events and createConsumerFlow may yield null, and a null at either step skips
        // collection entirely.
        vm.events?.createConsumerFlow("BaseBrowserFragment2")
            ?.collect(object : FlowCollector<PagerEvent> {
                override suspend fun emit(value: PagerEvent) {
                    PKLog.info("BaseBrowserFragment2", "onEvent: $value")
                    if (value is PagerEvent.PageScrolled) {
                        mAiController?.onPageScrolled(
                            value.position,
                            value.positionOffset,
                            value.positionOffsetPixels,
                        )
                    } else if (value is PagerEvent.PageSelected) {
                        // A position with no item gives a null id, which the check below treats as
                        // nothing to select.
                        val item = mAdapter.getItem(value.position) as MediaState?
                        val id = item?.id
                        // This return leaves emit for the current event only, and the flow keeps
                        // collecting. Selecting the photo that is already current, such as a
                        // repeated PageSelected for the same page, skips all the refresh work.
                        if (id == null) {
                            return
                        } else if (id == viewModel?.currentPhotoId) {
                            return
                        }
                        tangleCanvasView?.setCanvasUpdateListener(null)
                        mViewPagerWrapper.mainGestureImageView?.reloadImage()
                        pluginWidget?.onImageReady(mViewPagerWrapper.mainGestureImageView)
                        // The new position is stored in the view model before onPageSelected(id)
                        // is called.
                        viewModel?.updatePosition(value.position)
                        onPageSelected(id)
                    } else if (value is PagerEvent.PagerCreated || value is PagerEvent.PagerReady || value is PagerEvent.PagerEmpty) {
                        // Creation, readiness and emptiness share one reset: the tool bar is
                        // hidden, the origin button is cleared and the custom tool view is
                        // removed.
                        viewModel?.updateToolBarVisibility(false)
                        updateOriginState(OriginBtnState.None)
                        mCustomToolView.visibility = View.GONE
                        val position = viewModel?.position
                        val currentId = viewModel?.currentPhotoId
                        // If the position or the photo id is unknown, or no view holder exists for
                        // that id, a PagerRefreshed event is sent back through the view model. The
                        // current holder is unbound only when it is found.
                        if (position == null || currentId == null) {
                            viewModel?.sendEvent(PagerEvent.PagerRefreshed.INSTANCE)
                        } else {
                            val viewHolder = getViewHolder(currentId)
                            if (viewHolder != null) {
                                viewHolder.onUnbind()
                            } else {
                                viewModel?.sendEvent(PagerEvent.PagerRefreshed.INSTANCE)
                            }
                        }
                    } else if (value is PagerEvent.ResetCurrentImageSize) {
                        mAdapter.resetAllZoom()
                        // Zoom is reset on every page first, then the pager jumps to the position
                        // with smooth scrolling off, so it does not animate across the pages in
                        // between.
                        mViewPagerWrapper.viewPager.setCurrentItem(value.position, false)
                    } else if (value is PagerEvent.UpdatePicInvalidView) {
                        onMessageChanged(value.message)
                    } else if (value is PagerEvent.BindEvent) {
                        viewModel?.onBind(value.id)
                    } else if (value is PagerEvent.FoldStatusChanged) {
                        setStatus(value.currentStatus)
                    } else if (value is PagerEvent.PageShallowSelected) {
                        viewModel?.updateShallowPosition(value.position)
                    } else if (value is PagerEvent.PagerIdle) {
                        // The tool bar's buttons (bindViews): original, loading original, save.
                        viewModel?.onOriginClick()
                    } else if (value is PagerEvent.PagerStarted) {
                        viewModel?.onOriginLoadingClick()
                    } else if (value is PagerEvent.PagerPaused) {
                        viewModel?.onSaveClick()
                    } else if (value is BrowserEvent.Close) {
                        // activity is null while the fragment is detached, and in that case Close
                        // does nothing.
                        activity?.finish()
                    }
                }
            })
    }
}
