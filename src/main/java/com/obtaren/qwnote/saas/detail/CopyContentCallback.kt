/*
 * Receives text to copy: on success it places the text on the clipboard and shows a success toast.
 */
package com.obtaren.qwnote.saas.detail

import android.content.Context
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.utils.StringHelper
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.ui.toast.QNToastStyle

// ─── 复制内容到剪贴板的回调 ───
internal class CopyContentCallback(
    private val context: Context
) : QNCallback<String> {

    override fun onSuccess(value: String) {
        MinutesViewActionHelper.copyTextToClipboard(context, value)
        QNToast.show(context, R.string.qwennote_detail_share_copy_success, 0, QNToastStyle.SUCCESS)
    }

    override fun onException(e: QNError) {
        // StringHelper picks the tip from the error, with the copy-failed string as the fallback
        // text.
        QNToast.show(context, StringHelper.getErrorTips(e, context.getString(R.string.qwennote_detail_share_copy_failed)), 0)
    }
}
