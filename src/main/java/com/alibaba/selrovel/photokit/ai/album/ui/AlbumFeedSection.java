/*
 * Shows a horizontal strip of album group names and reports taps on them through
 * FeedClickListener. The view inflates its layout and creates FeedAdapter only when built with an
 * Activity context. Otherwise adapter stays null, so setGroups does nothing and hasItems reports
 * false. setGroups copies the groups into the adapter, which binds each one through a
 * FeedViewHolder. Each holder captures the section's listener when it is created, so
 * setOnFeedClickListener should be called before the list creates its rows. FeedItemDecoration
 * puts a gap before every item except the first.
 */
package com.alibaba.selrovel.photokit.ai.album.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.selrovel.photokit.ai.album.api.SmartAlbumMultiLanguageUtil;
import com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup;
import com.alibaba.selrovel.photokit.ai.model.group.BaseAlbumGroupModel;
import com.alibaba.wukong.photokit.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.ListUtils3;
import android.annotation.NonNull;

public class AlbumFeedSection extends FrameLayout {
    public FeedAdapter adapter;
    public FeedClickListener listener;

    public interface FeedClickListener {
        void onFeedClick(String text);
    }

    public AlbumFeedSection(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Static accessor that FeedAdapter.onCreateViewHolder uses to hand the current listener to
     * each new holder; holders built earlier keep the listener they were given.
     */
    public static FeedClickListener getListener(AlbumFeedSection section) {
        return section.listener;
    }

    /**
     * False when initView returned early (adapter null) or when the adapter holds no groups.
     */
    public boolean hasItems() {
        return adapter != null && adapter.getItemCount() > 0;
    }

    public final void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both checks gate the whole setup: FeedAdapter requires an Activity, and without an
        // inflater there is no RecyclerView to attach it to.
        if (inflater == null || !(context instanceof Activity)) {
            return;
        }

        RecyclerView recyclerView = inflater.inflate(R.layout.layout_album_feed_section, this).findViewById(R.id.rv_feed_section);
        recyclerView.setAdapter(adapter = new FeedAdapter((Activity) context));
        recyclerView.addItemDecoration(new FeedItemDecoration());
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setGroups(List<BaseAlbumGroupModel> groups) {
        if (adapter == null) {
            return;
        }

        // A null or empty list hides the whole section but leaves the adapter's previous items in
        // place. A non-empty list replaces them all, which is why a full data-set change is
        // signalled.
        if (ListUtils3.isEmpty(groups)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            adapter.setItems(groups);
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnFeedClickListener(FeedClickListener listener) {
        this.listener = listener;
    }

    public static class FeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final TextView nameView;
        public final FeedClickListener listener;

        public String boundName;


        public FeedViewHolder(@NonNull View itemView, FeedClickListener listener) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            this.listener = listener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * A null group, which getItem returns for an out-of-range position, only forces the name
         * visible and leaves the previous text and boundName untouched.
         */
        public void bind(BaseAlbumGroupModel group) {
            if (group == null) {
                nameView.setVisibility(VISIBLE);
                return;
            }

            String name;
            // THING names go through translateGroup and LOCATION names through translateCity; any
            // other category shows the raw album name.
            if (group.getCategory() == SmartAlbumGroup.THING) {
                name = SmartAlbumMultiLanguageUtil.translateGroup(group.getAlbumName());
            } else if (group.getCategory() == SmartAlbumGroup.LOCATION) {
                name = SmartAlbumMultiLanguageUtil.translateCity(group.getAlbumName());
            } else {
                name = group.getAlbumName();
            }

            // Stored before the empty check, so an empty name is still what onClick reports while
            // the label is hidden.
            boundName = name;

            if (TextUtils.isEmpty(name)) {
                nameView.setVisibility(GONE);
            } else {
                nameView.setVisibility(VISIBLE);
                nameView.setText(name);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed.
            return false;
        }

        @Override
        public void onClick(View v) {
            // A click is forwarded only after a bind has set a name, while the row sits in an
            // Activity, and when a listener was captured at creation.
            if (boundName != null && v.getContext() instanceof Activity && listener != null) {
                listener.onFeedClick(boundName);
            }
        }
    }

    public class FeedAdapter extends BaseRecyclerAdapter<BaseAlbumGroupModel, FeedViewHolder> {

        public final List<BaseAlbumGroupModel> items = new ArrayList<>();

        public FeedAdapter(@NonNull Activity context) {
            super(context);
        }

        @Override
        public BaseAlbumGroupModel getItem(int position) {
            // Out-of-range positions yield null instead of throwing, and onBindViewHolder passes
            // that null on to bind.
            if (position >= 0 && position < getItemCount()) {
                return items.get(position);
            } else {
                return null;
            }
        }

        @Override
        public void onBindViewHolder(FeedViewHolder holder, int position) {
            holder.bind(getItem(position));
        }

        @NonNull
        @Override
        public FeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_album_feed, null);
            FeedViewHolder viewHolder = new FeedViewHolder(view, getListener(AlbumFeedSection.this));
            view.setTag(viewHolder);

            return viewHolder;
        }

        /**
         * Copies rather than keeping the caller's list, so later changes to that list do not reach
         * the adapter until setItems runs again; null just clears it.
         */
        public void setItems(List<BaseAlbumGroupModel> newItems) {
            items.clear();
            if (newItems != null) {
                items.addAll(newItems);
            }
        }

        @Override
        public int getItemCount() {
            return ListUtils3.size(items);
        }
    }

    public static class FeedItemDecoration extends RecyclerView.ItemDecoration {

        public final int spacing = ContextUtils.getDimensionOffsetLegacy(R.dimen.dp8);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (parent.getAdapter() == null) {
                return;
            }

            // With 8dp spacing, items at positions 0, 1 and 2 get left offsets of 0, 8dp and 8dp,
            // so gaps appear only between items; right is always zero.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = 0;
            } else {
                outRect.left = spacing;
            }

            outRect.right = 0;
        }
    }
}
