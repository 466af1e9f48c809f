/*
 * Adapts a plain function to a View click listener, ignoring which view was clicked.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.view.View

class CallbackClickListener(
    private val action: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        action()
    }
}
