/*
 * Reports every scroll change of a view to the settings actions, ignoring the view and all four
 * scroll offsets it receives.
 */
package cn.dalrinia.mobile.android.biz.settings

import android.view.View

internal class ScrollChangeListener(
    private val actions: SettingsRootView.SettingsActions,
) : View.OnScrollChangeListener {
    override fun onScrollChange(
        v: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        actions.onContentScrolled()
    }
}
