/*
 * Supplies views for cursor-backed lists by inflating layout resources. Every constructor stores
 * one layout id as both the item layout and the drop-down layout, and gets a LayoutInflater from
 * the context. newView and newDropDownView inflate whichever id is current, and each setter
 * changes one id for views created afterwards.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractCursorLayoutAdapter extends BaseCursorAdapter {
    public LayoutInflater inflater;
    public int dropDownLayout;
    public int itemLayout;

    @Deprecated
    public AbstractCursorLayoutAdapter(Context context, int itemLayoutRes, Cursor cursor) {
        super(context, cursor);
        this.itemLayout = itemLayoutRes;
        this.dropDownLayout = itemLayoutRes;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Deprecated
    public AbstractCursorLayoutAdapter(Context context, int itemLayoutRes, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
        this.itemLayout = itemLayoutRes;
        this.dropDownLayout = itemLayoutRes;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public AbstractCursorLayoutAdapter(Context context, int itemLayoutRes, Cursor cursor, int flags) {
        super(context, cursor, flags);
        this.itemLayout = itemLayoutRes;
        this.dropDownLayout = itemLayoutRes;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // With attachToRoot false, the parent only supplies layout params, and the view is
        // returned without being added to it.
        return this.inflater.inflate(this.itemLayout, parent, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return this.inflater.inflate(this.dropDownLayout, parent, false);
    }

    public void setItemLayout(int itemLayout2) {
        this.itemLayout = itemLayout2;
    }

    public void setDropDownLayout(int dropDownLayout2) {
        this.dropDownLayout = dropDownLayout2;
    }
}
