/*
 * Exposes the fragment's showAttachmentSourceUnavailable as a no-argument callback.
 */
package cn.dalrinia.mobile.android.biz.home

/** 对 [HomeFragment.showAttachmentSourceUnavailable] 的函数引用。 */
private class AttachmentUnavailableRef(private val receiver: HomeFragment) : () -> Unit {
    override fun invoke() = receiver.showAttachmentSourceUnavailable()
}
