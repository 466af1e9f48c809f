/*
 * Calls onDone for every remote event, whatever its type, because the when has only an else
 * branch.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import unnamed.RemoteEvent
import unnamed.RemoteEventListener

class RemoteDetailControllerListener(
    val onDone: () -> Unit,
) : RemoteEventListener {
    override fun onEvent(event: RemoteEvent) {
        when (event) {
            else -> onDone.invoke()
        }
    }
}
