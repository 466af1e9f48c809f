/*
 * Shows a toast after a failed collect request; the text comes from StringHelper, which receives
 * both the error and the generic collect-failed string.
 */
package com.obtaren.qwnote.saas.detail

import android.content.Context
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.utils.StringHelper
import com.obtaren.qwnote.ui.toast.QNToast

internal class CollectFailedToastAction(
    private val context: Context,
    private val error: QNError,
) : () -> Unit {
    override fun invoke() {
        QNToast.show(
            context,
            StringHelper.getErrorTips(error, context.getString(R.string.qwennote_detail_collect_failed)),
            0,
        )
    }
}
