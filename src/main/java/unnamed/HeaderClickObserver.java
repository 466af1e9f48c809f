/*
 * Observer that passes each new value, cast to View.OnClickListener, to the wrapped
 * SearchHeaderItemView as its search click listener, with false as the second argument.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.header.item.SearchHeaderItemView;

public final class HeaderClickObserver implements ChangeObserver {
   @Override
   public final void onChanged(Object value) {
      this.headerItemView.updateSearchClickListener((View.OnClickListener) value, false);
   }

   public final SearchHeaderItemView headerItemView;

   public HeaderClickObserver(SearchHeaderItemView headerItemView) {
      this.headerItemView = headerItemView;
   }
}
