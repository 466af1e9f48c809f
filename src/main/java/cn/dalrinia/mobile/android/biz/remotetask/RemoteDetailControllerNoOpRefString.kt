/*
 * Singleton callback that takes a session reference and a string and ignores both.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import unnamed.DesktopRemoteSessionRef

internal object RemoteDetailControllerNoOpRefString : (DesktopRemoteSessionRef, String) -> Unit {
    override fun invoke(
        reference: DesktopRemoteSessionRef,
        text: String,
    ) {
    }
}
