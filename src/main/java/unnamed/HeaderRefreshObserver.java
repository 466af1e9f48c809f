package unnamed;

import com.alibaba.android.dingtalkbase.widgets.header.item.SwitchOrgHeaderItemView;
import com.alibaba.android.dingtalkbase.widgets.header.model.HomeHeaderViewModel;

/**
 * Refreshes the header view from the view model each time the observed value changes.
 */
public final class HeaderRefreshObserver implements ChangeObserver {

  public final SwitchOrgHeaderItemView headerView;

  public final HomeHeaderViewModel viewModel;

  public HeaderRefreshObserver(SwitchOrgHeaderItemView headerView,
      HomeHeaderViewModel viewModel) {
    this.headerView = headerView;
    this.viewModel = viewModel;
  }

  // The new drawable itself is not used; the header is refreshed from the view model
  @Override
  public final void onChanged(Object obj) {
    headerView.refreshHeader(viewModel);
  }

}
