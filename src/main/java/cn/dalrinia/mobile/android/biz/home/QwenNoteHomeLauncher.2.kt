package cn.dalrinia.mobile.android.biz.home

/** 对 [HomeFragment.launchQwenNoteHome] 的函数引用。 */
private class QwenNoteHomeLauncher(private val receiver: HomeFragment) : () -> Boolean {
    /**
     * Returns whatever launchQwenNoteHome reports, without handling of its own.
     */
    override fun invoke(): Boolean = receiver.launchQwenNoteHome()
}
