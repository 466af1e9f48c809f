/*
 * Picks a failure message: the error's user tips first, then the caller's fallback, then a default
 * string resource.
 */
package com.obtaren.qwnote.saas.utils

import com.alibaba.doraemon.Doraemon
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.saas.R

object StringHelper {
    @JvmStatic
    fun getErrorTips(e: QNError?, failTips: String? = null): String {
        return e?.userTips ?: failTips
        ?: Doraemon.getContext().getString(R.string.qwennote_rpc_request_error_default)
    }
}
