/*
 * Shows a list of FilterRes1 items in a RecyclerView and keeps one of them chosen, marked by a
 * visible cover and an enabled name. A tap on an unchosen item selects it when its status is 1.
 * When its status is 0, the tap starts a download through FilterManager instead. When that
 * download ends, markDownloaded sets status 1 and selects the item if it is still the last one
 * pressed. Which item is chosen is held in two places, each item's choosed flag and selectedIndex,
 * and selectFilter keeps them in step and tells the listeners. onItemVisible records an exposure
 * event whose kind depends on the mode given at construction.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.image.adaptive.image.ImageOptions;
import com.taobao.taopai.business.ut.RecordPageTracker;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.embed.ImageSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频编辑、预览、拍摄面板filter adapter
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> implements FilterScrollHelper.Listener {

    /**
     * Caches images on disk and in memory; every holder's logo view is configured with these
     * options when it is created.
     */
    public final ImageOptions imageOptions;

    /**
     * Index of the chosen item; besides selectFilter, binding any chosen item rewrites it to that
     * item's position.
     */
    public int selectedIndex = 0;
    /**
     * Position of the most recent tap; markDownloaded selects a finished download only if it is
     * still this position.
     */
    public volatile int pressedIndex = 0;

    public ArrayList<FilterRes1> filters;
    public Context context;
    public FilterManager downloader;
    /**
     * The three modes are compared with filterMode: record mode also tracks clicks, and each mode
     * picks its own exposure tracker.
     */
    public static int MODE_RECORD = 100;
    public static int MODE_EDIT = 101;
    public static int MODE_PREVIEW = 102;
    public int filterMode;

    /**
     * Maps a filter tid to a localized name resource; items whose tid is not a key show their own
     * name field.
     */
    public Map<String, Integer> nameResIds;
    public OnItemSelectListener itemSelectListener;
    public OnItemSwapListener itemSwapListener;
    public FilterRes1 initialFilter;

    public interface OnItemSelectListener {
        void onItemSelected(int index);
    }

    public interface OnItemSwapListener {
        void onItemSwapped(int from, int to);
    }

    /**
     * Compares the argument with each item's zipUrl, starting at index 1, so item 0 is never
     * matched. Each match gets status 1 and is saved in preferences under "tp_" plus its tid. A
     * match at pressedIndex is also selected, which redraws it and notifies the listeners.
     */
    public void markDownloaded(String tid) {
        if (filters != null && filters.size() > 0) {
            for (int i = 1; i < filters.size(); i++) {
                FilterRes1 f = filters.get(i);
                if (f.zipUrl != null && f.zipUrl.equals(tid)) {
                    f.status = 1;
                    if (pressedIndex == i) {
                        selectFilter(f, pressedIndex);
                    }
                    FilterManager.putPref(context, "tp_" + f.tid, f.tid);
                }
            }
        }
    }

    public FilterAdapter(Context context, FilterManager downloader, ArrayList<FilterRes1> filters,
                         FilterRes1 initialFilter, int type) {
        // Stable ids come from FilterRes1.id in getItemId, so ids must be unique within the list.
        setHasStableIds(true);
        this.filterMode = type;
        this.filters = filters;
        this.context = context;
        this.downloader = downloader;
        this.initialFilter = initialFilter;
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.diskCache = true;
        builder.memoryCache = true;
        imageOptions = new ImageOptions(builder);

        nameResIds = new HashMap<>();
        // The empty tid maps to the "none" label.
        nameResIds.put("", R.string.taopai_dingding_filter_none);
        nameResIds.put("1059223", R.string.taopai_dingding_filter_sunny);
        nameResIds.put("1059224", R.string.taopai_dingding_filter_daydream);
        nameResIds.put("1059222", R.string.taopai_dingding_filter_pet);
        nameResIds.put("1059221", R.string.taopai_dingding_filter_album);
        nameResIds.put("1059220", R.string.taopai_dingding_filter_vivacious);
        nameResIds.put("1059219", R.string.taopai_dingding_filter_nostalgic);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.taopai_item_recorder_filter_new, viewGroup, false));
        ImageSupport.configureImage(holder.logoView, imageOptions);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final FilterRes1 item = filters.get(position);
        // A null entry returns early, so a recycled holder keeps whatever the previous item drew
        // into it.
        if (item == null) {
            return;
        }
        if (item.logo != null) {
            ImageSupport.displayImage(holder.getLogoView(), item.logo, null);
        } else {
            ImageSupport.setImageResource(holder.getLogoView(), item.drawableId);
        }
        Integer nameResId = nameResIds.get(item.tid);
        if (nameResId != null) {
            holder.getNameView().setText(context.getString(nameResId));
        } else {
            holder.getNameView().setText(item.name);
        }
        // Binding a chosen item moves selectedIndex to it, so the index follows whichever chosen
        // item was bound most recently.
        if (item.choosed) {
            holder.getCoverView().setVisibility(View.VISIBLE);
            holder.nameView.setEnabled(true);
            selectedIndex = position;
        } else {
            holder.getCoverView().setVisibility(View.INVISIBLE);
            holder.nameView.setEnabled(false);
        }
        holder.getLogoView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final FilterRes1 filter = filters.get(position);
                pressedIndex = position;
                // A tap on the already chosen item does nothing. Status 1 selects at once. Status
                // 0 downloads, with downloadMaterialZip when categoryId is set (not -1) and
                // downloadFilterZip with the position otherwise. Any other status starts nothing,
                // but the click is still tracked.
                if (!filter.choosed) {
                    if (filter.status == 1) {
                        selectFilter(filter, position);
                    } else if (filter.status == 0) {
                        if (filter.categoryId != -1) {
                            downloader.downloadMaterialZip(filter.tid, filter.zipUrl, filter.categoryId);
                        } else {
                            downloader.downloadFilterZip(filter.tid, filter.zipUrl, position);
                        }
                    }
                    // Only record mode reports clicks, and only for taps on unchosen items.
                    if (filterMode == MODE_RECORD) {
                        RecordPageTracker.INSTANCE.trackFilterClick(item.name);
                    }
                }
            }
        });
    }

    /**
     * Marks the new item chosen and clears the old one, unless the old index is out of range or
     * equals the new position. It then redraws both and notifies the listeners, and the swap
     * listener gets the old index before it is overwritten. Example: selectedIndex 2 and a tap on
     * 5 clear item 2, redraw items 5 and 2, call onItemSelected(5) and onItemSwapped(2, 5), and
     * leave selectedIndex at 5.
     */
    public void selectFilter(FilterRes1 filter, int position) {
        filter.choosed = true;
        if (selectedIndex >= 0 && selectedIndex < filters.size() && selectedIndex != position) {
            filters.get(selectedIndex).choosed = false;
        }
        notifyItemChanged(position);
        notifyItemChanged(selectedIndex);
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelected(position);
        }
        if (itemSwapListener != null) {
            itemSwapListener.onItemSwapped(selectedIndex, position);
        }
        selectedIndex = position;
    }

    /**
     * Sets only the flag; selectedIndex and the view are left alone, so the change shows on the
     * next bind.
     */
    public void markChosen(int position) {
        if (filters != null && position >= 0 && position < filters.size()) {
            filters.get(position).choosed = true;
        }
    }

    /**
     * Moves the chosen flag from selectedIndex to index without updating selectedIndex or the
     * views; selectedIndex has to be a valid index here, and an out-of-range index is ignored.
     */
    public void chooseIndex(int index) {
        if (filters != null && index >= 0 && index < filters.size()) {
            FilterRes1 filter = filters.get(index);
            filter.choosed = true;
            if (index != selectedIndex) {
                FilterRes1 old = filters.get(selectedIndex);
                old.choosed = false;
            }
        }
    }

    public void setItemSelectListener(OnItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    public void setItemSwapListener(OnItemSwapListener listener) {
        this.itemSwapListener = listener;
    }

    public void updateFilters(ArrayList<FilterRes1> newFilters) {
        // An empty list is ignored and the current items stay shown.
        if (CollectionUtils.isEmpty(newFilters)) {
            return;
        }
        filters = newFilters;
        // selectedIndex is not reset; binding chosen items in the new list moves it.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public long getItemId(int position) {
        return filters.get(position).id;
    }

    /**
     * Edit and preview modes use their own exposure trackers; every other mode, record included,
     * uses the record-page tracker.
     */
    @Override
    public void onItemVisible(int position) {
        FilterRes1 filter = filters.get(position);
        if (filterMode == MODE_EDIT) {
            TPUTUtil.VideoEdit.trackFilterContentExposure(filter.name);
        } else if (filterMode == MODE_PREVIEW) {
            TPUTUtil.VideoPreview.trackPreviewFilterExposure(filter.name);
        } else {
            RecordPageTracker.INSTANCE.trackFilterContentExposure(filter.name);
        }
    }

    /**
     * The same count as the RecyclerView's.
     */
    public int getCount() {
        return getItemCount();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView logoView;
        public TextView nameView;
        public View coverView;

        public ViewHolder(final View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.filter_imageview);
            nameView = itemView.findViewById(R.id.filter_textview);
            coverView = itemView.findViewById(R.id.filter_choose_coverview);
        }

        public ImageView getLogoView() {
            return logoView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public View getCoverView() {
            return coverView;
        }

    }

    /**
     * Runs only when initialFilter is set and selectedIndex lies inside the list, and
     * initialFilter.tid must be non-null. It picks the first item whose tid equals initialFilter's
     * tid, makes it selectedIndex, marks it chosen and sets its status to 1. With an empty tid or
     * no match, the item already at selectedIndex is marked chosen instead. No views are notified.
     */
    public void selectInitialFilter() {
        if (filters != null && filters.size() > selectedIndex) {
            if (initialFilter != null) {
                String initialMid = initialFilter.tid;
                if (!initialMid.isEmpty()) {
                    for (int i = 0; i < filters.size(); ++i) {
                        String mid2 = filters.get(i).tid;
                        if (initialMid.equals(mid2)) {
                            selectedIndex = i;
                            FilterRes1 filter = filters.get(i);
                            filter.choosed = true;
                            FilterRes1 filter2 = filters.get(selectedIndex);
                            filter2.status = 1;
                            break;
                        }
                    }
                }
                filters.get(selectedIndex).choosed = true;
            }
        }
    }
}
