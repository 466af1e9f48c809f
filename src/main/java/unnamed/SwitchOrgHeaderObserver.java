/*
 * On each change notification, asks the org-switch header item view to recompute its name's
 * maximum width from the view model.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.alibaba.android.dingtalkbase.widgets.header.item.SwitchOrgHeaderItemView;
import com.alibaba.android.dingtalkbase.widgets.header.model.HomeHeaderViewModel;

public final class SwitchOrgHeaderObserver implements ChangeObserver {
	public final SwitchOrgHeaderItemView view;

	public final HomeHeaderViewModel viewModel;

    public SwitchOrgHeaderObserver(SwitchOrgHeaderItemView view, HomeHeaderViewModel viewModel) {
        this.view = view;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        SwitchOrgHeaderItemView itemView = this.view;
        HomeHeaderViewModel switchOrgViewModel = this.viewModel;
        // The cast throws ClassCastException for a non-null value that isn't a Drawable, before
        // the width update runs.
        Drawable drawable = (Drawable) obj;
        itemView.updateNameMaxWidth(switchOrgViewModel);
    }
}
