/*
 * Shows the checked images as a list at the bottom of the preview and reports which one was
 * tapped. The image list and the selected position are cached in fields, so values set before the
 * view exists are applied in onViewCreated. The adapter is created on attach, so add, remove and
 * notify calls made before that point are dropped. Taps are mapped from an adapter position back
 * to an image and handed to ImageSelectListener, which the preview uses to move its pager.
 */
package com.taobao.taopai.business.image.preview.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.edit.fragment.BaseFragment;
import com.taobao.taopai.business.image.preview.adapter.BottomPreviewAdapter;

import java.util.List;

import android.annotation.Nullable;
import unnamed.SpacingItemDecoration;

/**
 * 底部已选择的文件列表
 */
public class CheckedBottomFragment extends BaseFragment {

    /**
     * This is the same list object later given to the adapter, so the adapter's additions and
     * removals show up here and the tap lookup sees them.
     */
    public List<MediaImage> images;
    public BottomPreviewAdapter adapter;
    public RecyclerView recyclerView;
    public int selectedPosition = -1;
    public ImageSelectListener listener;

    public static CheckedBottomFragment newInstance() {
        CheckedBottomFragment fragment = new CheckedBottomFragment();

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.taopai_album_preview_bottom;
    }

    public void addImage(MediaImage media) {
        if (adapter != null) {
            adapter.addImage(media);
        }
    }

    public void removeImage(MediaImage media) {
        if (adapter != null) {
            adapter.removeImage(media);
        }
    }

    public void setImages(List<MediaImage> images) {
        this.images = images;
        if (adapter != null) {
            adapter.setImages(images);
        }
    }

    /**
     * Passing -1 clears the highlight; any other index also scrolls the list so that image is on
     * screen.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;

        if (adapter != null) {
            adapter.setSelectedPosition(selectedPosition);
        }

        if (recyclerView != null) {
            recyclerView.scrollToPosition(selectedPosition);
        }
    }

    public void setListener(ImageSelectListener listener) {
        this.listener = listener;
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built on attach rather than in onViewCreated, so setImages and setSelectedPosition calls
        // made after attach reach it before the view exists.
        adapter = new BottomPreviewAdapter(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.taopai_pissarro_horizontal_spacing),
                getResources().getDimensionPixelSize(R.dimen.taopai_pissarro_vertical_spacing));
        recyclerView.addItemDecoration(spacingItemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(adapter);
        // Replays the values cached by setImages and setSelectedPosition before the view was
        // created.
        adapter.setImages(images);
        adapter.setSelectedPosition(selectedPosition);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View viewClicked, int position, long id) {
                if (listener != null) {
                    // Guards against NO_POSITION (-1), reported while a layout is pending, and
                    // against taps on rows removed in the meantime.
                    if (position >= 0 && position < images.size()) {
                        listener.onImageSelected(images.get(position));
                    }
                }
            }
        });

    }

    public interface ImageSelectListener {
        void onImageSelected(MediaImage media);
    }
}
