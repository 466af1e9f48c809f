/*
 * Feeds a sticky-header grid of photo and video thumbnails from a flat item list, optionally
 * grouping the items into date sections. setItems fills items and, when groupByDate is set, counts
 * items per date label into the insertion-ordered sectionCounts map. getNumHeaders,
 * getCountForHeader and getSectionHeaderView read that map by walking it to the nth entry. getView
 * binds each cell: video duration and oversize note, selection badge, thumbnail load through the
 * image loader, debug face labels, and the cell size from setItemSize. Selection clicks and
 * setItemChecked are forwarded to the selection listener, and release undoes the listener
 * registration made in the constructor.
 */
package com.alibaba.selrovel.photokit.picker;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;


import com.alibaba.laiwang.photokit.picker.PickerFragment3;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageEventListener;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.impl.statistics.blank.BlankStatistician;
import com.alibaba.doraemon.impl.statistics.blank.IBlankStatistician;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.selrovel.photokit.utils.TimeUtil;
import com.alibaba.wukong.photokit.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ListItemSelector;
import unnamed.MediaAlbumItem;
import unnamed.ImageListHost;

/**
 * Adapter supporting headers and/or sections of items.
 */
public class SectionedPhotoAdapter extends BaseAdapter implements ImageEventListener, ListItemSelector, StickyGridHeadersBaseAdapter, ImageListHost {
    //adapter的content
    public final Context context;
    /**
     * Image loader fetched once in the constructor, which also registers this adapter as its event
     * listener, so release() is needed to undo it.
     */
    public final ImageMagician imageMagician;
    /**
     * When true, getView hides both select controls on every cell, whatever the item type.
     */
    public final boolean hideCheckBoxes;
    /**
     * Hides the select controls only for items of type 1, the items getView treats as video, and
     * only when hideCheckBoxes is false.
     */
    public final boolean hideVideoCheckBoxes;
    /**
     * Flat backing list in display order; positions given to getView, getItem and setItemChecked
     * index straight into it, and setItems replaces its contents rather than the list itself.
     */
    public final List<ImageItem> items = new ArrayList<>();
    /**
     * Padding applied to each cell's IndexedCheckBox; left and bottom are a quarter of a cell
     * width, computed once in the constructor.
     */
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;
    /**
     * Midnight at the start of the current week, fixed when the adapter is built; dates at or
     * after it are labelled as this week.
     */
    public final long weekStartMillis;
    /**
     * Tracks thumbnail loads: bound per path in getView, marked success or fail from the image
     * loader callbacks, and destroyed in release.
     */
    public final IBlankStatistician statistician;

    /**
     * Read only in setItems, so a change takes effect on the next setItems call.
     */
    public boolean groupByDate;
    /**
     * Cell size written into each convertView's layout params in getView; both stay 0 until
     * setItemSize is called.
     */
    public int itemWidth;
    public int itemHeight;
    /**
     * Date label to item count, in first-seen order; the nth entry is section n for the
     * sticky-header callbacks, which reach it by a linear walk.
     */
    public LinkedHashMap<String, Integer> sectionCounts;
    /**
     * Receives every selection change; while it is null, clicks and setItemChecked leave the items
     * untouched.
     */
    public AlbumAdapter.SelectListener selectionListener;
    /**
     * Container built by setHeaderView; when set, it replaces the header at position 0, and
     * updateHeaderText writes into its tv_pic_header view.
     */
    public View headerView;

    @Override
    public void onDownloadProgressListener(View view, int i, String s) {
    }

    /**
     * Reports a load success for the path only for event code 8; other codes are ignored.
     */
    @Override
    public void onImageProcessListener(int i, View view, String s, long l) {
        if(i == 8 && statistician != null) {
            statistician.success(s);
        }
    }

    /**
     * Every load error is reported to the statistician as a failure, with the numeric code passed
     * as text.
     */
    @Override
    public void onError(int i, String s, String s2, View view) {
        final IBlankStatistician stat = statistician;
        if(stat != null) {
            stat.fail(s2, String.valueOf(i), s2);
        }
    }

    @Override
    public void onMemoryOverflow(long l, long l1, String[] strings) {
    }

    //设置headerView
    public void setHeaderView(View header) {
        // Inflated with no parent, so each call wraps the header in a fresh LinearLayout; the
        // container, not the passed view, becomes headerView.
        LinearLayout headerContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.smart_album_pic_list_top_header, null, false);
        // A view can have only one parent, so the header is detached from any previous ViewGroup
        // first; otherwise addView throws IllegalStateException.
        if(header.getParent() instanceof ViewGroup) {
            ((ViewGroup) header.getParent()).removeView(header);
        }
        // Index 0 puts the header above anything the inflated container already holds, stretched
        // to full width.
        headerContainer.addView(header,0,new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerView = headerContainer;
    }

    /** View holder of a media grid item. */
    public static class ItemViewHolder {
        /**
         * Numbered badge used in selection mode; getView sets its padding only once, when the cell
         * is first created.
         */
        public IndexedCheckBox selectCheckBox;
        /**
         * Always set to GONE by getView, yet its checked state still mirrors the item and its
         * click goes to the listener wrapped in a CheckBoxSelection.
         */
        public CheckBox checkBox;
        public TextView durationText;//显示时长是一个textView
        public View videoBackground;
        public ImageView thumbnail;
        public TextView oversizeText;
        public View videoIcon;
    }

    /** View holder of a section header. */
    public static class SectionHeaderHolder {
        /** Header text */
        public TextView headerText;
    }

    /**
     * Registers with the image loader at once, so each instance must be paired with a release()
     * call.
     */
    public SectionedPhotoAdapter(Context context, boolean hideCheckBoxes, boolean hideVideoCheckBoxes, boolean groupByDate) {
        this.context = context;
        this.hideCheckBoxes = hideCheckBoxes;
        this.hideVideoCheckBoxes = hideVideoCheckBoxes;
        this.groupByDate = groupByDate;

        this.imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        imageMagician.registerEventListener(this);
        statistician = new BlankStatistician();

        //选择框的左、下内边距为格子宽度的四分之一
        int columns = PickerFragment3.COLUMN_COUNT;
        // Guards the division below against a zero or negative column count.
        if (columns <= 0) {
            columns = 1;
        }
        // Cell width is the screen width minus the gaps between columns, divided by the column
        // count, then quartered; e.g. 1080 px, 4 columns and 12 px spacing give (1080 - 36) / 4 /
        // 4 = 65 px with integer division.
        paddingLeft = paddingBottom = (AndTools.getScreenWidth(context) - (columns - 1) * AndTools.dp2px(context, PickerFragment3.GRID_SPACING_DP)) / columns / 4;
        // Right and top padding are a fixed 3 dp, independent of the column count.
        paddingRight = com.alibaba.android.dingtalkbase.tools.AndTools.dp2px(context, 3.0F);
        paddingTop = paddingRight;
        weekStartMillis = getWeekStartMillis();
        sectionCounts = new LinkedHashMap<>();
    }

    /**
     * Uses the default locale's first day of the week; setting DAY_OF_WEEK after zeroing the time
     * moves to that day within the current week, so the result is that day's midnight.
     */
    private long getWeekStartMillis() {
        Calendar calendarWithWeekDay = Calendar.getInstance();
        //set:Set 将日历中当前时间设置为指定时间,field : Calendar对象的某个字段，当前是HOUR_OF_DAY的具体时间，value
        // : 为指定的时间
        calendarWithWeekDay.set(Calendar.HOUR_OF_DAY, 0);
        //clear(1):把一个date的指定部分设置为0，clear (int Field) 是清除当前的时间,字段为MINUTE
        calendarWithWeekDay.clear(Calendar.MINUTE);
        //clear(int fiele) , 字段为Second
        calendarWithWeekDay.clear(Calendar.SECOND);
        //clear(int fiele) , 字段为MILLISECOND，毫秒
        calendarWithWeekDay.clear(Calendar.MILLISECOND);
        //设置为本周第一天
        calendarWithWeekDay.set(Calendar.DAY_OF_WEEK, calendarWithWeekDay.getFirstDayOfWeek());
        return calendarWithWeekDay.getTimeInMillis();
    }

    /**
     * Compared against a video's getContentSize() in getView; stays 0 until setMaxFileSize is
     * called.
     */
    public long sizeLimit;//视频大小上限
    public boolean oversizeAllowed = false;
    /**
     * Read once at construction; when true, the oversize note also needs a positive sizeLimit.
     */
    public boolean isGrayMode = PhotoGrayUtils.isVideoUploadUnlimitedEnabled();

    @Override
    public void setOversizeEnabled(boolean isOversizeAllowed) {
        oversizeAllowed = isOversizeAllowed;
    }

    @Override
    public void setMaxFileSize(long sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item across setItems calls.
        return position;
    }

    /**
     * 位置0且设置了headerView时返回headerView，否则返回分区头视图
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Section 0's own header view is replaced by the custom header, so its label only shows
        // through updateHeaderText.
        if(position == 0 && headerView != null) {
            return headerView;
        }
        return getSectionHeaderView(position, convertView, parent);
    }

    /**
     * 获取每种header对应的个数
     * @param i 分区下标
     */
    @Override
    public int getCountForHeader(int i) {
        // Returns 0 for an index past the last section, and for every index when groupByDate is
        // off.
        int sectionIndex = 0;
        for (Map.Entry<String, Integer> set : sectionCounts.entrySet()) {
            if (sectionIndex == i) {
                return set.getValue();
            }
            sectionIndex++;
        }
        return 0;
    }

    /**
     * 选中状态变化时通知选择监听器
     */
    @Override
    public void setItemChecked(int position, boolean checked) {
        // Without a list view the whole call is dropped, including the listener notification, not
        // just the badge lookup.
        if(listView == null) return;
        // Child indices count only the attached rows, so the adapter position is shifted by the
        // first visible one; e.g. position 25 with 20 first visible maps to child 5.
        int firstVisibleIndex = position - listView.getFirstVisiblePosition();
        //取得该位置对应的可见子视图
        View view = listView.getChildAt(firstVisibleIndex);
        IndexedCheckBox checkBox = null;
        //如果子view是可见的，且数据没有被回收
        if(view != null && view.getTag() != null) {
            ItemViewHolder tag = (ItemViewHolder)view.getTag();
            checkBox = tag.selectCheckBox;
        }
        ImageItem item = getItem(position);
        // Only a real change is forwarded; updating the item's selected flag is left to the
        // listener.
        if(item != null && item.isSelected() != checked) {
            if(selectionListener != null) {
                selectionListener.onSelectionChanged(item, checkBox, checked);
            }
        }
    }

    @Override
    public boolean isItemChecked(int position) {
        ImageItem item = getItem(position);
        return item != null && item.isSelected();
    }

    @Override
    public void setAllChecked(boolean checked) {
        // Ignores checked and only redraws, so each cell re-reads its item's selected state in
        // getView.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public ImageItem getItem(int i) {
        // Out-of-range positions give null instead of throwing.
        if(i >= 0 && i < items.size()) {
            return items.get(i);
        }
        return null;
    }

    public int indexOfItem(ImageItem item) {
        // Returns -1 for a null item or an empty list; otherwise indexOf matches by ImageItem's
        // equals.
        if(item == null || items.isEmpty()) {
            return -1;
        }
        return items.indexOf(item);
    }

    /**
     * Month and year only, no day, so older items from the same month share one label and thus one
     * section.
     */
    private String formatDate(long mills) {
        return DateUtils.formatDateTime(
                Doraemon.getContext(),
                mills,
                DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
    }

    /**
     * E.g. an item from last month gets its month-year label, while anything from this week's
     * start onward, including future dates, gets the this-week string.
     */
    private String getDateLabel(long mills) {
        if(mills < weekStartMillis) {
            return formatDate(mills);
        }
        return Doraemon.getContext().getString(R.string.this_week);
    }

    @Override
    @SuppressLint({"SetTextI18n", "InflateParams"})
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ItemViewHolder holder;
        final ImageItem item = getItem(position);
        // Content size is read up front for the oversize test in the video branch.
        long imgLen = item.getContentSize();
        // Holder pattern: a new cell inflates the layout and caches its child views in the tag,
        // while a recycled cell reuses them, so every field below must be reset for the new item.
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_album_media2, null);
            holder.selectCheckBox = (IndexedCheckBox) convertView.findViewById(R.id.album_item_media_cbx_icon);
            holder.selectCheckBox.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            holder.durationText = (TextView) convertView.findViewById(R.id.video_duration);
            holder.videoBackground = convertView.findViewById(R.id.video_bg);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.album_item_media_cbx);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.album_item_media_iv);
            holder.videoIcon = convertView.findViewById(R.id.album_video_icon);
            holder.oversizeText = (TextView) convertView.findViewById(R.id.oversize_desc);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Reset first because only the video branch may show the oversize note, and a recycled
        // cell could still carry it.
        holder.oversizeText.setVisibility(View.GONE);
        {
            // 设置 contentDescription，类型1为视频
            if (item.getType() == 1) {
                holder.thumbnail.setContentDescription(String.format(context.getString(R.string.dt_accessibility_photokit_video_des_tip_at2), String.valueOf(position), TimeUtil.formatTimestampSeconds(context, item.getDate())));
                //设置时长
                holder.videoBackground.setVisibility(View.VISIBLE);
                holder.videoIcon.setVisibility(View.VISIBLE);
                holder.durationText.setVisibility(View.VISIBLE);
                long duration = item.getDuration();
                // Duration is divided by 1000 before formatting, so getDuration is taken as
                // milliseconds; a zero or negative duration shows an empty label.
                if (duration > 0) {
                    holder.durationText.setText(AndTools.formatDuration(duration / 1000));
                } else {
                    holder.durationText.setText("");
                }
                // The note needs oversizing allowed, a size above sizeLimit and the mock flag on,
                // and in gray mode a positive sizeLimit too; e.g. with gray mode off and sizeLimit
                // 0, any video with a nonzero size qualifies.
                if ((!isGrayMode || sizeLimit > 0) && oversizeAllowed && imgLen > sizeLimit && PhotoGrayUtils.isCommercialMockIfOversizeEnabled()) {
                    holder.oversizeText.setText(String.format(context.getString(R.string.dt_photo_kit_video_item_oversize_text), FileUtil.formatFileSize(sizeLimit)));
                    holder.oversizeText.setVisibility(View.VISIBLE);
                }
            } else {
                holder.thumbnail.setContentDescription(String.format(context.getString(R.string.dt_accessibility_photokit_photo_des_tip_at2), String.valueOf(position), TimeUtil.formatTimestampSeconds(context, item.getDate())));
                holder.videoBackground.setVisibility(View.GONE);
                holder.videoIcon.setVisibility(View.GONE);
                holder.durationText.setText("");
                holder.durationText.setVisibility(View.GONE);
            }
        }

        // The position is stored under the album_gv key so code reading the thumbnail's tags can
        // map it back to an item.
        holder.thumbnail.setTag(R.id.album_gv, position);

        //隐藏选择框
        if (hideCheckBoxes) {
            holder.checkBox.setVisibility(View.GONE);
            holder.selectCheckBox.setVisibility(View.GONE);
        } else {
            //选择模式调用此流程
            if (item.getType() == 1 && hideVideoCheckBoxes) {
                holder.checkBox.setVisibility(View.GONE);
                holder.selectCheckBox.setVisibility(View.GONE);
            } else {
                holder.selectCheckBox.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
            }
            // Set even while the checkbox is hidden, so its state stays in step with the item.
            holder.checkBox.setChecked(item.isSelected());
            if (item.isSelected()) {
                //获取图片被点击的id，从1开始显示被点击的图片，指的是小的页面中
                holder.selectCheckBox.checkAt(item.getSelectedIndex() + 1);
            } else {
                holder.selectCheckBox.uncheck();
            }
        }

        // Listeners are reassigned on every bind so a recycled cell reports the item it now shows,
        // not the one it was created for.
        holder.checkBox.setOnClickListener(view -> {
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(item, new AlbumAdapter.CheckBoxSelection(holder.checkBox), holder.checkBox.isChecked());
            }
        });
        // Removes any checked-change listener, leaving the click listener as the only path that
        // reports selection.
        holder.checkBox.setOnCheckedChangeListener(null);

        holder.selectCheckBox.setOnClickListener(view -> {
            if (selectionListener != null) {
                // The checked state is read at click time, and the badge itself is passed so the
                // listener can renumber it.
                selectionListener.onSelectionChanged(item, holder.selectCheckBox, holder.selectCheckBox.isChecked());
            }
        });

        // The placeholder drawable is set before the load starts, so a recycled cell does not keep
        // the previous item's picture meanwhile.
        String path = item.getShowThumbnailUrlForAdapter();
        ImageUtils.applyDarkTheme(context, holder.thumbnail);
        holder.thumbnail.setImageResource(R.drawable.album_default);
        statistician.bind("album",0, new String[]{path});
        // parent is cast to AbsListView, so this adapter must be attached to an AbsListView-based
        // grid.
        imageMagician.setImageDrawable(holder.thumbnail, path, (AbsListView) parent, 5, true, false, null);

        // Face debug labels apply only in running mode 1 and for MediaAlbumItem; the views are
        // looked up on each bind and may be missing from the layout, hence the null checks.
        if (Doraemon.getRunningMode() == 1 && item instanceof MediaAlbumItem){
            MediaAlbumItem mediaItem = (MediaAlbumItem) item;
            final TextView tvCloseness = (TextView) convertView.findViewById(R.id.id_album_item_picFace_Closeness);
            final TextView tvDegree = (TextView) convertView.findViewById(R.id.id_album_item_picFace_degree);
            final TextView tvPicFacedID = (TextView) convertView.findViewById(R.id.id_album_item_picFace_faceId);
             if(tvCloseness != null && tvDegree != null) {
                 if (mediaItem.getSmartAlbumFaceMergeModel() != null) {
                     tvCloseness.setText("Close:" + mediaItem.getSmartAlbumFaceMergeModel().getCloseness());
                     tvDegree.setText("Degree:" + mediaItem.getSmartAlbumFaceMergeModel().getDegree());

                     // A centre item shows its label highlighted, others hide it; the background
                     // is reset in both cases so a recycled cell keeps no old colour.
                     if(mediaItem.isClosenessCentre()){
                         tvCloseness.setBackgroundColor(Doraemon.getContext().getResources().getColor(R.color.ui_common_red2_color));
                         tvCloseness.setVisibility(View.VISIBLE);
                     }else{
                         tvCloseness.setBackgroundColor(Doraemon.getContext().getResources().getColor(R.color.ui_common_black4_color));
                         tvCloseness.setVisibility(View.GONE);
                     }

                     if(mediaItem.isDegreeCentre()){
                         tvDegree.setBackgroundColor(Doraemon.getContext().getResources().getColor(R.color.ui_common_red2_color));
                         tvDegree.setVisibility(View.VISIBLE);
                     }else{
                         tvDegree.setBackgroundColor(Doraemon.getContext().getResources().getColor(R.color.ui_common_black4_color));
                         tvDegree.setVisibility(View.GONE);
                     }

                     if(PhotoGrayUtils.isSmartAlbumImageShowFaceDebugLogEnabled()) {
                         long id = mediaItem.getSmartAlbumFaceMergeModel().getFaceId();
                         tvPicFacedID.setVisibility(View.VISIBLE);
                         tvPicFacedID.setText("id:"+id);
                     }

                 } else {
                     tvCloseness.setVisibility(View.GONE);
                     tvDegree.setVisibility(View.GONE);
                     tvPicFacedID.setVisibility(View.GONE);
                 }
             }
        }

        // With a keyword set in debug mode, the closeness label is reused as a marker that
        // overrides the visibility set above: shown when the content path lacks the keyword,
        // hidden when it contains it.
        if(1 == Doraemon.getRunningMode() && item instanceof MediaAlbumItem) {
            if(PhotoGrayUtils.isSmartAlbumDebugModeEnabled()) {
                if(!TextUtils.isEmpty(keyword)) {
                    final TextView tvCloseness = (TextView) convertView.findViewById(R.id.id_album_item_picFace_Closeness);
                    if(tvCloseness != null) {
                        tvCloseness.setBackgroundColor(Doraemon.getContext().getResources().getColor(R.color.ui_common_red2_color));
                        tvCloseness.setText("识别错误");
                        tvCloseness.setVisibility(item.getContentPath().contains(keyword) ? View.GONE : View.VISIBLE);
                    }
                }
            }
        }
        AbsListView.LayoutParams params;
        final ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
        // Recycled cells already carry AbsListView params, which are edited in place; a new cell
        // gets fresh ones.
        if(layoutParams instanceof AbsListView.LayoutParams) {
            params = (AbsListView.LayoutParams)layoutParams;
            params.width = itemWidth;
            params.height = itemHeight;
        } else {
            params = new AbsListView.LayoutParams(itemWidth, itemHeight);
        }
        convertView.setLayoutParams(params);
        return convertView;
    }

    @Override
    public int getNumHeaders() {
        // 0 when groupByDate is off or setItems was given no items.
        return sectionCounts.keySet().size();
    }

    public final View getSectionHeaderView(int i, View convertView, ViewGroup parent) {
        final SectionHeaderHolder holder;
        // convertView is reused only when this method built it; any other view, such as the custom
        // header, is replaced by a fresh inflate.
        if(convertView != null && convertView.getTag() instanceof SectionHeaderHolder) {
            holder = (SectionHeaderHolder)convertView.getTag();
        } else {
            holder = new SectionHeaderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.pic_list_header, parent, false);
            holder.headerText = (TextView) convertView.findViewById(R.id.tv_pic_header);
            convertView.setTag(holder);
        }
        String headerText = "";
        int sectionIndex = 0;
        // An index past the last section leaves the header text empty.
        for(Map.Entry<String, Integer> set : sectionCounts.entrySet()) {
            if(sectionIndex == i) {
                headerText = set.getKey();
                break;
            }
            sectionIndex++;
        }
        holder.headerText.setText(headerText);
        return convertView;
    }

    public AbsListView listView;
    /* keyword used to detect miss detection */
    public String keyword;

    /**
     * Call once the adapter is done; afterwards the image loader no longer calls back into it.
     */
    public void release() {
        statistician.onDestroy();
        imageMagician.unregisterEventListener(this);
    }

    //用第一个分区的名称更新顶部header的文字
    public void updateHeaderText() {
        // Shows the first section's label, or empty text when there are no sections or that label
        // is empty.
        if(headerView == null) return;
        TextView header = (TextView) headerView.findViewById(R.id.tv_pic_header);
        String headerText = "";
        for(Map.Entry<String, Integer> entry : sectionCounts.entrySet()) {
            // The loop only ever reads the first entry, breaking on the first pass either way.
            if(entry == null || TextUtils.isEmpty(entry.getKey())) break;
            headerText  = entry.getKey();
            break;
        }
        header.setText(headerText);
    }

    public void setItemSize(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    public void setKeyword(String keyword) {
     this.keyword = keyword;
    }

    /**
     * The grid is not notified here, so callers must call notifyDataSetChanged to redraw; the top
     * header is refreshed even for an empty list so stale text does not remain.
     */
    public void setItems(List<ImageItem> selectedItems) {
        items.clear();
        sectionCounts.clear();
        if(CollectionUtils.isEmpty(selectedItems)) {
            updateHeaderText();
            return;
        }
        items.addAll(selectedItems);
        // Counts are kept per label, not per run. If items with the same label are split up by
        // another label, all of them add to one section. Sections keep the order in which each
        // label first appears. Null items are skipped here but stay in items, so the section sizes
        // can add up to less than getCount(). With groupByDate off, no sections exist and
        // getNumHeaders() is 0.
        if(groupByDate) {
            for (ImageItem item : selectedItems) {
                if(item == null) continue;
                String label = getDateLabel(item.getDate());
                // E.g. items dated today, in an earlier month, then today again give this-week = 2
                // and that month's label = 1, with this-week first.
                Integer count = sectionCounts.get(label);
                int currentCount = count != null ? count : 0;
                boolean contains = sectionCounts.containsKey(label);
                if(contains) {
                    sectionCounts.put(label, currentCount + 1);
                } else {
                    sectionCounts.put(label, 1);
                }
            }
        }
        updateHeaderText();
    }

    /**
     * Needed by setItemChecked to reach the visible cell views.
     */
    public void setListView(AbsListView listView) {
        this.listView = listView;
    }

    public void setSelectionListener(AlbumAdapter.SelectListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
