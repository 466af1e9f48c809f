/*
 * Accepts a title only if it differs from the initial title and is not blank, so "  " is rejected.
 */
package cn.dalrinia.mobile.android.biz.remotetask.history

/**
 * PageTitleFilter 谓词引用，用于远端历史有效标题过滤。
 */
class PageTitleFilter(private val initialTitle: String) : (String) -> Boolean {
    override fun invoke(s: String): Boolean =
        s != initialTitle && s.trim().isNotEmpty()
}
