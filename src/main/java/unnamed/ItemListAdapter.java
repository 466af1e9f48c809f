/*
 * Backs a dialog's list with one TextView per DtDialogItemBuilder and builds each row's id,
 * clickability and look from the builder. Rows are recycled: getView sets padding, text, typeface,
 * enabled state and visibility on every call, so a reused row carries nothing over.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.dialog.DtDialogItemBuilder;

import java.util.Collections;
import java.util.List;

/**
 * The list of a list dialog: one text row per DtDialogItemBuilder, with its text, font style and
 * enabled state; rows that are disabled or not clickable take no clicks, hidden rows are gone.
 */
public class ItemListAdapter extends BaseAdapter {
    private final Context context;
    private final List<DtDialogItemBuilder> items;

    public ItemListAdapter(Context context, List<DtDialogItemBuilder> items) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 and no row is asked for.
        this.items = items != null ? items : Collections.<DtDialogItemBuilder>emptyList();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DtDialogItemBuilder getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row rather than treat all rows as
        // clickable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        DtDialogItemBuilder item = items.get(position);
        // An enabled but non-clickable row takes no clicks, yet getView still draws it enabled
        // because the view's state follows isEnabled alone.
        return item.isEnabled() && item.isClickable();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        DtDialogItemBuilder item = items.get(position);
        // The 16 dp padding is converted to pixels: at density 2.0 this gives 32 px on each side.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(item.getText());
        FontSpec style = item.getStyle();
        if (style != null) {
            row.setTypeface(style.getTypeface(), style.getStyle());
        } else {
            // The typeface is reset to normal so a recycled row does not keep the previous item's
            // style.
            row.setTypeface(null, Typeface.NORMAL);
        }
        row.setEnabled(item.isEnabled());
        // A GONE row is still counted by getCount; it only takes no space.
        row.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE);
        return row;
    }
}
