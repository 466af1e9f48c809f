/*
 * Cancels whichever publication editing step is active. The member step is checked before the
 * access step, and when neither flag is set the password edit is cancelled.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

class CancelPublicationStep(
    private val memberStep: Boolean,
    private val adapter: WebsiteSettingsAdapter,
    private val accessStep: Boolean,
    private val id: Long,
) : () -> Unit {
    override fun invoke() {
        when {
            // handleBack receives two callbacks: one that re-renders the publication and one that
            // ends member editing for this id.
            memberStep -> adapter.handleBack(CancelPublicationRender(adapter), CancelPublicationMembers(adapter, id))
            accessStep -> adapter.bridge.setAccessEditing(id, false)
            else -> adapter.bridge.cancelPassword(id)
        }
    }
}
