/*
 * Exposes the fragment's openFeedbackPhotos as a no-argument callback.
 */
package cn.dalrinia.mobile.android.biz.home

/** 对 [HomeFragment.openFeedbackPhotos] 的函数引用。 */
private class OpenFeedbackPhotosRef(private val receiver: HomeFragment) : () -> Unit {
    override fun invoke() = receiver.openFeedbackPhotos()
}
