/*
 * Click listener that runs the recovery action of the publication being edited under this id.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

import android.view.View
import com.alibaba.dalrinia.core.WebsitePublicationRecoveryAction

class PublicationRecoveryClickListener(
    private val adapter: WebsiteSettingsAdapter,
    private val id: Long,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Returns early if the page state, publication, presentation or recovery is null, or if
        // the snapshot's editingId differs from id. The only branch shown is RELOAD.
        when (adapter.pageState?.publication?.takeIf { snapshot -> snapshot.editingId == id }?.presentation?.recovery ?: return) {
            WebsitePublicationRecoveryAction.RELOAD -> adapter.bridge.reloadPublication(id)
        }
    }
}
