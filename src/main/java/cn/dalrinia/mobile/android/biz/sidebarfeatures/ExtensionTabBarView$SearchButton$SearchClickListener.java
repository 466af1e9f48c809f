/*
 * Forwards a click on the search button to the tab bar's onSearchClick callback, ignoring which
 * view was clicked.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures;

import android.view.View;

public final class ExtensionTabBarView$SearchButton$SearchClickListener implements View.OnClickListener {

    public final ExtensionTabBarView tabBar;

    public ExtensionTabBarView$SearchButton$SearchClickListener(ExtensionTabBarView tabbarview) {
        this.tabBar = tabbarview;
    }

    @Override
    public final void onClick(View view) {
        tabBar.onSearchClick.invoke();
    }
}
