/*
 * Click listener that ignores which view was clicked and calls the fragment's handleClick on every
 * click.
 */
package cn.dalrinia.mobile.android.biz.home

import android.view.View

class HomeClickListener(
    val fragment: HomeFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.handleClick()
    }
}
