/*
 * Uses the same rule as the page filter: it rejects the initial title and any blank or
 * whitespace-only string.
 */
package cn.dalrinia.mobile.android.biz.remotetask.history

/**
 * SidebarTitleFilter 谓词引用，用于侧边栏标题过滤。
 */
class SidebarTitleFilter(private val initialTitle: String) : (String) -> Boolean {
    override fun invoke(s: String): Boolean =
        s != initialTitle && s.trim().isNotEmpty()
}
