/*
 * Zero-argument callback that forwards each call to PersonalWorkbarView.dismissOverlaysFrom for
 * the captured view.
 */
package cn.dalrinia.mobile.android.biz.home

internal class ContextMenu1(
    private val receiver: PersonalWorkbarView,
) : Function0<Unit> {
    override fun invoke() {
        PersonalWorkbarView.dismissOverlaysFrom(receiver)
    }
}
