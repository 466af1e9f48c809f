/*
 * Shows media images in a RecyclerView grid, fed by a MediaImagePicker that loads the list and
 * reports back through onImagesLoaded. The adapter and picker are both built in onViewCreated, so
 * the accessors and setters that forward to them work only after the view exists. Listeners given
 * beforehand are stored in fields and handed to the adapter when the view is created. The picker
 * is released in onDestroy.
 */
package com.taobao.taopai.business.image.album.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.edit.fragment.BaseFragment;

import java.util.List;

import unnamed.GridSpacingItemDecoration;
import unnamed.ImageGridAdapter;
import unnamed.MediaImagePicker;
import android.annotation.Nullable;

public class ImageGridFragment extends BaseFragment implements MediaImagePicker.Listener {

    public ImageGridAdapter adapter;
    public MediaImagePicker presenter;
    public RecyclerView gridView;
    public TextView emptyText;
    public ImageGridAdapter.SelectionListener adapterListener;
    public AdapterView.OnItemClickListener itemClickListener;

    public List<MediaImage> getImages() {
        return adapter.getImages();
    }

    public List<MediaImage> getSelectedImages() {
        return adapter.getSelectedImages();
    }

    public MediaImage getImage(int i) {
        return adapter.getImage(i);
    }

    public void setImages(List<MediaImage> images) {
        adapter.setImages(images);
    }

    /**
     * Asks the picker to load again with new arguments; the result arrives later through
     * onImagesLoaded.
     */
    public void loadImages(Bundle args) {
        presenter.reload(args);
    }

    public void setSelectedImages(List<MediaImage> images) {
        adapter.setSelectedImages(images);
    }

    /**
     * Takes effect only if set before onViewCreated, which passes this field to the adapter; a
     * later call updates the field alone.
     */
    public void setAdapterListener(ImageGridAdapter.SelectionListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public int getLayoutId() {
        return R.layout.taopai_image_grid_fragment;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView = view.findViewById(R.id.grid);
        emptyText = view.findViewById(R.id.no_image_textview);

        gridView.setHasFixedSize(true);
        int space = getResources().getDimensionPixelSize(R.dimen.taopai_pissarro_grid_spacing);
        gridView.addItemDecoration(new GridSpacingItemDecoration(space));
        adapter = new ImageGridAdapter(getActivity(), gridView);
        gridView.setAdapter(adapter);
        // Listeners are copied from the fields at this point, so later changes to those fields do
        // not reach the adapter.
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setSelectionListener(adapterListener);
        presenter = new MediaImagePicker(getActivity(), this);
        // Starts the first load from the fragment's arguments; results come back through
        // onImagesLoaded.
        presenter.start(getArguments());
    }


    @Override
    public void onLoadStart() {

    }

    @Override
    public void onImagesLoaded(List<MediaImage> pMediaImages) {
        // A non-empty list replaces the adapter's contents and jumps back to the top. An empty
        // list only swaps the grid for the empty-state text and leaves the adapter's previous
        // images in place.
        if (pMediaImages.size() > 0) {
            adapter.replaceImages(pMediaImages);
            gridView.scrollToPosition(0);
            gridView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }


}
