package com.alibaba.dalrinia.core

/**
 * One user behaviour hit (page, control and event names may be absent) the core hands the app's analytics SDK sender: a page view, a control
 * click, a control exposure or a custom event, each with its string arguments.
 */
sealed class UserBehaviorHit {
    data class PageEvent(@JvmField val page: String?, @JvmField val args: Map<String, String>) : UserBehaviorHit()

    data class ControlEvent(
        @JvmField val page: String?,
        @JvmField val control: String?,
        @JvmField val args: Map<String, String>,
    ) : UserBehaviorHit()

    data class ExposureEvent(
        @JvmField val page: String?,
        @JvmField val control: String?,
        @JvmField val args: Map<String, String>,
    ) : UserBehaviorHit()

    data class CustomEvent(@JvmField val event: String?, @JvmField val args: Map<String, String>) : UserBehaviorHit()
}
