/*
 * Rows are inflated once and then reused, with every view rebound on each getView call. The cover
 * is loaded through the "IMAGE" artifact fetched at construction, and setSelectedIndex moves the
 * selection mark by asking the list to redraw.
 */
package com.alibaba.selrovel.photokit.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.List;

import unnamed.DataItem;

/**
 * The picker's folder list (ImageFolderDialog): each folder's cover (DataItem.summary), name and
 * item count; the selected folder shows its mark.
 */
public class ImageFolderAdapter extends BaseAdapter {

    public final Context context;
    public final List<DataItem> folders;
    public final ImageMagician imageMagician;
    /**
     * -1 matches no position, so no row shows the mark until a folder is selected.
     */
    public int selectedIndex = -1;

    public ImageFolderAdapter(Context context, List<DataItem> folders) {
        this.context = context;
        this.folders = folders;
        // This can be null; getView then leaves covers as they are.
        this.imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Redraws the visible rows so the mark moves to the new position.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null folder list shows no rows.
        return folders == null ? 0 : folders.size();
    }

    @Override
    public DataItem getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_folder, parent, false);
        }
        // Recycled rows still hold the previous folder's texts and mark, so each view is set again
        // below.
        DataItem folder = getItem(position);
        ImageView cover = convertView.findViewById(R.id.iv_folder_cover);
        TextView name = convertView.findViewById(R.id.tv_folder_name);
        TextView count = convertView.findViewById(R.id.tv_folder_count);
        View mark = convertView.findViewById(R.id.iv_folder_selected);
        name.setText(folder.getLabel());
        count.setText(String.valueOf(folder.getCount()));
        if (imageMagician != null) {
            // The parent must be an AbsListView, or this cast throws.
            imageMagician.setImageDrawable(cover, folder.getSummary(), (android.widget.AbsListView) parent);
        }
        // INVISIBLE, not GONE, keeps the mark's space, so rows line up whether selected or not.
        mark.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
