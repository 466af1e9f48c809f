/*
 * Runs when a page becomes selected. It makes the page's image the pager wrapper's main gesture
 * view and hands the image to the plugin widget. It then asks the view model to check and refresh
 * the marker for the bound message.
 */
package com.alibaba.selrovel.photokit.browser2

import com.alibaba.wukong.im.Message
import unnamed.MediaPageViewHolder
import unnamed.PagerEvent

/**
 * 页面被选中时的回调
 */
internal class PageSelectedCallback(
    private val fragment: BaseBrowserFragment2,
    private val message: Message
) : (MediaPageViewHolder<*>) -> Unit {

    override fun invoke(viewHolder: MediaPageViewHolder<*>) {
        fragment.mViewPagerWrapper.setMainGestureImageView(viewHolder.pageImageView)
        fragment.pluginWidget?.onImageReady(viewHolder.pageImageView)
        // The two view steps above still run without an activity. Only the event needs an activity
        // and a view model.
        fragment.activity ?: return
        val viewModel = fragment.viewModel ?: return
        viewModel.sendEvent(PagerEvent.CheckAndRefreshImgTangleMarker(message))
    }
}
