/*
 * Shows a swipeable pager of images, starting from a list and an index read from the fragment's
 * arguments, and lets a caller drop the image on screen. onCreate copies the list into both
 * originalPhotos and photos. onViewCreated then builds the pager over photos and forwards page,
 * scroll and tap events to the PhotoBrowserListener. currentIndex is shared state: page selection
 * updates it and removeCurrentPhoto acts on it. Removal touches only photos, so originalPhotos
 * keeps the starting list.
 */
package com.alibaba.selrovel.photokit.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.wukong.photokit.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import android.annotation.Nullable;

public class RemovablePicViewFragment extends Fragment {

    /**
     * This list is filled once in onCreate, and removeCurrentPhoto does not change it.
     */
    public final List<ImageItem> originalPhotos = new ArrayList<>();

    /**
     * This working list is handed to the adapter in onViewCreated. removeCurrentPhoto deletes from
     * it and then notifies the adapter.
     */
    public final List<ImageItem> photos = new ArrayList<>();

    public PhotoBrowserListener listener;

    public AlbumPhotoViewPager viewPager;

    public AlbumViewPagerAdapter adapter;

    /**
     * Taken from the arguments in onCreate, then replaced on each page selection.
     */
    public int currentIndex;

    public static final RemovablePicViewFragment newInstance(Bundle argument) {
        RemovablePicViewFragment detailFragment = new RemovablePicViewFragment();
        detailFragment.setArguments(argument);
        return detailFragment;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public List<ImageItem> getOriginalPhotos() {
        return this.originalPhotos;
    }

    public int getPhotoCount() {
        return this.photos.size();
    }

    public List<ImageItem> getPhotos() {
        return photos;
    }

    /**
     * Removes the photo at currentIndex and keeps the pager on a valid page. With 3 photos at
     * index 2, 2 remain, so the pager moves to index 1. At index 0 of 3 it stays at 0, now showing
     * the former second photo. When the list becomes empty the page is not moved. onViewCreated
     * must have run first, since adapter and viewPager are set there.
     */
    public void removeCurrentPhoto() {
        if (currentIndex >=0 && currentIndex < photos.size()) {
            photos.remove(currentIndex);
            adapter.notifyDataSetChanged();
            if (photos.size() > currentIndex) {
                viewPager.setCurrentItem(currentIndex, false);
            } else if (photos.size() > 0) {
                viewPager.setCurrentItem(photos.size() - 1, false);
            }
        }
    }

    public void setListener(PhotoBrowserListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        Serializable objects = arguments.getSerializable(PickerConsts.PREVIEW_PICTURE_OBJECTS);
        // instanceof is already false for null. The cast does not check the elements, so a list
        // holding other types only fails when an element is later used as an ImageItem.
        if (objects != null && objects instanceof List) {
            originalPhotos.addAll(((List<ImageItem>) objects));
            photos.addAll(originalPhotos);
        }
        // getInt returns 0 when the key is missing, so the pager then opens at the first photo.
        currentIndex = arguments.getInt(PickerConsts.CURRENT_PREVIEW_PICTURE_INDEX);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_layout_photo_browser, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        final AlbumViewPagerAdapter adapter = new AlbumViewPagerAdapter(getActivity(), photos, imageMagician);
        viewPager = (AlbumPhotoViewPager) view.findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex, false);
        viewPager.setOnPageSelectedListener(new AlbumPhotoViewPager.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int offset) {
                currentIndex = offset;
                if(listener != null) {
                    listener.onPageSelected(offset, photos.size());
                }
            }
        });
        viewPager.setOnPageScrollListener(new AlbumPhotoViewPager.OnPageScrollListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if(listener != null) {
                    listener.onPageScrolled(state);
                }
            }
        });
        adapter.setListener(new AlbumViewPagerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int offset) {
                if (listener != null) {
                    listener.onItemTap(offset);
                }
            }
        });
        // The field is assigned only here, after the pager is set up, so removeCurrentPhoto must
        // not be called before this point.
        this.adapter = adapter;
        // Reports the starting page and count before any swipe. A listener set after onViewCreated
        // misses this first report.
        if (listener != null) {
            listener.onPageSelected(currentIndex, photos.size());
        }
    }

    /**
     * onPageScrolled is passed the pager's scroll state, not a position, despite its parameter
     * name.
     */
    public interface PhotoBrowserListener {
        void onPageSelected(int position, int count);
        void onPageScrolled(int position);
        void onItemTap(int position);
    }

}
