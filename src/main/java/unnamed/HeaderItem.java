package unnamed;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;
import com.alibaba.android.dingtalkbase.widgets.header.model.HomeHeaderViewModel;

/**
 * One item of the home header (BaseHeaderItemView and its subclasses): it finds its views, binds
 * to and observes the header's view model, unbinds from it, and takes the header's theme.
 */
public interface HeaderItem {
    void initView(View view);

    void bindViewModel(HomeHeaderViewModel viewModel);

    void observeViewModel(HomeHeaderViewModel viewModel, LifecycleOwner lifecycleOwner);

    void unbindViewModel(HomeHeaderViewModel viewModel);

    void applyTheme(CustomThemeObject customThemeObject);
}
