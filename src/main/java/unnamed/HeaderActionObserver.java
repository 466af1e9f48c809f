/*
 * Observer bound to one header item view. Each change casts the value to View.OnClickListener and
 * then calls the view's d0().
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.header.item.ActionHeaderItemView;

public final class HeaderActionObserver implements ChangeObserver {
   public final ActionHeaderItemView view;

   public HeaderActionObserver(ActionHeaderItemView view) {
      this.view = view;
   }

   @Override
   public final void onChanged(Object value) {
      ActionHeaderItemView view = this.view;
      View.OnClickListener listener = (View.OnClickListener) value;
      view.d0();
   }
}
