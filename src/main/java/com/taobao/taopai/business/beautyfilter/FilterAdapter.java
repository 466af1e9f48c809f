/*
 * Binds a list of filter presets to tiles, handles taps that either apply a ready filter or start
 * its download, and reports exposure and click events per screen scene. Chosen state is kept on
 * each filter's choosed flag and mirrored in selectedIndex. selectFilter moves that state from the
 * old index to the new one and notifies the listeners. pendingIndex remembers the last tapped
 * tile, so that onFilterDownloaded can apply it once its zip URL finishes downloading.
 * applyInitialFilter sets the starting choice before display.
 */
package com.taobao.taopai.business.beautyfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.image.adaptive.image.ImageOptions;
import com.taobao.taopai.business.ut.RecordPageTracker;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.embed.ImageSupport;

import java.util.ArrayList;

import unnamed.FilterScrollHelper;

/***
 * filter adapter
 */
public class FilterAdapter
        extends RecyclerView.Adapter< FilterAdapter.FilterViewHolder> implements
        FilterScrollHelper.Listener {
    public int selectedIndex = 0;
    /**
     * Volatile so a tap's write is seen by whichever thread calls onFilterDownloaded.
     */
    public volatile int pendingIndex = 0;
    public ArrayList<FilterRes1> filters;
    public Context context;
    public FilterManager filterManager;
    public FilterRes1 initialFilter;
    public final ImageOptions imageOptions;
    public OnFilterChosenListener filterChosenListener;
    public OnFilterSwitchListener filterSwitchListener;
    /**
     * 滤镜所在场景，用来区分滤镜的曝光和点击事件发生在哪个页面。
     */
    public static int SCENE_RECORD = 100;
    public static int SCENE_EDIT = 101;
    public static int SCENE_PREVIEW = 102;
    public static int SCENE_NONE;
    public int scene;

    public FilterAdapter(Context context,
            FilterManager filterManager,
            ArrayList<FilterRes1> filters,
            int selectedIndex,
            FilterRes1 initialFilter,
            int scene) {
        // Item ids come from each filter's id, so ids must be unique within the list for stable
        // ids to hold.
        setHasStableIds(true);
        this.scene = scene;
        this.filters = filters;
        this.context = context;
        this.filterManager = filterManager;
        this.initialFilter = initialFilter;
        {
            // One options object with disk and memory caching is shared by every holder created in
            // onCreateViewHolder.
            ImageOptions.Builder builder = new ImageOptions.Builder();
            builder.diskCache = true;
            builder.memoryCache = true;
            imageOptions = new ImageOptions(builder);
        }
    }

    @Override
    public long getItemId(int position) {
        return filters.get(position).id;
    }

    @Override
    public void onItemVisible(int index) {
        FilterRes1 filter = filters.get(index);
        // Any scene other than edit or preview, including record and none, is reported through the
        // record page tracker.
        if (scene == SCENE_EDIT) {
            TPUTUtil.VideoEdit.trackFilterContentExposure(filter.name);
        } else if (scene == SCENE_PREVIEW) {
            TPUTUtil.VideoPreview.trackPreviewFilterExposure(filter.name);
        } else {
            RecordPageTracker.INSTANCE.trackFilterContentExposure(filter.name);
        }

    }

    public class FilterViewHolder extends
            RecyclerView.ViewHolder {
        public ImageView imageView; //滤镜封面
        public ImageView chooseIcon; //选中icon

        public TextView titleView;
        public View chooseCover; //选中 蒙层

        public FilterViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.filter_imageview);
            titleView = itemView.findViewById(R.id.filter_textview);
            chooseCover = itemView.findViewById(R.id.filter_choose_coverview);
            chooseIcon = itemView.findViewById(R.id.filter_choose_imageview);
        }

    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.taopai_item_recorder_filter, parent, false);
        FilterViewHolder viewHolder = new FilterViewHolder(view);
        ImageSupport
                .configureImage(viewHolder.imageView, imageOptions);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FilterViewHolder viewHolder, final int position) {

        final FilterRes1 filter = filters.get(position);
        if (filter == null) {
            return;
        }
        //有logo时加载logo，否则使用本地drawable
        if (filter.logo != null) {
            ImageSupport
                    .displayImage(viewHolder.imageView, filter.logo, null);
        } else {
            ImageSupport.setImageResource(viewHolder.imageView, filter.drawableId);
        }
        viewHolder.titleView.setText(filter.name);
        if (filter.choosed) {
            viewHolder.chooseCover.setVisibility(View.VISIBLE);
            viewHolder.titleView.setEnabled(true);
            // selectedIndex is also refreshed while binding, so it follows the last bound tile
            // whose flag is set.
            selectedIndex = position;
        } else {
            viewHolder.chooseCover.setVisibility(View.INVISIBLE);
            viewHolder.titleView.setEnabled(false);
        }
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured at bind time. It is stored as pending before any
                // check, so a later download completion for this tile selects it.
                final FilterRes1 clickedFilter = filters.get(position);
                pendingIndex = position;
                if (!clickedFilter.choosed) {
                    // Status 1 is applied at once and status 0 starts a download. Any other status
                    // only records the pending index and the click event.
                    if (clickedFilter.status == 1) {
                        selectFilter(clickedFilter, position);
                    } else if (clickedFilter.status == 0) {
                        filterManager.downloadMaterialZip(
                                clickedFilter.tid, clickedFilter.zipUrl, position);
                    }

                    // Click tracking happens only on the record scene and only for a tile that was
                    // not already chosen.
                    if (scene == SCENE_RECORD) {
                        RecordPageTracker.INSTANCE.trackFilterClick(filter.name);
                    }

                }
            }
        });

    }

    public void selectFilter(FilterRes1 filter, int index) {
        filter.choosed = true;
        // Example: if selectedIndex is 2 and index is 5, filter 2 is cleared, both rows refresh,
        // and the switch listener gets (2, 5). selectedIndex is updated last so that listener
        // still sees the old value. When index equals selectedIndex, the same row is notified
        // twice.
        if (selectedIndex >= 0 && selectedIndex != index) {
            filters.get(selectedIndex).choosed = false;
        }
        notifyItemChanged(index);
        notifyItemChanged(selectedIndex);

        if (null != filterChosenListener) {
            filterChosenListener.onFilterChosen(index);
        }
        if (null != filterSwitchListener) {
            filterSwitchListener.onFilterSwitched(selectedIndex, index);
        }
        selectedIndex = index;
    }

    /**
     * Only sets the flag, without clearing the previous choice or refreshing any row.
     */
    public void setFilterChosen(int index) {
        if (filters != null && index >= 0 && index < filters.size()) {
            filters.get(index).choosed = true;
        }
    }

    /**
     * Clears the old choice and flags the new one, but leaves selectedIndex and the views
     * unchanged. selectedIndex catches up when the flagged tile is next bound.
     */
    public void chooseFilter(int index) {
        if (filters != null && index >= 0 && index < filters.size()) {
            filters.get(index).choosed = true;
            if (index != selectedIndex) {
                filters.get(selectedIndex).choosed = false;
            }
        }
    }

    public void setFilterChosenListener(OnFilterChosenListener filterChosenListener) {
        this.filterChosenListener = filterChosenListener;
    }

    public void setFilterSwitchListener(OnFilterSwitchListener filterSwitchListener) {
        this.filterSwitchListener = filterSwitchListener;
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public void applyInitialFilter() {
        // Needs a non-null initial filter and a selectedIndex inside the list. An empty tid skips
        // the search.
        if (filters != null && filters.size() > selectedIndex && initialFilter != null) {
            String filterId = initialFilter.tid;
            if (!filterId.isEmpty()) {
                for (int i = 0; i < filters.size(); i++) {
                    String ff = filters.get(i).tid;
                    if (filterId.equals(ff)) {
                        // On a match the filter is also marked ready (status 1). Example: with
                        // selectedIndex 0 and a tid matching item 3, selectedIndex becomes 3.
                        selectedIndex = i;
                        filters.get(i).choosed = true;
                        filters.get(selectedIndex).status = 1;
                        break;
                    }
                }
            }
            // Without a match, whatever selectedIndex already held is flagged chosen, e.g. item 0.
            filters.get(selectedIndex).choosed = true;
        }
    }

    public int getCount() {
        return getItemCount();
    }

    public void onFilterDownloaded(String zipurl) {
        if (filters == null || filters.size() <= 0) {
            return;
        }
        // The scan starts at 1, so item 0 is never marked downloaded here. Every entry sharing the
        // URL is updated.
        for (int i = 1; i < filters.size(); i++) {
            FilterRes1 filter = filters.get(i);
            if (filter.zipUrl != null && filter.zipUrl.equals(zipurl)) {
                filter.status = 1;
                // Only the most recently tapped tile is selected automatically. Other matching
                // downloads are just marked ready.
                if (pendingIndex == i) {
                    selectFilter(filter, pendingIndex);
                }
                // Stores a preference keyed by "tp_" plus the tid, with the tid as its value.
                FilterManager.putPref(context, "tp_" + filter.tid, filter.tid);
            }
        }
    }

    public interface OnFilterChosenListener {

        void onFilterChosen(int position);
    }

    public interface OnFilterSwitchListener {

        void onFilterSwitched(int oldPosition, int newPosition);
    }
}
