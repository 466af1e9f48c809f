/*
 * Builds album grid cells from a list of ImageItem objects, optionally preceded by a camera row,
 * and reports selection and thumbnail-load results. Adapter positions below getCameraCount() map
 * to the camera cell, and any other position p maps to items index p minus that count; every
 * method that reaches items applies this offset itself. Construction fetches the shared image
 * loader and registers this adapter as its event listener, so release() must be called to undo
 * that and close the blank-image statistics. Selection is not stored here: taps and setItemChecked
 * forward to the SelectListener, while getView only reflects each item's isSelected state. In pick
 * mode with the size filter on, items outside the byte, pixel or duration limits are drawn dimmed.
 */
package com.alibaba.selrovel.photokit.picker;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.utils.JSONUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageEventListener;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.impl.statistics.blank.BlankStatistician;
import com.alibaba.doraemon.impl.statistics.blank.IBlankStatistician;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.selrovel.photokit.utils.TimeUtil;
import com.alibaba.selrovel.photokit.utils.TraceUtil;
import com.alibaba.wukong.photokit.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.InstanceGuard;
import unnamed.ImageListHost;
import unnamed.ListItemSelector;
import unnamed.MediaAlbumItem;

public class AlbumAdapter extends BaseAdapter implements ImageEventListener, ListItemSelector, ImageListHost {

    /**
     * Activity passed in by either constructor, used for inflating layouts and resolving strings.
     */
    public Context context;

    public final static SimpleDateFormat DURATION_FORMAT = new SimpleDateFormat("mm:ss", Locale.getDefault());

    public static final int TYPE_CAMERA = 0;
    public static final int TYPE_MEDIA = 1;
    public static final int VIEW_TYPE_NONE = 0;

    /**
     * Size given to every cell that getView returns, through its layout params; both stay 0 until
     * setItemSize is called.
     */
    public int itemWidth;
    public int itemHeight;
    /**
     * Position passed to the previous getView call; starting at -1 means the first call always
     * binds fully.
     */
    public int lastPosition = -1;
    public boolean hideCamera;

    public boolean pickMode;//是否是选取模式
    public boolean hideVideoCheckbox;//是否隐藏视频CheckBox
    /**
     * Needed only by setItemChecked to find the on-screen child for a position; it is set through
     * setListView.
     */
    public AbsListView listView;
    /**
     * Padding applied to the indexed check box of newly inflated multi-select cells, only when
     * paddingEnabled is true.
     */
    public int paddingLeft;
    public int paddingBottom;
    public int paddingRight;
    public int paddingTop;


    /**
     * Holder stored as the tag of a camera cell, so a recycled view does not need to search for
     * its children again.
     */
    public class CameraViewHolder {
        public ImageView image;
        public TextView label;

    }

    /**
     * Holder stored as the tag of a media cell. checkBox, thumbnail, videoIcon and oversizeView
     * are looked up for both layouts. indexedCheckBox, durationView and videoBackground are looked
     * up only for the multi-select layout and stay null otherwise, which is why getView
     * null-checks them.
     */
    public class MediaViewHolder {
        public ImageView thumbnail;
        public CheckBox checkBox;
        public IndexedCheckBox indexedCheckBox;
        public TextView durationView;
        public TextView oversizeView;
        public View videoBackground;
        public View videoIcon;

    }

    public ImageMagician imageMagician = null;

    /**
     * Switch for the video oversize tip, set through setOversizeEnabled; while it is false, no
     * cell shows the tip.
     */
    public boolean oversizeEnabled = false;
    /**
     * Default image size limit of 5 MB, that is 5 * 1024 * 1024 = 5,242,880 bytes; the
     * four-argument constructor can replace it.
     */
    public int maxImageBytes = 5 * 1024 * 1024;
    /**
     * Video file size limit used for the oversize tip; it stays 0 until setMaxFileSize is called.
     */
    public long maxFileSize;
    /**
     * Largest width times height that the size filter accepts; for example, 3000 by 2000 gives
     * 6,000,000 pixels and is dimmed.
     */
    public long maxImagePixels = 4000000;
    public int maxVideoDurationMs = 20 * 1000;//20s
    public boolean sizeCheckEnabled = PhotoGrayUtils.isSizeCheckEnabled();
    public final boolean multiSelect;
    public String excludeKeyword;//忽略路径的关键词
    public IBlankStatistician statistician;
    public boolean sizeFilterEnabled;
    public SelectListener selectListener;

    /**
     * Backing list, indexed without the camera offset.
     */
    public List<ImageItem> items = new ArrayList<ImageItem>();

    /**
     * Number of leading camera rows. enableCamera sets it to 1, and hideCamera makes
     * getCameraCount report 0 without changing this value.
     */
    public int cameraCount;
    public boolean paddingEnabled;

    /**
     * Runs the three-argument constructor first, then replaces the default limits with remote
     * values, but only if sizeFilterEnabled is set. Each value is a whole number scaled by its
     * unit: a gif limit of "8" gives 8 * 1024 * 1024 = 8,388,608 bytes, and a duration limit of
     * "30" gives 30,000 ms. A parse failure jumps to the catch, so limits read before the failure
     * keep their new values and the rest keep their defaults.
     */
    public AlbumAdapter(Activity context, boolean pickMode
            , boolean hideVideoCheckbox, boolean sizeFilterEnabled) {
        this(context, pickMode, hideVideoCheckbox);
        this.sizeFilterEnabled = sizeFilterEnabled;
        if (sizeFilterEnabled) {
            try {
                String gifSizeLimit = PhotoGrayUtils.getGifSizeLimit();
                if (!TextUtils.isEmpty(gifSizeLimit)) {
                    maxImageBytes = Integer.parseInt(gifSizeLimit) * 1024 * 1024;
                }
                String videoDurationLimit = PhotoGrayUtils.getVideoDurationLimit();
                if (!TextUtils.isEmpty(videoDurationLimit)) {
                    maxVideoDurationMs = Integer.parseInt(videoDurationLimit) * 1000;
                }
                // The dynamic avatar config is parsed as JSON, and only its inputMaxPixels key is
                // read, as a long pixel count.
                HashMap<String, String> dacMap = (HashMap) JSONUtils.jsonToMap(PhotoGrayUtils.getDynamicAvatarConfig());
                if (!dacMap.isEmpty()) {
                    String inputMaxPixels = dacMap.get("inputMaxPixels");
                    if (!TextUtils.isEmpty(inputMaxPixels)) {
                        maxImagePixels = Long.parseLong(inputMaxPixels);
                    }
                }

            } catch (Exception e) {
                // Failures are only traced, and the adapter keeps working with whatever limits
                // were set.
                TraceUtil.beginTrace("AlbumAdapter", "parse int error: " + e);
            }
        }
    }

    @Override
    public void setOversizeEnabled(boolean oversizeEnabled) {
        this.oversizeEnabled = oversizeEnabled;
    }

    /**
     * Gets the shared image loader and registers this adapter for its load events, which release()
     * undoes. The camera row is on by default through enableCamera, multiSelect is fixed to false,
     * and cell padding is off.
     */
    public AlbumAdapter(Activity context, boolean pickMode,
                        boolean hideVideoCheckbox) {
        this.context = context;
        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        imageMagician.registerEventListener(this);
        this.pickMode = pickMode;
        this.hideVideoCheckbox = hideVideoCheckbox;
        enableCamera();
        InstanceGuard.ensureInitialized();
        this.multiSelect = false;
        statistician = new BlankStatistician();
        InstanceGuard.ensureInitialized();
        paddingEnabled = false;
    }

    /**
     * Pairs with construction: closes the blank-image statistics and unregisters from the image
     * loader, so the loader stops calling back into this adapter.
     */
    public void release() {
        statistician.onDestroy();
        imageMagician.unregisterEventListener(this);
    }

    /**
     * Forwards a request to set an item's selection to the SelectListener. This happens only when
     * multiSelect is on and the list view is known, and only if the item's current state differs
     * from checked. The child view is found by subtracting the first visible position; for
     * example, position 12 with first visible 10 gives child 2. An off-screen position has no
     * child, so the listener then receives a null check state.
     */
    @Override
    public void setItemChecked(int position, boolean checked) {
        if (multiSelect && listView != null) {
            int i = position - listView.getFirstVisiblePosition();
            View v = listView.getChildAt(i);
            IndexedCheckBox indexedCheckBox;
            if (v != null && v.getTag() != null) {
                indexedCheckBox = ((MediaViewHolder) v.getTag()).indexedCheckBox;
            } else {
                indexedCheckBox = null;
            }

            // Converts the adapter position to an items index by removing the camera rows.
            ImageItem imageItem = getItem(position - getCameraCount());
            if (imageItem != null && imageItem.isSelected() != checked) {
                if (selectListener != null) {
                    selectListener.onSelectionChanged(imageItem, indexedCheckBox, checked);
                }
            }
        }
    }

    @Override
    public boolean isItemChecked(int position) {
        // The camera row is never checked. Other positions report the item's selection state.
        if (position < getCameraCount()) {
            return false;
        }
        ImageItem imageItem = getItem(position - getCameraCount());
        return imageItem != null && imageItem.isSelected();
    }

    /**
     * Takes effect at each cell's next getView, where the cell's layout params are set to this
     * size.
     */
    public void setItemSize(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public void setExcludeKeyword(String excludeKeyword) {
        this.excludeKeyword = excludeKeyword;
    }

    /**
     * Selection lives in the items themselves, so this only redraws the cells to show their
     * current state; the flag is not read.
     */
    @Override
    public void setAllChecked(boolean allChecked) {
        notifyDataSetChanged();
    }

    /**
     * Counts camera rows plus media items; for example, 10 items with the camera shown gives 11.
     * With a null list, only the camera rows count.
     */
    @Override
    public int getCount() {
        return items != null ? items.size() + getCameraCount() : getCameraCount();
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    /**
     * Indexes items directly, so callers pass an adapter position minus getCameraCount(), as
     * getView does.
     */
    @Override
    public ImageItem getItem(int i) {
        return items.get(i);
    }

    /**
     * Returns -1 for a null item or for a null or empty list; otherwise it returns the list's
     * indexOf result, which is also -1 when the item is absent.
     */
    public int indexOfItem(ImageItem i) {
        if (i != null && items != null && !items.isEmpty()) {
            return items.indexOf(i);
        }

        return -1;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Two view types let the list recycle camera and media cells separately; getItemViewType
     * returns only TYPE_CAMERA or TYPE_MEDIA, and both are below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getCameraCount()) {
            return TYPE_CAMERA;
        }
        return TYPE_MEDIA;
    }

    // 获取当前相册第一个照片的位置，与位置0有区别
    public int getCameraCount() {
        // hideCamera takes priority over cameraCount, so hiding the camera shifts every item one
        // position earlier without losing the enabled count.
        if (hideCamera) {
            return 0;
        }
        return cameraCount;
    }

    /**
     * Binds one cell. Camera positions get the camera layout. Other positions get a media cell
     * showing the item's thumbnail, video markers, oversize tip, check boxes and dimming. Every
     * cell is then sized to itemWidth by itemHeight, and views are recycled through the holder
     * kept in each view's tag.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // smart album switch is on, don't check view recycler
        if (!PhotoGrayUtils.isSmartAlbumFeatureEnabled()) {
            // With the smart album feature off, a repeated call for the same position as the
            // previous call returns the recycled view unchanged and skips all binding; any other
            // position is recorded and bound fully.
            boolean needRefresh = (lastPosition != position);
            lastPosition = position;
            if (!needRefresh && convertView != null) {
                return convertView;
            }
        }

        View itemView = convertView;
        final MediaViewHolder holder;
        if (getItemViewType(position) == TYPE_CAMERA) {
            if (convertView == null) {
                CameraViewHolder cameraViewHolder = new CameraViewHolder();
                itemView = LayoutInflater.from(context).inflate(R.layout.item_album_media_camera, null);
                cameraViewHolder.image = (ImageView) itemView.findViewById(R.id.ic_cameraalbum_overlay);
                cameraViewHolder.label = (TextView) itemView.findViewById(R.id.album_item_media_tv);
                itemView.setTag(cameraViewHolder);
            }
            CameraViewHolder cameraViewHolder = (CameraViewHolder) itemView.getTag();

            // 第一张为摄像头
            if (position == 0) {
                // Only position 0 gets the take-photo label and icon; any other camera row keeps
                // what its layout or recycled view already held.
                cameraViewHolder.label.setText(R.string.dt_accessibility_take_photo);
                cameraViewHolder.image.setBackgroundResource(R.drawable.ic_cameraalbum_overlay);
            }

            if (GaeaSwitchUtils.isImAccessibilityOptEnabled()) {
                if (cameraViewHolder.label != null && cameraViewHolder.image != null) {
                    // When the accessibility switch is on, gives the icon the same spoken text as
                    // the label.
                    cameraViewHolder.image.setContentDescription(cameraViewHolder.label.getText());
                }
            }
        } else if (getItemViewType(position) == TYPE_MEDIA) {
            // The item is taken by index after removing the camera rows; fileLength is its content
            // size, which is compared with maxFileSize below.
            final ImageItem imageItem = getItem(position - getCameraCount());
            ///item size
            final long fileLength = imageItem.getContentSize();

            if (convertView == null) {
                holder = new MediaViewHolder();
                if (multiSelect) {
                    itemView = LayoutInflater.from(context).inflate(R.layout.item_album_media2, null);
                    IndexedCheckBox indexedCheckBox = holder.indexedCheckBox =
                            (IndexedCheckBox) itemView.findViewById(R.id.album_item_media_cbx_icon);
                    if (paddingEnabled) {
                        indexedCheckBox.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    }
                    holder.durationView = (TextView) itemView.findViewById(R.id.video_duration);
                    holder.videoBackground = itemView.findViewById(R.id.video_bg);
                } else {
                    itemView = LayoutInflater.from(context).inflate(R.layout.item_album_media, null);
                }

                holder.checkBox = (CheckBox) itemView.findViewById(R.id.album_item_media_cbx);

                holder.thumbnail = (ImageView) itemView.findViewById(R.id.album_item_media_iv);
                holder.videoIcon = itemView.findViewById(R.id.album_video_icon);
                holder.oversizeView = (TextView) itemView.findViewById(R.id.oversize_desc);

                itemView.setTag(holder);
            } else {
                holder = (MediaViewHolder) convertView.getTag();
            }
            // Reset on every bind because a recycled cell may still show the tip from the item it
            // held before; only the video branch can turn it back on.
            holder.oversizeView.setVisibility(View.GONE);

            // for accessibility; type 1 is a video
            if (imageItem.getType() == 1) {
                // Spoken description built from the item's date and the adapter position, and that
                // position includes the camera row.
                holder.thumbnail.setContentDescription(
                        String.format(context.getString(R.string.dt_accessibility_photokit_video_des_tip_at2),
                                String.valueOf(position), TimeUtil.formatTimestampSeconds(context, imageItem.getDate())));
                if (null != holder.videoBackground) {
                    holder.videoBackground.setVisibility(View.VISIBLE);
                }
                holder.videoIcon.setVisibility(View.VISIBLE);
                if (null != holder.durationView) {
                    holder.durationView.setVisibility(View.VISIBLE);
                    long dur = imageItem.getDuration();
                    if (dur > 0) {
                        // Duration is read in milliseconds and passed as whole seconds; for
                        // example, 65,000 ms becomes 65. A zero or unknown duration clears the
                        // text instead.
                        holder.durationView.setText(AndTools.formatDuration(dur / 1000));
                    } else {
                        holder.durationView.setText("");
                    }
                }
                // show the oversize tip when the video file is larger than the limit
                if (((sizeCheckEnabled && maxFileSize <= 0) || !oversizeEnabled || fileLength <= maxFileSize) || !PhotoGrayUtils.isVideoOversizeTipEnabled()) {
                }else{
                    // Reached only when the tip switch is on, oversizeEnabled is true, the file is
                    // larger than maxFileSize, and it is not the case that the size check is on
                    // with no limit set. For example, a 150 MB video with a 100 MB limit shows the
                    // limit formatted as a file size.
                    holder.oversizeView.setText(String.format(context.getString(R.string.dt_photo_kit_video_item_oversize_text), FileUtil.formatFileSize(maxFileSize)));
                    holder.oversizeView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.thumbnail.setContentDescription(
                        String.format(context.getString(R.string.dt_accessibility_photokit_photo_des_tip_at2),
                                String.valueOf(position), TimeUtil.formatTimestampSeconds(context, imageItem.getDate())));
                // A recycled cell may have shown a video, so the video background, icon and
                // duration text are hidden again here.
                if (null != holder.videoBackground) {
                    holder.videoBackground.setVisibility(View.GONE);
                }
                holder.videoIcon.setVisibility(View.GONE);
                if (null != holder.durationView) {
                    holder.durationView.setText("");
                    holder.durationView.setVisibility(View.GONE);
                }
            }
            // Dimming to 0.4 alpha marks items outside the limits. Alpha is set on every bind
            // while both flags hold, so a cell recycled from a dimmed item goes back to 1 when its
            // new item passes.
            if (pickMode && sizeFilterEnabled) {
                if (imageItem.isVideo()) {
                    // A video passes only with a known, non-zero duration up to the limit; for
                    // example, 25,000 ms against the default 20,000 is dimmed.
                    boolean videoEnable = imageItem.getDuration() <= maxVideoDurationMs && imageItem.getDuration() != 0;
                    itemView.setAlpha(videoEnable ? 1 : 0.4f);
                } else if (imageItem.isImage()) {
                    // An image passes the byte check only when its size is known and at most
                    // maxImageBytes; only then is its pixel count compared.
                    boolean imageEnable = imageItem.getContentSize() <= maxImageBytes && imageItem.getContentSize() != 0;
                    if (imageEnable) {
                        long totalPixels = imageItem.getHeight() * imageItem.getWidth();
                        imageEnable =  (totalPixels <= maxImagePixels);
                    }
                    itemView.setAlpha(imageEnable ? 1 : 0.4f);
                } else {
                    itemView.setAlpha(1);
                }
            }
            // pick mode hides the check boxes
            if (pickMode) {
                holder.checkBox.setVisibility(View.GONE);
                if (null != holder.indexedCheckBox) {
                    holder.indexedCheckBox.setVisibility(View.GONE);
                }
                // Stores the items index, without the camera offset, on the thumbnail so a click
                // handler can find the item from the view.
                holder.thumbnail.setTag(R.id.album_gv, position - getCameraCount());
            } else {
                // In select mode, a video with hideVideoCheckbox set hides only the plain check
                // box. Otherwise multi-select shows the indexed box, and single-select shows the
                // plain one.
                if (imageItem.getType() == 1 && hideVideoCheckbox) {
                    holder.checkBox.setVisibility(View.GONE);
                } else {
                    if (multiSelect) {
                        holder.indexedCheckBox.setVisibility(View.VISIBLE);
                        holder.checkBox.setVisibility(View.GONE);
                    } else {
                        if (holder.indexedCheckBox != null) {
                            holder.indexedCheckBox.setVisibility(View.GONE);
                        }
                        holder.checkBox.setVisibility(View.VISIBLE);
                    }
                }
                // The plain box always mirrors isSelected, even while hidden.
                holder.checkBox.setChecked(imageItem.isSelected());
                if (multiSelect) {
                    if (imageItem.isSelected()) {
                        // Selected indexes are zero-based while checkAt receives them plus one, so
                        // the first selected item gets 1.
                        holder.indexedCheckBox.checkAt(imageItem.getSelectedIndex() + 1);
                    } else {
                        holder.indexedCheckBox.uncheck();
                    }
                }
            }

            // Listeners are set on every bind, not only at inflation, so a recycled cell reports
            // the item it now shows rather than the one it was created for.
            if (multiSelect) {
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectListener != null) {
                            // Wraps the plain box in CheckBoxSelection so the listener sees the
                            // same IndexedCheckState type as for the indexed box; checked is the
                            // box's state after the tap.
                            selectListener.onSelectionChanged(imageItem, new CheckBoxSelection(holder.checkBox), holder.checkBox.isChecked());
                        }
                    }
                });

                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    }
                });

                holder.indexedCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectListener != null) {

                            selectListener.onSelectionChanged(imageItem, holder.indexedCheckBox, holder.indexedCheckBox.isChecked());
                        }
                    }
                });
            }

            String url = imageItem.getShowThumbnailUrlForAdapter();

            ImageUtils.applyDarkTheme(context, holder.thumbnail);
            // Sets the placeholder first so a recycled cell does not keep the previous item's
            // picture while the new one loads.
            holder.thumbnail.setImageResource(R.drawable.album_default);

            TextUtils.isEmpty(url);

            // Registers the url with the blank-image statistics; onImageProcessListener and
            // onError later report it as loaded or failed.
            statistician.bind("album", 0, url);

            // Loads the url into the thumbnail, passing the list as parent; load events come back
            // to this adapter through its ImageEventListener methods.
            imageMagician.setImageDrawable(
                    holder.thumbnail, url, (AbsListView) parent, 5, true, false, null);


            // in debug mode, show the face closeness and degree
            if (Doraemon.getRunningMode() == 1 && imageItem instanceof MediaAlbumItem) {
                final MediaAlbumItem mediaAlbumItem = (MediaAlbumItem) imageItem;
                // The face text views are looked up on every bind because the holder does not keep
                // them; layouts without these views skip the block.
                TextView mTextViewFaceDegree = (TextView) itemView.findViewById(R.id.id_album_item_picFace_degree);
                TextView mTextViewFaceCloseness = (TextView) itemView.findViewById(R.id.id_album_item_picFace_Closeness);
                if (mTextViewFaceCloseness != null && mTextViewFaceDegree != null) {
                    if (mediaAlbumItem.getSmartAlbumFaceMergeModel() != null) {

                        mTextViewFaceCloseness.setText("Close:" + mediaAlbumItem.getSmartAlbumFaceMergeModel().getCloseness());
                        mTextViewFaceDegree.setText("Degree:" + mediaAlbumItem.getSmartAlbumFaceMergeModel().getDegree());
                        // A value is shown, in red, only when the item is marked as the closeness
                        // centre; otherwise it is hidden with a neutral color. Degree follows the
                        // same rule below.
                        if (mediaAlbumItem.isClosenessCentre()) {
                            mTextViewFaceCloseness.setVisibility(View.VISIBLE);
                            mTextViewFaceCloseness.setBackgroundColor(Doraemon.getContext().getResources().getColor(R.color.ui_common_red2_color));
                        } else {
                            mTextViewFaceCloseness.setVisibility(View.GONE);
                            mTextViewFaceCloseness.setBackgroundColor(Doraemon.getContext().getResources().getColor(R.color.ui_common_black4_color));
                        }
                        if (mediaAlbumItem.isDegreeCentre()) {
                            mTextViewFaceDegree.setVisibility(View.VISIBLE);
                            mTextViewFaceDegree.setBackgroundColor(Doraemon.getContext().getResources().getColor(R.color.ui_common_red2_color));
                        } else {
                            mTextViewFaceDegree.setVisibility(View.GONE);
                            mTextViewFaceDegree.setBackgroundColor(Doraemon.getContext().getResources().getColor(R.color.ui_common_black4_color));
                        }
                    } else {
                        // Without a face merge model, both debug values are hidden.
                        mTextViewFaceCloseness.setVisibility(View.GONE);
                        mTextViewFaceDegree.setVisibility(View.GONE);
                    }
                }
            }

            // in debug mode, mark items whose path doesn't contain the exclude keyword as wrongly recognized
            if (1 == Doraemon.getRunningMode() && imageItem instanceof MediaAlbumItem
                    && PhotoGrayUtils.isSmartAlbumDebugModeEnabled()) {
                // With the smart album debug switch also on, this runs after the block above and
                // overrides the closeness view with a red label, visible only when the item's path
                // lacks excludeKeyword.
                TextView mTextViewFaceCloseness = (TextView) itemView.findViewById(R.id.id_album_item_picFace_Closeness);
                if (mTextViewFaceCloseness != null) {
                    mTextViewFaceCloseness.setBackgroundColor(Doraemon.getContext().getResources().getColor(R.color.ui_common_red2_color));
                    mTextViewFaceCloseness.setText("识别错误");
                    int visibility = imageItem.getContentPath().contains(excludeKeyword) ? View.GONE : View.VISIBLE;
                    mTextViewFaceCloseness.setVisibility(visibility);
                }
            }
        }

        // Reuses the existing list layout params when present and otherwise creates new ones, so
        // every returned cell is exactly itemWidth by itemHeight.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        AbsListView.LayoutParams param;
        if (layoutParams instanceof AbsListView.LayoutParams) {
            param = (AbsListView.LayoutParams) layoutParams;
            param.width = itemWidth;
            param.height = itemHeight;
        } else {
            param = new AbsListView.LayoutParams(itemWidth, itemHeight);
        }

        itemView.setLayoutParams(param);
        return itemView;
    }

    /**
     * Replaces the list reference without redrawing, so callers follow it with
     * notifyDataSetChanged.
     */
    public void setItems(List<ImageItem> items) {
        this.items = items;
    }

    /**
     * Final, so the constructor's call to it cannot be overridden.
     */
    public final void enableCamera() {
        this.cameraCount = 1;
    }

    /**
     * Takes effect through getCameraCount, which shifts every item position; a redraw is needed
     * afterwards.
     */
    public void setHideCamera(boolean hide) {
        this.hideCamera = hide;
    }

    /**
     * Syncs only the plain check box of a media cell with the item's selection; the view's tag
     * must be a MediaViewHolder, so camera cells cannot be passed.
     */
    public void updateCheckState(View view, ImageItem imageItem) {
        MediaViewHolder holder = (MediaViewHolder) view.getTag();
        boolean isChecked = imageItem.isSelected();
        holder.checkBox.setChecked(isChecked);
    }

    @Override
    public void onImageProcessListener(int stage, View v, String url, long costTimeMs) {
        // Only stage 8 of a load is counted as a success for the url bound earlier.
        if (8 == stage) {
            if (statistician != null) {
                statistician.success(url);
            }
        }
    }

    @Override
    public void onError(int flag, String url, String msg, View v) {
        if (null != statistician) {
            // The message goes into both the first and third arguments, and the flag is converted
            // to text.
            statistician.fail(msg, String.valueOf(flag), msg);
        }
    }

    public void onBindItemView(View itemView, ImageItem imageItem) {
    }

    /**
     * Until this is called, setItemChecked does nothing.
     */
    public void setListView(AbsListView listView) {
        this.listView = listView;
    }

    @Override
    public void onDownloadProgressListener(View arg0, int arg1, String arg2) {

    }

    @Override
    public void onMemoryOverflow(long arg0, long arg1, String[] arg2) {
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Receives selection requests. The adapter never changes isSelected itself, so updating the
     * item and the passed check state is left to the listener.
     */
    public static interface SelectListener {

        public void onSelectionChanged(ImageItem item, IndexedCheckState indexedCheckBox, boolean checked);

        /**
         * Common view of a plain or indexed check box, which lets the listener check, uncheck or
         * read either kind.
         */
        public static interface IndexedCheckState {
            public void checkAt(int index);

            public void uncheck();

            public boolean isChecked();
        }
    }

    public final void checkNotEmpty(String text) {
        if (TextUtils.isEmpty(text)) {
        }
    }

    /**
     * Adapts a plain CheckBox to IndexedCheckState; checkAt ignores the index because a plain box
     * has no number to show.
     */
    public static class CheckBoxSelection implements SelectListener.IndexedCheckState {

        public final CheckBox checkBox;

        public CheckBoxSelection(CheckBox checkBox) {
            this.checkBox = checkBox;
        }


        @Override
        public void checkAt(int index) {
            checkBox.setChecked(true);
        }

        @Override
        public void uncheck() {
            checkBox.setChecked(false);
        }

        @Override
        public boolean isChecked() {
            return checkBox.isChecked();
        }
    }
}
