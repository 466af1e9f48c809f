/*
 * Binds a list of picked images and videos to thumbnail rows of a RecyclerView. Each bind loads
 * the item's thumbnail through the image artifact and shows a video badge for type 1. It draws a
 * blue border on the item matching the selected item, but only while that selected item is also
 * the focused one. The list, selection and focus are set from outside, and none of these setters
 * notify the RecyclerView, so the caller must trigger the refresh.
 */
package com.alibaba.selrovel.photokit.picker.drag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkui.widget.common.RoundedImageView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.wukong.photokit.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.InstanceGuard;
import unnamed.Logger;

public class PreviewThumbAdapter extends RecyclerView.Adapter<PreviewThumbAdapter.ViewHolder> {

    public List<ImageItem> items = new ArrayList<>();
    public Context context;

    public ImageMagician imageMagician;

    public LayoutInflater inflater;

    public ImageItem selectedItem;

    public ImageItem focusedItem;

    /**
     * 是否加载 FileUri 的图片
     */
    public boolean useFileUri;

    public PreviewThumbAdapter(Context context) {
        this.context = context;
        if (this.context == null) {
            Logger.error("context is null");
            // A null context fails construction at once, after logging, instead of failing later
            // during inflation or dp conversion.
            throw new NullPointerException();
        }
        imageMagician = (ImageMagician) Doraemon
                .getArtifact("IMAGE");
        this.inflater = LayoutInflater.from(this.context);
        InstanceGuard.ensureInitialized();
        useFileUri = false;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The adapter position is stored as the item view's tag so it can be read back from the
        // view.
        holder.itemView.setTag(position);
        ImageItem imageItem = items.get(position);
        // A null entry leaves the recycled holder's views as they were last bound.
        if (imageItem != null) {
            String showThumbUrl = imageItem.getShowThumbnailUrl();
            int roundnessDp = 25;
            if (useFileUri) {
                roundnessDp = 5;
                if (FileUtil.isLocalFile(showThumbUrl) && TextUtils.equals(showThumbUrl, imageItem.getContentPath())) {
                    showThumbUrl = Uri.fromFile(new File(showThumbUrl)).toString();
                }
            }
            imageMagician.setImageDrawable(holder.thumbImage, showThumbUrl,
                    null, roundnessDp, true, false, null);
            // 视频类型显示视频图标
            if (imageItem.getType() == 1) {
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.typeIcon.setImageResource(R.drawable.photo_picker_video_icon);
            } else {
                holder.typeIcon.setVisibility(View.GONE);
            }
            // Both branches set the same 4 dp border width and only change the colour, so
            // thumbnails keep their size when the highlight moves.
            if (selectedItem != null && TextUtils.equals(selectedItem.getContentPath(), imageItem.getContentPath()) && this.selectedItem.equals(focusedItem)) {
                holder.thumbImage.setBorder(AndTools.dp2px(context, 4f), context.getResources().getColor(R.color.ui_common_blue1_color));
            } else {
                holder.thumbImage.setBorder(AndTools.dp2px(context, 4f), context.getResources().getColor(R.color.ui_common_transparent_cell_bg_color));
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops the item root's layout_ attributes, so the layout
        // manager supplies default layout params instead.
        return new ViewHolder(inflater.inflate(R.layout.layout_preview_thumb_item, null));
    }

    /**
     * The list is kept by reference, not copied. A later null or empty call clears that same list
     * object.
     */
    public void setItems(List<ImageItem> items) {
        if (items == null || items.isEmpty()) {
            this.items.clear();
            return;
        }
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setSelectedItem(ImageItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    public ImageItem getSelectedItem() {
        return selectedItem;
    }

    public void setFocusedItem(ImageItem focusedItem) {
        this.focusedItem = focusedItem;
    }

    /**
     * Looks up the thumbnail and badge views once per holder, so binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView thumbImage;
        public ImageView typeIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbImage = (RoundedImageView) itemView.findViewById(R.id.img_thumb);
            typeIcon = (ImageView) itemView.findViewById(R.id.img_type);
        }
    }
}
