/*
 * Serves a language request from a MinutesTranslateLanguages already held, passing it straight to
 * the callback's onSuccess when invoked.
 */
package com.obtaren.qwnote.saas.detail

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.paas.detail.model.MinutesTranslateLanguages

internal class LoadSupportLanguagesCached(
    private val callback: QNCallback<MinutesTranslateLanguages>,
    private val cached: MinutesTranslateLanguages
) : () -> Unit {
    override fun invoke() {
        callback.onSuccess(cached)
    }
}
