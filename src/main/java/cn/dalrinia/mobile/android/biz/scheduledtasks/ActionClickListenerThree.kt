/*
 * A click listener that runs its stored action on each click and ignores the clicked view.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

class ActionClickListenerThree(private val action: () -> Unit) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        action.invoke()
    }
}
