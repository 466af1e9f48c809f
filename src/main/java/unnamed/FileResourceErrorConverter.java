package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.android.dingtalkbase.BaseModeHolder;

import java.util.List;

/**
 * The single-choice list of BaseSelectActivity and BaseSelectView, under the name they give it:
 * one row (a BaseModeHolder) per string resource id, the row at the select index checked. A click
 * on another enabled row makes it the selected one; BaseModeHolder reports it through
 * onItemClick. The lists are the callers' own and are read as they are at each bind; a row
 * without an entry in enables is enabled.
 */
public class FileResourceErrorConverter extends BaseAdapter {
    public final Context context;
    public final List<Integer> items;
    public final List<Boolean> enables;
    public int selectIndex;
    /**
     * While false, the first row stands apart (BaseModeHolder's bottom spacer under row 0);
     * true lists the rows as one plain run. GUESS: what the flag's name keeps is not evident.
     */
    public boolean keepOriginalSequence;

    public FileResourceErrorConverter(Context context, List<Integer> items, List<Boolean> enables, int selectIndex) {
        this.context = context;
        this.items = items;
        this.enables = enables;
        this.selectIndex = selectIndex;
    }

    public void setKeepOriginalSequence(boolean keepOriginalSequence) {
        this.keepOriginalSequence = keepOriginalSequence;
        notifyDataSetChanged();
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /** A row's click: that row becomes the selected one. */
    public void onItemClick(int itemType) {
        setSelectIndex(itemType);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Integer getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseModeHolder holder;
        if (convertView != null && convertView.getTag() instanceof BaseModeHolder) {
            holder = (BaseModeHolder) convertView.getTag();
        } else {
            holder = new BaseModeHolder(context, this);
            convertView = holder.createView();
            holder.bindView(convertView);
            convertView.setTag(holder);
        }
        boolean enabled = enables == null || position >= enables.size() || !Boolean.FALSE.equals(enables.get(position));
        holder.bind(position, getItem(position), selectIndex, !keepOriginalSequence, enabled);
        return convertView;
    }
}
