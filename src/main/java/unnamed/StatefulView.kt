package unnamed

import cn.dalrinia.mobile.android.biz.settings.CustomerServicePageEvent

/** The customer service page as its bridge adapter drives it (CustomerServiceView). */
interface StatefulView {
    fun load(
        url: String,
        shouldOverride: (String, Boolean) -> Boolean,
        onPageRequest: (String) -> Boolean,
        browserLink: (String) -> Boolean,
        onEvent: (CustomerServicePageEvent) -> Unit,
    )

    fun reset()

    fun applyState(state: PageState)
}
