/*
 * Receives the result of saving the translation language. Success is ignored, and a failure is
 * logged as a warning with its code and reason.
 */
package com.obtaren.qwnote.saas.detail

import com.obtaren.qwnote.base.api.QNTrace
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError

class UpdateTranslateLanguageCallback : QNCallback<Unit> {
    override fun onSuccess(data: Unit) = Unit

    override fun onException(exception: QNError) {
        QNTrace.w(
            "QNSaaS",
            "MinutesTranslate",
            "updateTranslateLanguage failed code=${exception.code} reason=${exception.reason}",
        )
    }
}
