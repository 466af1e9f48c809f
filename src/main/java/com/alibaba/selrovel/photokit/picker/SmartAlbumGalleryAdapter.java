/*
 * Shows a grid of media items grouped into date sections, with an optional header view and footer
 * view, inside a RecyclerView. setData copies the items, and rebuildDisplayItems flattens them
 * into a list of DisplayItem rows: the header, a date label each time the label changes, one media
 * row per item, then the footer. Every adapter callback, the spacing decoration and click handling
 * read positions from that flattened list. The adapter registers itself with the image loader as
 * an event listener to report load success and failure, so destroy must be called to unregister
 * it.
 */
package com.alibaba.selrovel.photokit.picker;


import com.alibaba.laiwang.photokit.picker.PickerFragment3;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageEventListener;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.impl.statistics.blank.BlankStatistician;
import com.alibaba.doraemon.impl.statistics.blank.IBlankStatistician;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.selrovel.photokit.utils.TimeUtil;
import com.alibaba.wukong.photokit.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.ListUtils3;
import unnamed.MediaAlbumItem;
import android.annotation.NonNull;

public class SmartAlbumGalleryAdapter extends RecyclerView.Adapter implements ImageEventListener {
    private final Context context;
    private final boolean hideCheckBox;
    private final boolean hideVideoCheckBox;
    private final int columnCount;
    /**
     * Source items as passed to setData; DisplayItem.index points into this list.
     */
    private final List<ImageItem> items = new ArrayList<>();
    /**
     * Flattened adapter rows; adapter positions index this list directly, so it must be rebuilt
     * whenever items, header or footer change.
     */
    private final List<DisplayItem> displayItems = new ArrayList<>();
    private final IBlankStatistician statistician;
    private final int thumbnailSize;
    private final int paddingLeft;
    private final int paddingRight;
    private final int paddingTop;
    private final long weekStartMillis;
    private final ImageMagician imageMagician;
    /**
     * Cell size applied to media views; stays 0 until setItemSize is called.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * Only read by the debug labelling in MediaViewHolder.bind.
     */
    private String keyword;
    private OnItemClickListener itemClickListener;
    private AlbumAdapter.SelectListener selectListener;
    private View headerView = null;
    private View footerView = null;
    private boolean showDateHeader;
    private int itemSpacing;

    /**
     * Spreads the horizontal gaps so every cell in a row loses the same width. With columnCount 3
     * and spacing 12, totalSpacing is 8: column 0 gets left 0 and right 8, column 1 gets 4 and 4,
     * column 2 gets 8 and 0, so each gap between neighbours is 12. The column comes from subIndex,
     * which restarts at each date group, so every group starts at column 0.
     */
    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            DisplayItem item = getDisplayItem(position);
            // Header, footer and date rows carry subIndex -1 and get no spacing.
            if (item == null || item.getSubIndex() < 0) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            int index = item.getSubIndex();
            int column = index % columnCount;
            int spacing = itemSpacing;
            float totalSpacing = (float) (spacing * (columnCount - 1)) / columnCount;
            outRect.left = (int) (totalSpacing * column / (columnCount - 1));
            outRect.right = (int) (totalSpacing - outRect.left);
            outRect.top = 0;
            outRect.bottom = spacing;
        }
    };

    public SmartAlbumGalleryAdapter(Context context, int columnCount, boolean hideCheckBox, boolean hideVideoCheckBox, boolean showDateHeader) {
        this.context = context;
        this.hideCheckBox = hideCheckBox;
        this.hideVideoCheckBox = hideVideoCheckBox;
        this.columnCount = columnCount;
        this.imageMagician = (ImageMagician)Doraemon.getArtifact("IMAGE");
        this.imageMagician.registerEventListener(this);
        this.statistician = new BlankStatistician();
        this.showDateHeader = showDateHeader;

        // The thumbnail size here is a quarter of one grid column. For example, with a 1080px
        // screen, 4 columns and 6px spacing, the result is (1080 - 18) / 4 / 4 = 66 with integer
        // division. It is used as extra checkbox padding, not as the cell size.
        int width = AndTools.getScreenWidth(context);
        int count = PickerFragment3.COLUMN_COUNT > 0 ? PickerFragment3.COLUMN_COUNT : 1;
        thumbnailSize = (width - (count - 1) * AndTools.dp2px(context, PickerFragment3.GRID_SPACING_DP)) / count / 4;
        paddingLeft = thumbnailSize;
        paddingTop = paddingRight = com.alibaba.android.dingtalkbase.tools.AndTools.dp2px(context, 3f);

        // Computed once, so the "this week" boundary does not move while the adapter lives.
        weekStartMillis = getWeekStartMillis();
    }

    /**
     * Items dated before the start of the current week get a month-and-year label. Items at or
     * after it share the single "this week" string.
     */
    private String formatDate(long date) {
        if (date < weekStartMillis) {
            return formatDateTime(date);
        }

        return Doraemon.getContext().getString(R.string.this_week);
    }

    /**
     * Moves the current time back to midnight, then to the locale's first day of the week. The
     * result is the start of the current week in local time.
     */
    public final long getWeekStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        return calendar.getTimeInMillis();
    }

    public DisplayItem getDisplayItem(int position) {
        if (position < 0 || position >= displayItems.size()) {
            return null;
        }
        return displayItems.get(position);
    }

    /**
     * Maps an adapter position to its source item. Header, footer and date rows have index -1, so
     * they return null here.
     */
    public ImageItem getItem(int position) {
        int index = getItemIndex(position);

        if (index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    /**
     * Takes an index into the source items, not an adapter position. It scans the rows for the
     * media row with that index and refreshes only the first match.
     */
    public void notifyImageChanged(int index) {
        if (CollectionUtils.isEmpty(displayItems)) {
            return;
        }

        for (int i = 0; i < displayItems.size(); i++) {
            DisplayItem displayItem = displayItems.get(i);
            if (displayItem == null) {
                continue;
            }
            if (displayItem.index == index) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void destroy() {
        statistician.onDestroy();
        imageMagician.unregisterEventListener(this);
    }

    /**
     * Consecutive items with the same label form one group, so the items should arrive sorted by
     * date; otherwise a label can appear more than once. For example, with a header and items A
     * and B from this week and C from an earlier month, the rows are: HEADER, DATE "this week",
     * MEDIA(0,0), MEDIA(1,1), DATE month, MEDIA(2,0).
     */
    public final void rebuildDisplayItems() {
        displayItems.clear();

        if (headerView != null) {
            displayItems.add(new DisplayItem(TYPE_HEADER, -1, -1, headerView));
        }

        // The empty start value ensures the first item always opens a new group.
        String lastDate = "";
        int index = 0;
        int subIndex = 0;
        for (ImageItem item : items) {
            if (item == null) {
                continue;
            }

            String date = formatDate(item.getDate());
            if (!TextUtils.equals(lastDate, date)) {
                if (showDateHeader) {
                    displayItems.add(new DisplayItem(TYPE_DATE, -1, -1, date));
                }
                // subIndex resets at every label change even when date rows are hidden, so the
                // decoration's columns still restart per group.
                subIndex = 0;
                lastDate = date;
            }
            displayItems.add(new DisplayItem(TYPE_MEDIA, index, subIndex, item));
            index++;
            subIndex++;
        }

        if (footerView != null) {
            displayItems.add(new DisplayItem(TYPE_FOOTER, -1, -1, footerView));
        }

        notifyDataSetChanged();
    }

    public void setItemSize(int width, int height) {
        this.itemWidth = width;
        this.itemHeight = height;
    }

    /**
     * Walks backwards from a position to the nearest date row. Returns -1 when none is found, for
     * example when showDateHeader is false.
     */
    public int findHeaderPosition(int position) {
        while (position >= 0) {
            int type = getDisplayItem(position).viewType;
            if (type == TYPE_DATE) {
                return position;
            }
            position--;
        }
        return -1;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getItemIndex(int position) {
        return getDisplayItem(position).getIndex();
    }

    public void setData(List<ImageItem> data) {
        items.clear();
        AlbumTraceUtils.traceLog("SmartAlbumGalleryAdapter", true, "SmartAlbumGalleryAdapter.setData:data=", ListUtils3.describe(data));
        // For empty or null data every row is dropped, including the header and footer.
        if (CollectionUtils.isEmpty(data)) {
            displayItems.clear();
            notifyDataSetChanged();
            return;
        }
        items.addAll(data);

        rebuildDisplayItems();
    }

    /**
     * The view is stored right away, but the rows are only rebuilt when items exist. Otherwise it
     * appears with the next setData.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        if (!ListUtils3.isEmpty(items)) {
            rebuildDisplayItems();
        }
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        if (!ListUtils3.isEmpty(items)) {
            rebuildDisplayItems();
        }
    }

    public final String formatDateTime(long date) {
        // The flags give a month-and-year label without the day.
        return DateUtils.formatDateTime(Doraemon.getContext(), date, DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY);
    }

    public void setItemSpacing(int spacing) {
        itemSpacing = spacing;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        DisplayItem item = getDisplayItem(position);
        return item != null ? item.viewType : TYPE_DATE;
    }

    public void setSelectListener(AlbumAdapter.SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DisplayItem displayItem = getDisplayItem(position);
        if (displayItem == null) {
            return;
        }

        Object data = displayItem.data;
        if (data == null) {
            return;
        }

        // The holder type and the data type are both checked, so a row whose data does not match
        // its holder is left unbound.
        if (holder instanceof MediaViewHolder && data instanceof ImageItem) {
            MediaViewHolder mvh = (MediaViewHolder) holder;
            mvh.bind((ImageItem) data, keyword, position);
            mvh.resizeViews();
        } else if (holder instanceof HeaderViewHolder && data instanceof String) {
            HeaderViewHolder hvh = (HeaderViewHolder) holder;
            hvh.bindTitle((String)data);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new ExtraViewHolder(headerView);
        }

        if (viewType == TYPE_FOOTER) {
            return new ExtraViewHolder(footerView);
        }

        RecyclerView.ViewHolder rVh;
        View v;
        if (viewType == TYPE_MEDIA) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_media2, parent, false);
            // The current cell size is applied at inflation; resizeViews applies it again on every
            // bind in case setItemSize changed later.
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params != null) {
                params.width = itemWidth;
                params.height = itemHeight;
            }
            rVh = new MediaViewHolder(v);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.smart_album_gallery_header, parent, false);
            rVh = new HeaderViewHolder(v);
        }

        return rVh;
    }

    @Override
    public void onDownloadProgressListener(View view, int i, String s) {

    }

    @Override
    public void onError(int i, String imageUrl, String uri, View view) {
        // The uri is passed both as the key and as the detail, and the error code is passed as
        // text.
        if (statistician != null) {
            statistician.fail(uri, String.valueOf(i), uri);
        }
    }

    @Override
    public void onImageProcessListener(int stage, View view, String s, long l) {
        // Only stage 8 is reported as a success; other stages are ignored.
        if (stage == 8) {
            if (statistician != null) {
                statistician.success(s);
            }
        }
    }

    @Override
    public void onMemoryOverflow(long l, long l1, String[] strings) {

    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return itemDecoration;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ImageItem item);
    }

    /**
     * Holds the shared header or footer view as is; nothing is bound to it.
     */
    private static class ExtraViewHolder extends RecyclerView.ViewHolder {

        public ExtraViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_pic_header);
        }

        public void bindTitle(String title) {
            titleView.setText(title);
        }
    }

    /**
     * Binds one media row: accessibility text, video badge, selection state, thumbnail loading and
     * optional debug labels.
     */
    private class MediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private IndexedCheckBox checkBox;
        private TextView durationView;
        private View videoBgView;
        private CheckBox selectCheckBox;
        private ImageView thumbnailView;
        private View videoIconView;
        private ImageItem item;
        private int position;

        public MediaViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            checkBox = (IndexedCheckBox)itemView.findViewById(R.id.album_item_media_cbx_icon);

            // The left and bottom padding equal the thumbnail size, and the top and right padding
            // are 3dp. This enlarges the checkbox's touch area beyond its icon.
            checkBox.setPadding(paddingLeft, paddingTop, paddingRight, thumbnailSize);
            durationView = itemView.findViewById(R.id.video_duration);
            videoBgView = itemView.findViewById(R.id.video_bg);
            selectCheckBox = itemView.findViewById(R.id.album_item_media_cbx);
            thumbnailView = itemView.findViewById(R.id.album_item_media_iv);
            videoIconView = itemView.findViewById(R.id.album_video_icon);
        }

        public void bind(final ImageItem item, String keyword, int position) {
            this.item = item;
            // The stored item is read by the click listeners set below, so a recycled holder
            // always reports its current item.
            this.position = position;

            if (item == null) {
                return;
            }

            // type 1 is a video
            if (item.getType() == 1) {
                // The position in the description is the adapter position, which counts header and
                // date rows.
                thumbnailView.setContentDescription(String.format(
                        context.getString(R.string.dt_accessibility_photokit_video_des_tip_at2),
                        String.valueOf(position), TimeUtil.formatTimestampSeconds(context, this.item.getDate())));
                videoBgView.setVisibility(View.VISIBLE);
                videoIconView.setVisibility(View.VISIBLE);
                durationView.setVisibility(View.VISIBLE);
                long duration = this.item.getDuration();
                if (duration > 0) {
                    // Duration is in milliseconds and is formatted as whole seconds.
                    durationView.setText(AndTools.formatDuration(duration / 1000));
                } else {
                    durationView.setText("");
                }
            } else {
                thumbnailView.setContentDescription(String.format(
                        context.getString(R.string.dt_accessibility_photokit_photo_des_tip_at2),
                        String.valueOf(position), TimeUtil.formatTimestampSeconds(context, this.item.getDate())));
                videoBgView.setVisibility(View.GONE);
                videoIconView.setVisibility(View.GONE);
                durationView.setText("");
                durationView.setVisibility(View.GONE);
            }

            thumbnailView.setTag(R.id.album_gv, position);

            if (hideCheckBox) {
                selectCheckBox.setVisibility(View.GONE);
                checkBox.setVisibility(View.GONE);
            } else {
                if (this.item.getType() == 1 && hideVideoCheckBox) {
                    selectCheckBox.setVisibility(View.GONE);
                    checkBox.setVisibility(View.GONE);
                } else {
                    checkBox.setVisibility(View.VISIBLE);
                    selectCheckBox.setVisibility(View.GONE);
                }

                // The plain checkbox's checked state is kept in sync even though every branch
                // above leaves it hidden.
                selectCheckBox.setChecked(this.item.isSelected());
                if (this.item.isSelected()) {
                    // The indexed checkbox shows a 1-based selection order, so selected index 0 is
                    // shown as 1.
                    checkBox.checkAt(this.item.getSelectedIndex() + 1);
                } else {
                    checkBox.uncheck();
                }
            }

            // Listeners are set again on every bind. Each reads the holder's current item and
            // passes the checkbox's state after the click.
            selectCheckBox.setOnClickListener(v -> {
                if (null != selectListener) {
                    selectListener.onSelectionChanged(this.item, new AlbumAdapter.CheckBoxSelection(selectCheckBox), selectCheckBox.isChecked());
                }
            });
            selectCheckBox.setOnCheckedChangeListener(null);

            checkBox.setOnClickListener(v -> {
                if (null != selectListener) {
                    selectListener.onSelectionChanged(this.item, checkBox, checkBox.isChecked());
                }
            });

            String url = this.item.getShowThumbnailUrlForAdapter();
            ImageUtils.applyDarkTheme(context, thumbnailView);
            // The placeholder is set before loading starts, so a recycled view does not show the
            // previous row's thumbnail while the new one loads.
            thumbnailView.setImageResource(R.drawable.album_default);
            // Registers the url with the statistician before the load, so the success or failure
            // reported through the listener callbacks can be matched to it.
            statistician.bind("album", 0, new String[]{url});
            imageMagician.setImageDrawable(thumbnailView, url, null, 5, true, false, null);

            // In running mode 1, face-merge values are shown on two labels, and only when the item
            // has a merge model; otherwise both labels are hidden. A value flagged as a centre
            // gets the red background, and any other gets the black background.
            if (1 == Doraemon.getRunningMode() && this.item instanceof MediaAlbumItem) {
                MediaAlbumItem item2 = (MediaAlbumItem)this.item;
                TextView picFace_closeness = (TextView)itemView.findViewById(R.id.id_album_item_picFace_Closeness);
                TextView picFace_degree = (TextView)itemView.findViewById(R.id.id_album_item_picFace_degree);
                if (null != picFace_closeness && null != picFace_degree) {
                    boolean isGone = true;
                    if (item2.getSmartAlbumFaceMergeModel() != null) {
                        isGone = false;
                        picFace_closeness.setText("Close:" + item2.getSmartAlbumFaceMergeModel().getCloseness());
                        picFace_degree.setText("Degree:" + item2.getSmartAlbumFaceMergeModel().getDegree());
                        if (item2.isClosenessCentre()) {
                            picFace_closeness.setBackgroundColor(Doraemon.getContext().getResources().getColor(R.color.ui_common_red2_color));
                        } else {
                            picFace_closeness.setBackgroundColor(Doraemon.getContext().getResources().getColor(R.color.ui_common_black4_color));
                        }
                        if (item2.isDegreeCentre()) {
                            picFace_degree.setBackgroundColor(Doraemon.getContext().getResources().getColor(R.color.ui_common_red2_color));
                        } else {
                            picFace_degree.setBackgroundColor(Doraemon.getContext().getResources().getColor(R.color.ui_common_black4_color));
                        }
                    }
                    if (isGone) {
                        picFace_closeness.setVisibility(View.GONE);
                        picFace_degree.setVisibility(View.GONE);
                    } else {
                        picFace_closeness.setVisibility(View.VISIBLE);
                        picFace_degree.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Runs after the block above and can override its closeness label. With debug mode on
            // and a non-empty keyword, the label gets fixed text. It is hidden when the item's
            // content path contains the keyword and shown otherwise.
            if (1 == Doraemon.getRunningMode() && this.item instanceof MediaAlbumItem
                    && PhotoGrayUtils.isSmartAlbumDebugModeEnabled() && !TextUtils.isEmpty(keyword)) {
                TextView picFace_closeness = (TextView) itemView.findViewById(R.id.id_album_item_picFace_Closeness);
                if (null != picFace_closeness) {
                    picFace_closeness.setBackgroundColor(Doraemon.getContext().getResources().getColor(R.color.ui_common_red2_color));
                    picFace_closeness.setText("识别错误");
                    if (this.item.getContentPath().contains(keyword)) {
                        picFace_closeness.setVisibility(View.GONE);
                    } else {
                        picFace_closeness.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                DisplayItem displayItem = getDisplayItem(getAdapterPosition());
                if (displayItem != null) {
                    itemClickListener.onItemClick(itemView, displayItem.getIndex(), item);
                }
            }
        }

        /**
         * Sets the cell size on both the row view and the thumbnail, since the thumbnail's own
         * layout size would otherwise stay as inflated.
         */
        public void resizeViews() {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (params != null) {
                params.width = itemWidth;
                params.height = itemHeight;
                itemView.setLayoutParams(params);
            }

            params = thumbnailView.getLayoutParams();
            if (params != null) {
                params.width = itemWidth;
                params.height = itemHeight;
                thumbnailView.setLayoutParams(params);
            }
        }
    }

    public static final int TYPE_DATE = 0;
    public static final int TYPE_MEDIA = 1;
    public static final int TYPE_HEADER = 2;
    public static final int TYPE_FOOTER = 3;

    /**
     * One row of the flattened list. For media rows, data is the ImageItem, index is its position
     * in the source items, and subIndex is its place within its date group. For date rows data is
     * the label String, and for header and footer rows it is the View; these rows use -1 for both
     * indexes.
     */
    public static class DisplayItem {
        public int viewType;
        public int index;
        public int subIndex;
        public Object data;

        public DisplayItem(int viewType, int index, int subIndex, Object data) {
            this.viewType = viewType;
            this.index = index;
            this.subIndex = subIndex;
            this.data = data;
        }

        public int getIndex() {
            return index;
        }

        public int getSubIndex() {
            return subIndex;
        }
    }
}
