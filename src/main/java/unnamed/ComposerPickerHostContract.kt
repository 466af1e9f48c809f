/*
 * Declares what a composer picker coordinator needs from the page it runs on: the Android
 * activity, session and coroutine scopes, the current picker screen and reference owners, a way to
 * insert a chosen resource into a composer, and hooks to show messages and to learn of detaching.
 */
package unnamed

import android.app.Activity
import cn.dalrinia.mobile.android.base.session.SessionScope
import cn.dalrinia.mobile.android.biz.sidebarfeatures.ExtensionPageOpening
import com.alibaba.dalrinia.core.ConnectorsLanguage
import kotlinx.coroutines.CoroutineScope

/** What the composer picker coordinator needs from the page it runs on (HomeFragment's ComposerPickerCoordinatorHost). */
interface ComposerPickerHostContract {
    val activity: Activity

    val sessionScope: SessionScope

    val scope: CoroutineScope

    fun shouldOpenExtension(opening: ExtensionPageOpening): Boolean

    fun insertResource(owner: ComposerReferenceOwner, text: String, resource: ChatComposerDraftContent): Boolean

    fun isPresentable(): Boolean

    fun showMessage(messageRes: Int)

    /**
     * Null when the page has no picker screen to hand out.
     */
    fun currentHost(): ComposerPickerHostPort?

    fun currentReference(): ComposerReferenceOwner?

    fun referenceForInsertion(): ComposerReferenceOwner?

    suspend fun connectorService(language: ConnectorsLanguage): ConnectorService?

    fun onDetached()
}
