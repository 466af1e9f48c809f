/*
 * Receives the result of resetting the translation selection on retranscribe. Success is ignored,
 * and a failure is only logged as a warning with its code and reason.
 */
package com.obtaren.qwnote.saas.detail

import com.obtaren.qwnote.base.api.QNTrace
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError

class ResetTranslateSelectionCallback : QNCallback<Unit> {
    override fun onSuccess(data: Unit) = Unit

    override fun onException(exception: QNError) {
        QNTrace.w(
            "QNSaaS",
            "MinutesTranslate",
            "reset translate on retranscribe failed code=${exception.code} reason=${exception.reason}",
        )
    }
}
