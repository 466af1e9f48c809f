/*
 * A click listener that calls the action at once on each click and ignores which view was clicked.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.view.View

internal class DeferredClickListener(private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        action()
    }
}
