/*
 * Feeds a RecyclerView of music categories, each row showing a logo and a bold name from a
 * CategoryInfo. setCategories copies a new list into the adapter's own list and refreshes it.
 * Binding wires each row's click to the listener with that row's position and info. The row count
 * is capped, so at most eight categories show.
 */
package com.taobao.taopai.business.music2.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.music2.request.category.MusicCategoryModel;
import com.taobao.taopai.embed.ImageSupport;

import java.util.ArrayList;
import java.util.List;

import unnamed.CategoryClickListener;

/**
 * 音乐分类
 */
public class MusicCategoryAdapter extends RecyclerView.Adapter<MusicCategoryAdapter.CategoryViewHolder> {

    /**
     * The adapter owns this list; setCategories replaces its contents rather than the reference,
     * so the caller's list can change later without affecting what the adapter shows.
     */
    public List<MusicCategoryModel.CategoryInfo> categories = new ArrayList<>();
    public CategoryClickListener listener;

    /**
     * 设置分类点击监听
     *
     * @param listener 分类点击监听
     */
    public void setListener(CategoryClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置分类列表
     *
     * @param categories 分类列表
     */
    public void setCategories(List<MusicCategoryModel.CategoryInfo> categories) {
        // Null or empty input is ignored, so the previous categories stay on screen; a non-empty
        // list replaces them wholesale.
        if (categories != null && categories.size() != 0 && this.categories != null) {
            this.categories.clear();
            this.categories.addAll(categories);
            notifyDataSetChanged();
        }
    }


    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tp_music_category, viewGroup, false));
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView logoView;
        public TextView nameView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            logoView = itemView.findViewById(R.id.category_logo);
            nameView = itemView.findViewById(R.id.category_name);
            // Bold is applied once, when the holder is created, so every row bound to it keeps it.
            nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

    }

    @Override
    public void onBindViewHolder(CategoryViewHolder viewHolder, int i) {
        final int position = i;
        final MusicCategoryModel.CategoryInfo info = categories.get(i);
        // An empty logo or name leaves that view untouched at bind time.
        if (!TextUtils.isEmpty(info.logo)) {
            ImageSupport.displayImage(viewHolder.logoView,info.logo,null);
        }
        if (!TextUtils.isEmpty(info.name)) {
            viewHolder.nameView.setText(info.name);
        }
        // The listener field is read at click time, not at bind time, so a listener set after
        // binding still receives clicks; the position passed is the one captured when the row was
        // bound.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCategoryClick(position, info);
                }
            }
        });
    }

    // 最多显示 8 个分类
    @Override
    public int getItemCount() {
        // Example: with 12 categories the list shows 8, with 5 it shows 5, and a null list gives
        // 0.
        return categories != null ? (categories.size() > 8 ? 8 : categories.size()) : 0;
    }
}
