/*
 * Sits between the language loader and the real callback, dropping the result when the fragment is
 * gone so the wrapped callback is not invoked for a detached fragment.
 */
package com.obtaren.qwnote.saas.detail

import androidx.fragment.app.Fragment
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.detail.model.MinutesTranslateLanguages

// Forwards results only while the fragment is still attached.
class TranslateLanguagesCallback(
    private val fragment: Fragment,
    private val callback: QNCallback<MinutesTranslateLanguages>,
) : QNCallback<MinutesTranslateLanguages> {
    override fun onException(error: QNError) {
        // Both checks must pass; if either fails the error is dropped silently and the wrapped
        // callback hears nothing.
        if (fragment.isAdded && fragment.context != null) {
            callback.onException(error)
        }
    }

    override fun onSuccess(result: MinutesTranslateLanguages) {
        if (fragment.isAdded && fragment.context != null) {
            callback.onSuccess(result)
        }
    }
}
