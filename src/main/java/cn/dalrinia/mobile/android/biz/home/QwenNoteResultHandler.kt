/*
 * Routes the result of opening a Qwen note to the fragment's handleQwenNoteResult method.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteOpenResult

/** 对 [HomeFragment.handleQwenNoteResult] 的函数引用。 */
private class QwenNoteResultHandler(private val receiver: HomeFragment) : (QwenNoteOpenResult) -> Unit {
    override fun invoke(result: QwenNoteOpenResult) = receiver.handleQwenNoteResult(result)
}
