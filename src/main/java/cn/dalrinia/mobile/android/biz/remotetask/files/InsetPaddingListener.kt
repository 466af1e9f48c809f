/*
 * Window-insets listener that pads a view by the system-bar insets on every side and consumes the
 * insets, so the view's children receive none.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import android.view.View

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

object InsetPaddingListener : androidx.core.view.OnApplyWindowInsetsListener {
  override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
    return WindowInsetsCompat.CONSUMED
  }
}
