/*
 * Does nothing when invoked, for wherever a () -> Unit is required.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

object RenderedAttachmentNoOpSecond : () -> Unit {
    override fun invoke() {
    }
}
