/*
 * Binds each SelectableItem into a name view and a right icon view; when checkable, the icon is
 * shown only on the row at selectedPosition.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;

import java.util.List;

public class SelectableListAdapter extends BaseItemAdapter<SelectableItem> {

    /**
     * -1 matches no row, so while checkable no icon is shown.
     */
    public int selectedPosition = -1;
    public boolean checkable = false;

    public SelectableListAdapter(Context context, int layoutResId) {
        super(context, layoutResId, null, 0);
    }

    public SelectableListAdapter(Context context, int layoutResId, List<SelectableItem> data) {
        super(context, layoutResId, data, 0);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row so the icon visibility follows the new position.
        notifyDataSetChanged();
    }

    @Override
    public void bindViewHolder(ViewHolder vh, SelectableItem item) {
        IconFontTextView iconView = (IconFontTextView) vh.findView(R.id.right_icon);
        final int pos = vh.getPosition();
        if (iconView != null) {
            // An empty icon leaves the view's text as it was, which may be text from an item bound
            // earlier.
            if (!TextUtils.isEmpty(item.icon)) {
                iconView.setText(item.icon);
            }
            // Visibility is only changed when checkable; otherwise it keeps whatever it last had.
            if (checkable) {
                if (selectedPosition == pos) {

                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                }
            }
        }

        TextView nameView = (TextView) vh.findView(R.id.name);
        if (nameView != null) {
            nameView.setText(item.name);
        }
    }

    /**
     * Does not rebind; the change shows as rows are next bound.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }
}
