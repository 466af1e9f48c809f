package cn.dalrinia.mobile.android.biz.home

/**
 * The sidebar page a scheduled task result was opened from, and so the page it returns to.
 */
enum class ScheduledResultRootDestination {
    QWEN_NOTE,
    EXTENSION,
}
