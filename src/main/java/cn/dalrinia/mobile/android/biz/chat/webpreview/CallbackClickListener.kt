/*
 * Adapts a no-argument callback to a view click listener, ignoring the clicked view.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

import android.view.View

class CallbackClickListener(
    private val action: Function0<Unit>,
) : View.OnClickListener {
    override fun onClick(view: View) = action()
}
