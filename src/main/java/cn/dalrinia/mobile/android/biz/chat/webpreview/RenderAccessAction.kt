/*
 * Back action for an access item, with the branch fixed at construction: in the member step it
 * defers to the adapter's back handling, passing an access redraw and a member step exit as
 * callbacks; otherwise it closes access for the item.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

internal class RenderAccessAction(
    private val memberStep: Boolean,
    private val adapter: WebsiteSettingsAdapter,
    private val id: Long,
) : Function0<Unit> {
    override fun invoke() {
        if (memberStep) {
            adapter.handleBack(
                renderBack = { adapter.pageState?.access?.let(adapter::renderAccess) },
                closeEditor = { adapter.bridge.setAccessMemberStep(id, false) },
            )
        } else {
            adapter.bridge.onCloseAccess(id)
        }
    }
}
