package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteEntryResult

/** 对 [HomeFragment.showQwenNoteResult] 的函数引用。 */
private class QwenNoteResultHandler(private val receiver: HomeFragment) : (QwenNoteEntryResult) -> Unit {
    /**
     * Forwards each result unchanged, with no branching on its value.
     */
    override fun invoke(result: QwenNoteEntryResult) = receiver.showQwenNoteResult(result)
}
