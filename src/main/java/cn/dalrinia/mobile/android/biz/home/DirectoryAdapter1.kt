/*
 * Zero-argument callback that forwards each call to PersonalWorkbarView.settleScrollFrom for the
 * captured view.
 */
package cn.dalrinia.mobile.android.biz.home

internal class DirectoryAdapter1(
    private val receiver: PersonalWorkbarView,
) : Function0<Unit> {
    override fun invoke() {
        PersonalWorkbarView.settleScrollFrom(receiver)
    }
}
