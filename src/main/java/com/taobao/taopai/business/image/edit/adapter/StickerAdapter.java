/*
 * Shows a list of Paster images in a RecyclerView and forwards taps to an
 * AdapterView.OnItemClickListener. Each item inflates one layout and loads the paster's image URL
 * into its ImageView. The list is either an internal empty list or the caller's list held by
 * reference, and this adapter never calls a notify method itself.
 */
package com.taobao.taopai.business.image.edit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.image.edit.entities.Paster;
import com.taobao.taopai.embed.ImageSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸适配器
 */

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.PasterViewHolder> {
    /**
     * Starts empty, so an adapter built with the one-argument constructor shows no items.
     */
    public List<Paster> pasters = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;
    public AdapterView.OnItemClickListener itemClickListener;

    public StickerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    public StickerAdapter(Context context, List<Paster> pasters) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, so later changes to it show only after the
        // caller notifies the adapter; a null list would make getItemCount throw.
        this.pasters = pasters;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(PasterViewHolder holder, int position) {
        Paster paster = pasters.get(position);
        // Images load from the paster's URL on each bind, so recycled views get the new item's
        // image.
        ImageSupport.displayImage(holder.imageView, paster.getImgUrl(), null);
    }

    @Override
    public PasterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PasterViewHolder(inflater.inflate(R.layout.taopai_bottom_sticker_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return pasters.size();
    }


    /**
     * Reads the list directly, so an out-of-range position throws.
     */
    public Paster getPaster(int position){
        return pasters.get(position);
    }

    /**
     * Only the image view is clickable. The listener gets a null parent view and the adapter
     * position as both position and id. A tap while that position is -1, when the holder is no
     * longer bound, is dropped.
     */
    public class PasterViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public PasterViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.sticker_imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取item点击位置
                    int position = getAdapterPosition();
                    if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(null, v, position, position);
                    }
                }
            });
        }
    }
}
