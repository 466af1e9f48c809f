package unnamed;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over dataList for an activity's list dialogs (AdsListDialog's rows); subclasses
 * bind the rows in getView.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    public final Activity activity;
    public final List<Object> dataList = new ArrayList<>();

    public BaseListAdapter(Activity activity) {
        this.activity = activity;
    }

    /** Replaces the rows; a null list leaves none. */
    public void setItems(List<?> items) {
        dataList.clear();
        if (items != null) {
            dataList.addAll(items);
        }
        notifyDataSetChanged();
    }

    /** The label a row reads for an item; none by default. */
    public String getItemLabel(Object item) {
        return null;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
