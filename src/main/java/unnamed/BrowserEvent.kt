package unnamed

import com.alibaba.selrovel.photokit.browser2.datasource.BrowserContext

/**
 * The photo browser v2 view model's own events, sent on the same event stream as the pager's
 * (BrowserViewModel.sendEvent; BaseBrowserFragment2 collects PagerEvent from it): the browser
 * opened (with the context it opened with), asked to close, or a page's picture saved.
 */
sealed class BrowserEvent : PagerEvent() {
    data class Launched(@JvmField val context: BrowserContext) : BrowserEvent()

    object Close : BrowserEvent()

    data class ImageSaved(@JvmField val id: Long) : BrowserEvent()
}
