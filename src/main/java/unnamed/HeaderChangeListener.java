/*
 * Change observer that ignores the changed value and, on each change, has the held header view
 * update its second button.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.widgets.header.item.ActionHeaderItemView;

public final class HeaderChangeListener implements ChangeObserver {
    public final ActionHeaderItemView headerView;

    public HeaderChangeListener(ActionHeaderItemView headerView) {
        this.headerView = headerView;
    }

    @Override
    public final void onChanged(Object obj) {
        ActionHeaderItemView view = headerView;
        view.updateSecondButton();
    }
}
