package unnamed

/**
 * The photo browser v2 view model's own events, sent on the same event stream as the pager's
 * (BrowserViewModel.sendEvent; BaseBrowserFragment2 collects PagerEvent from it): the browser
 * opened (with its context's launch flag), asked to close, or a page's picture saved.
 */
sealed class BrowserEvent : PagerEvent() {
    data class Launched(@JvmField val launchFlag: Int) : BrowserEvent()

    object Close : BrowserEvent()

    data class ImageSaved(@JvmField val id: Long) : BrowserEvent()
}
