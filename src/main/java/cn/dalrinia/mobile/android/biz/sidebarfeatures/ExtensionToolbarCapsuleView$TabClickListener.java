/*
 * Click listener for one toolbar tab; it keeps the tab's text view, the owning toolbar and the tab
 * value.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures;

import android.view.View;
import android.widget.TextView;

public final class ExtensionToolbarCapsuleView$TabClickListener implements View.OnClickListener {
    public final TextView $tabView;
    public final ExtensionToolbarCapsuleView this$0;
    public final ExtensionTab $tab;

    public ExtensionToolbarCapsuleView$TabClickListener(TextView $tabView, ExtensionToolbarCapsuleView this$0,
            ExtensionTab $tab) {
        this.$tabView = $tabView;
        this.this$0 = this$0;
        this.$tab = $tab;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onClick(View view) {
        // Reports the tab through the toolbar's selection callback only when its view is not
        // already selected, so repeat clicks on the current tab do nothing.
        if (!$tabView.isSelected()) {
            ExtensionToolbarCapsuleView.access$getOnTabSelected$p(this$0).invoke($tab);
        }
    }
}
