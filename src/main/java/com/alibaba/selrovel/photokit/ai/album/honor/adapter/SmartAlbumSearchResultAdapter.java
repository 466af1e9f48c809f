/*
 * Lists smart-album search results through a BaseAdapter, grouped by category group, with the
 * group title shown on the first row of each run of a group. setData sorts the categories with
 * compareCategories and records in headerPositions each position where the group changes from the
 * previous row, and getView reads those positions to show or hide the title. Each row's album name
 * has the first occurrence of keyword bolded and coloured. setKeyword does not refresh the list,
 * so a new keyword appears only on rows bound after it is set. When a category has no cover
 * thumbnail, getView copies cover fields from its group model into the category before loading the
 * image.
 */
package com.alibaba.selrovel.photokit.ai.album.honor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.selrovel.photokit.ai.album.api.SmartAlbumDataApi;
import com.alibaba.laiwang.photokit.ai.data.SmartAlbumCategory;
import com.alibaba.selrovel.photokit.ai.model.group.BaseAlbumGroupModel;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.wukong.photokit.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class SmartAlbumSearchResultAdapter extends BaseAdapter {

    public final Context context;
    public String keyword;
    public final ImageMagician imageMagician;

    @NonNull
    public final List<SmartAlbumCategory> items = new ArrayList<>();
    /**
     * Uses TreeMap with no comparator, so lookups and key order follow the categories' natural
     * ordering, not compareCategories, which orders only items.
     */
    public final TreeMap<SmartAlbumCategory, BaseAlbumGroupModel> groupModels = new TreeMap<>();
    /**
     * Marks positions that start a new group; getView checks only whether a key is present, and
     * the stored value is just the position again.
     */
    public final SparseIntArray headerPositions = new SparseIntArray();

    public final ForegroundColorSpan highlightSpan;
    public final StyleSpan boldSpan;

    public SmartAlbumSearchResultAdapter(Context context) {
        this.context = context;
        this.imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        this.highlightSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.ui_common_red1_color));
        this.boldSpan = new StyleSpan(Typeface.BOLD);
    }

    /**
     * Places null categories after all others, then sorts by ascending rank that SmartAlbumDataApi
     * gives for the name, then by descending count; e.g. two categories of equal rank with counts
     * 12 and 4 put the 12 first.
     */
    public static int compareCategories(SmartAlbumCategory c1, SmartAlbumCategory c2) {
        if (c1 == null) {
            return 1;
        }
        if (c2 == null) {
            return -1;
        }
        int rank1 = SmartAlbumDataApi.getGroupRank(c1.getName());
        int rank2 = SmartAlbumDataApi.getGroupRank(c2.getName());
        if (rank1 != rank2) {
            return Integer.compare(rank1, rank2);
        }
        return Integer.compare(c2.getCount(), c1.getCount());
    }

    public BaseAlbumGroupModel getGroupModel(SmartAlbumCategory category) {
        return groupModels.get(category);
    }

    @Override
    @Nullable
    public SmartAlbumCategory getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public static class SearchResultViewHolder {
        public TextView categoryView;
        public ImageView coverView;
        public TextView titleView;
        public TextView countView;
    }

    public void setData(@Nullable Map<SmartAlbumCategory, BaseAlbumGroupModel> data) {
        items.clear();
        groupModels.clear();
        headerPositions.clear();
        if (data != null) {
            groupModels.putAll(data);
            List<SmartAlbumCategory> categories = new ArrayList<>(groupModels.keySet());
            // Sorting works on a copy of the keys, so items follow compareCategories while
            // groupModels keeps its own order.
            Collections.sort(categories, SmartAlbumSearchResultAdapter::compareCategories);
            items.addAll(categories);
            Object previousGroup = null;
            for (int i = 0; i < items.size(); i++) {
                SmartAlbumCategory current = items.get(i);
                // A null category counts as having a null group, so consecutive null categories
                // share one header.
                Object group = current == null ? null : current.getCategoryGroup();
                // Example: groups A, A, B, A give headers at 0, 2 and 3, because only a change
                // from the previous row counts, and a group can get more than one header.
                if (i == 0 || !Objects.equals(group, previousGroup)) {
                    headerPositions.put(i, i);
                }
                previousGroup = group;
            }
        }
        notifyDataSetChanged();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        SearchResultViewHolder holder;
        View view;
        // Rows are reused through the holder stored in the view's tag; a new row is inflated
        // without a parent.
        if (convertView == null) {
            holder = new SearchResultViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_smart_album_search_result, null);
            holder.categoryView = view.findViewById(R.id.tv_category);
            holder.coverView = view.findViewById(R.id.iv_cover);
            holder.titleView = view.findViewById(R.id.tv_title);
            holder.countView = view.findViewById(R.id.tv_count);
            view.setTag(holder);
        } else {
            holder = (SearchResultViewHolder) convertView.getTag();
            view = convertView;
        }
        SmartAlbumCategory category = getItem(position);
        // Out-of-range positions and null categories return the view as it is, still showing
        // whatever a reused row held.
        if (category == null) {
            return view;
        }
        // The group title text is set on every row, including rows where it is then hidden.
        if (category.getCategoryGroup() != null) {
            holder.categoryView.setText(context.getString(category.getCategoryGroup().getTitleResId()));
        }
        // 按位置决定是否显示分类标题
        if (headerPositions.indexOfKey(position) >= 0) {
            holder.categoryView.setVisibility(View.VISIBLE);
        } else {
            holder.categoryView.setVisibility(View.GONE);
        }
        // 高亮显示相册名中的关键字
        String title = category.getName();
        if (!TextUtils.isEmpty(title)) {
            holder.titleView.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString(title);
            if (!TextUtils.isEmpty(keyword)) {
                // Only the first match is highlighted, and the match is case-sensitive; e.g. title
                // Beach trip with keyword trip spans 6 to 10, while a missing keyword gives start
                // -1 and leaves the title plain.
                int start = title.indexOf(keyword);
                int end = start + keyword.length();
                if (start >= 0 && end <= title.length()) {
                    spannableString.setSpan(boldSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(highlightSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            holder.titleView.setText(spannableString);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        // 显示相册内的图片数量
        holder.countView.setText(String.valueOf(category.getCount()));

        ImageUtils.applyDarkTheme(context, holder.coverView);
        holder.coverView.setImageResource(R.drawable.album_default);

        // Fills in a missing thumbnail from the group model's cover by writing into the category
        // object itself, so later binds of the same category skip this step.
        if (TextUtils.isEmpty(category.getCoverThumbnail())) {
            BaseAlbumGroupModel groupModelEntry = groupModels.get(category);
            if (groupModelEntry != null && groupModelEntry.getCoverPath() != null) {
                category.setCoverPath(groupModelEntry.getCoverPath());
                category.setCoverMediaType(groupModelEntry.getCoverMediaType());
                category.setCoverThumbnail(groupModelEntry.getCoverThumbnail());
                category.setCoverDuration(groupModelEntry.getCoverDuration());
            }
        }

        // The parent is cast to AbsListView, so this adapter must be used inside an AbsListView
        // such as a ListView or GridView.
        imageMagician.setImageDrawable(holder.coverView, category.getCoverThumbnail(),
                (AbsListView) parent, 5, true, false, null);
        return view;
    }
}
