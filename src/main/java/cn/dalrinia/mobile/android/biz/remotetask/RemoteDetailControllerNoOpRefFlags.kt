/*
 * Singleton callback that takes a session reference and two Boolean flags, ignores all three and
 * returns nothing.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import unnamed.DesktopRemoteSessionRef

internal object RemoteDetailControllerNoOpRefFlags : (DesktopRemoteSessionRef, Boolean, Boolean) -> Unit {
    override fun invoke(
        reference: DesktopRemoteSessionRef,
        first: Boolean,
        second: Boolean,
    ) {
    }
}
