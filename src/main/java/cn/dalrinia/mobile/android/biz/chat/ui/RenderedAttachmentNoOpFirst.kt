/*
 * Does nothing when invoked, for wherever a () -> Unit is required.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

object RenderedAttachmentNoOpFirst : () -> Unit {
    override fun invoke() {
    }
}
