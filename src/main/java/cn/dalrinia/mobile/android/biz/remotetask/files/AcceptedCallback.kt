package cn.dalrinia.mobile.android.biz.remotetask.files

import unnamed.CompletableReceipt

internal class AcceptedCallback(private val finished: CompletableReceipt<Unit>) : (() -> Unit) {
    override fun invoke() {
        // Completes the receipt with Unit whenever this callback is invoked.
        finished.complete(Unit)
    }
}
