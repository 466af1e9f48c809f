/*
 * Clears the leading icon when it is a QWCoverThumbnailView; any other view is left untouched.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.view.View

import cn.dalrinia.mobile.android.base.imageloading.QWCoverThumbnailView

class ClearLeadingIconAction(
    private val leadingIcon: View
) : () -> Unit {
    override fun invoke() {
        (leadingIcon as? QWCoverThumbnailView)?.clear()
    }
}
