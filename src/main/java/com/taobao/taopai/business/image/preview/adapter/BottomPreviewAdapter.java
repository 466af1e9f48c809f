/*
 * Feeds the strip of checked images under the preview. Each row shows a 300 by 300 center-cropped
 * thumbnail of the image's path and is marked activated when its index equals selectedPosition.
 * setImages keeps the list reference it is given, so addImage and removeImage edit the caller's
 * list too. Row taps are passed on to an AdapterView-style listener.
 */
package com.taobao.taopai.business.image.preview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.image.adaptive.image.ImageOptions;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.util.Collections;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageConfigManager;

public class BottomPreviewAdapter extends RecyclerView.Adapter<BottomPreviewAdapter.ImageViewHolder> {

    public List<MediaImage> images = new ArrayList<>();
    public LayoutInflater inflater;
    public ImageOptions imageOptions;
    /**
     * -1 means no row is highlighted, because no bound position ever equals it.
     */
    public int selectedPosition = -1;
    public AdapterView.OnItemClickListener itemClickListener;

    public BottomPreviewAdapter(Context context) {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.centerCrop = true;
        builder.width = 300;
        builder.height = 300;
        imageOptions = new ImageOptions(builder);
        inflater = LayoutInflater.from(context);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        MediaImage media = images.get(position);
        ImageConfigManager.getDefaultStatistic().display(media.getPath(), imageOptions, holder.imageView);
        // The activated state drives the highlight, so each rebind after a selection change
        // updates it.
        holder.itemView.setActivated(position == selectedPosition);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(inflater.inflate(R.layout.taopai_bottom_item, parent, false));
    }

    public void removeImage(MediaImage object) {
        // The index is taken before removal because afterwards indexOf can no longer find the
        // object; the removal is then announced at that index so only that row animates out.
        int index = images.indexOf(object);
        images.remove(object);
        notifyItemRemoved(index);
    }

    public void setImages(List<MediaImage> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is used because both the old and the new highlighted rows must rebind.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        if (Collections.isEmpty(images)) {
            return 0;
        }
        return images.size();
    }

    public void addImage(MediaImage object) {
        images.add(object);
        // The new item is last: after adding to a list of 2, the size is 3 and the insert is
        // announced at index 2.
        notifyItemInserted(images.size() - 1);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imageView = itemView.findViewById(R.id.bottom_image);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The parent is passed as null, and the adapter position fills both position and
                // id; that position can be RecyclerView.NO_POSITION (-1) while a layout is
                // pending, so listeners must range-check it.
                itemClickListener.onItemClick(null, v, getAdapterPosition(), getAdapterPosition());
            }
        }
    }
}
