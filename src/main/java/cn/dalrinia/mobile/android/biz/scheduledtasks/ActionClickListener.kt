/*
 * Adapts a no-argument action into a click listener, ignoring the clicked view.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

class ActionClickListener(private val action: () -> Unit) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        action.invoke()
    }
}
