package unnamed

import cn.dalrinia.mobile.android.biz.settings.CustomerServicePageStage

/** What the customer service page shows: its stage, and whether a failure offers retry. */
data class PageState(val stage: CustomerServicePageStage, val showRetry: Boolean = true)
