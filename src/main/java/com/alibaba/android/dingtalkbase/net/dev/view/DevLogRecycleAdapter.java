/*
 * Setting a list replaces the whole data set and redraws every row. Each row is a padded TextView
 * built in code rather than inflated. The click listener field is read only when a tap happens, so
 * it can be assigned or swapped after rows are bound.
 */
package com.alibaba.android.dingtalkbase.net.dev.view;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.net.dev.model.BaseNetDO;

import java.util.ArrayList;
import java.util.List;

/** The developer network log's list: one row per entry, titled by its key; a tap opens its detail. */
public class DevLogRecycleAdapter extends RecyclerView.Adapter<DevLogRecycleAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(BaseNetDO baseNetDO);
    }

    public OnItemClickListener onItemClickListener;
    private List<? extends BaseNetDO> dataList = new ArrayList<>();

    public void setDataList(List<? extends BaseNetDO> dataList) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null; a
        // non-null list is kept by reference, not copied.
        this.dataList = dataList == null ? new ArrayList<BaseNetDO>() : dataList;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Converts 12 dp to pixels and rounds: at density 2.0 this gives 24 px of padding on each
        // side.
        int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final BaseNetDO item = dataList.get(position);
        ((TextView) holder.itemView).setText(item.getKey());
        // The lambda captures this row's item, so a tap reports the entry bound to it; when the
        // holder is recycled, rebinding sets a fresh listener.
        holder.itemView.setOnClickListener(v -> {
            // With no listener set, the tap does nothing.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView itemView) {
            super(itemView);
        }
    }
}
