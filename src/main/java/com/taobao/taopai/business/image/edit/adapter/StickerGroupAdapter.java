/*
 * Shows sticker group names as a row of selectable items and keeps one selected index. A tap on an
 * item calls selectGroup, which stores the index and rebinds every row so the selected state
 * moves. It then tells the GroupSelectListener. Binding hides the divider after the last group.
 */
package com.taobao.taopai.business.image.edit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.image.edit.entities.PasterGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸组adapter
 */

public class StickerGroupAdapter extends RecyclerView.Adapter<StickerGroupAdapter.GroupViewHolder> {
    public List<PasterGroup> groups = new ArrayList<>();
    /**
     * Starts at 0 and is not reset by setGroups; if the new list is shorter, no row appears
     * selected.
     */
    public int selectedIndex = 0;
    public LayoutInflater inflater;
    public StickerGroupAdapter.GroupSelectListener groupSelectListener;

    public StickerGroupAdapter(Context context) {
        inflater = LayoutInflater.from(context);

    }

    public void setGroups(List<PasterGroup> groups) {
        this.groups = groups;
        // Replaces the list reference and rebinds all rows.
        notifyDataSetChanged();
    }

    public void setGroupSelectListener(GroupSelectListener listener) {
        groupSelectListener = listener;
    }

    /**
     * Selecting the current index does nothing, so the listener is not called again for the
     * selected group. The index is not range-checked.
     */
    public void selectGroup(int index) {
        if (selectedIndex == index) return;
        selectedIndex = index;
        notifyDataSetChanged();
        if (groupSelectListener != null) {
            // The listener runs after the rebind is requested, with the same index that was
            // stored.
            groupSelectListener.onGroupSelected(index);
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        holder.nameView.setText(groups.get(position).getName());
        // The selected state lets the view's state-based styling mark the chosen group. With 3
        // groups, position 2 is the last one, so its divider is GONE.
        holder.nameView.setSelected(position == selectedIndex);
        holder.dividerView.setVisibility(position == groups.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(inflater.inflate(R.layout.taopai_bottom_sticker_group_item, parent, false));
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public View dividerView;
        public LinearLayout groupItemView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.group_image);
            dividerView = itemView.findViewById(R.id.divider);
            groupItemView = (LinearLayout) itemView.findViewById(R.id.group_item);
            groupItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // During layout changes getAdapterPosition can be -1, and then the tap is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    selectGroup(position);
                }
            });
        }
    }

    /**
     * Receives the new index only when the selection actually changes.
     */
    public interface GroupSelectListener {
        public void onGroupSelected(int index);
    }
}
