/*
 * Click listener that runs the given callback on every click, ignoring the view.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

import android.view.View

class ThunkClickListener(
    private val action: Function0<Unit>,
) : View.OnClickListener {
    override fun onClick(view: View) = action.invoke()
}
