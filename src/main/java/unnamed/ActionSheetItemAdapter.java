/*
 * Adapts a list of action-sheet item builders for display through Transport, choosing a row layout
 * per item and creating ActionSheetItemViewHolder rows. The adapter registers itself as its own
 * item listener when it is constructed. It then relays onAdd and onUpdate events to an optional
 * external listener, but only for builders that report themselves clickable.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;

import java.util.List;

public class ActionSheetItemAdapter extends Transport<DtActionSheetItemBuilder> implements ChangeListener3
{
  /**
   * External receiver of relayed events; it may stay null, in which case relayed events are
   * dropped.
   */
  public ChangeListener3<DtActionSheetItemBuilder> listener;
  
  public ActionSheetItemAdapter(List<DtActionSheetItemBuilder> paramList)
  {
    super(paramList);
    // Routes item events back into this adapter's onAdd and onUpdate, so they are filtered before
    // they reach listener.
    setOnItemListener(this);
  }
  
  @Override
  public void onAdd(Transport.Message2 paramMessage2, Object paramObject)
  {
    // Objects that are not builders, and builders whose isClickable is false, are ignored without
    // notice.
    if (paramObject instanceof DtActionSheetItemBuilder)
    {
      DtActionSheetItemBuilder localBuilder = (DtActionSheetItemBuilder)paramObject;
      if (localBuilder.isClickable())
      {
        ChangeListener3<DtActionSheetItemBuilder> localListener = listener;
        if (localListener != null) {
          localListener.onAdd(paramMessage2, localBuilder);
        }
      }
    }
  }
  
  @Override
  public int getLayoutId(int paramInt, DtActionSheetItemBuilder paramDtActionSheetItemBuilder)
  {
    // The flag is checked on every call, so the layout follows the session setting at the moment
    // it is asked for; the position and item arguments do not affect the choice.
    if (AppSessionManager.getInstance().isV1LayoutEnabled()) {
      return R.layout._ui_private_bottom_action_sheet_item_layout_v1;
    }
    return R.layout._ui_private_bottom_action_sheet_item_layout;
  }
  
  @Override
  public void onUpdate(Transport.Message2 paramMessage2, Object paramObject)
  {
    if (paramObject instanceof DtActionSheetItemBuilder)
    {
      DtActionSheetItemBuilder localBuilder = (DtActionSheetItemBuilder)paramObject;
      if (localBuilder.isClickable())
      {
        ChangeListener3<DtActionSheetItemBuilder> localListener = listener;
        if (localListener != null) {
          localListener.onUpdate(paramMessage2, localBuilder);
        }
      }
    }
  }
  
  public void setListener(ChangeListener3<DtActionSheetItemBuilder> paramChangeListener3)
  {
    listener = paramChangeListener3;
  }
  
  @Override
  public Transport.Message2<DtActionSheetItemBuilder> createViewHolder(View paramView, int paramInt)
  {
    return new ActionSheetItemViewHolder(paramView);
  }
}
