/*
 * A grid adapter for one page of apps. setData copies at most maxCount entries into apps and tells
 * the grid to redraw. getView builds a vertical cell with a 48dp icon above a one-line title, or
 * reuses an old cell, and fills it from the entry at that position. mimeType is read each time a
 * cell is filled, and setting it asks for no redraw, so a change only shows when cells are next
 * filled.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.external_open.ExternalAppDefaultUtil;
import com.alibaba.android.dingtalkbase.tools.AndTools;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the "open with" app grid: each cell shows an app's icon and title, at most
 * maxCount apps. The app set as default for mimeType has its title in bold.
 */
public class AppGridAdapter extends BaseAdapter {
    public final Context context;
    public final int maxCount;
    /**
     * A list owned by the adapter: setData clears it and copies the given items in, so later
     * changes to the caller's list do not reach the grid.
     */
    public final List<MenuEntry> apps = new ArrayList<>();
    public String mimeType;

    public AppGridAdapter(Context context, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
    }

    /**
     * A null list empties the grid. A longer list is cut to its first maxCount, so 10 items with
     * maxCount 8 keep items 0 to 7. A negative maxCount makes subList throw once the list is
     * non-empty.
     */
    public void setData(List<MenuEntry> items) {
        apps.clear();
        if (items != null) {
            apps.addAll(items.size() > maxCount ? items.subList(0, maxCount) : items);
        }
        // Sent even when nothing is left, so the grid drops the cells it showed before.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null here, while getView indexes apps directly and would
        // throw.
        return position >= 0 && position < apps.size() ? apps.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids change meaning after each setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        ImageView iconView;
        TextView titleView;
        // Any LinearLayout handed back is taken to be a cell built in the branch below, with the
        // icon at child 0 and the title at child 1. The order of the two addView calls below must
        // stay that way.
        if (convertView instanceof LinearLayout) {
            cell = (LinearLayout) convertView;
            iconView = (ImageView) cell.getChildAt(0);
            titleView = (TextView) cell.getChildAt(1);
        } else {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            // Sizes are given in dp and turned into pixels for this context, so cells keep the
            // same physical size on every screen density.
            int padding = AndTools.dp2px(context, 8.0F);
            cell.setPadding(padding, padding, padding, padding);
            iconView = new ImageView(context);
            int iconSize = AndTools.dp2px(context, 48.0F);
            cell.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
            titleView = new TextView(context);
            titleView.setGravity(Gravity.CENTER);
            titleView.setMaxLines(1);
            titleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = AndTools.dp2px(context, 4.0F);
            cell.addView(titleView, titleParams);
        }
        MenuEntry app = apps.get(position);
        iconView.setImageDrawable(app.getIcon());
        titleView.setText(app.getTitle());
        // The typeface is set on every bind, bold or normal, so a reused cell never keeps the bold
        // of the app it showed before.
        titleView.setTypeface(null, ExternalAppDefaultUtil.isDefaultApp(mimeType, app) ? Typeface.BOLD : Typeface.NORMAL);
        return cell;
    }
}
