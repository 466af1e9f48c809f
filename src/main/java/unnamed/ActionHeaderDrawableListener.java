/*
 * Refreshes the first button of the header item view it was built with whenever a change is
 * reported.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.widgets.header.item.ActionHeaderItemView;

public final class ActionHeaderDrawableListener implements ChangeObserver {
    public final ActionHeaderItemView actionView;

    public ActionHeaderDrawableListener(ActionHeaderItemView view) {
        this.actionView = view;
    }

    @Override
    public final void onChanged(Object drawable) {
        ActionHeaderItemView view = this.actionView;
        view.updateFirstButton();
    }
}
