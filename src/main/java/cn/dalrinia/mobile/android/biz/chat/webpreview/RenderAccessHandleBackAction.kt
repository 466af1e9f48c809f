/*
 * Always takes the member step path: hands the adapter a redraw of access state, skipped when
 * null, and a call that leaves the member step.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

internal class RenderAccessHandleBackAction(
    private val adapter: WebsiteSettingsAdapter,
    private val id: Long,
) : Function0<Unit> {
    override fun invoke() {
        adapter.handleBack(
            renderBack = { adapter.pageState?.access?.let(adapter::renderAccess) },
            closeEditor = { adapter.bridge.setAccessMemberStep(id, false) },
        )
    }
}
