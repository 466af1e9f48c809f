/*
 * Grid of plain photo objects, filled from an array passed directly in the arguments or, when
 * there is none, from an asynchronous fetcher result. fillPhotos clears and refills photos, sets
 * photoIndex and chooses scrollPosition. The loading flag brackets the fetch and is cleared in
 * both callbacks before updateContent. getSwipeObjects builds swipe objects for the visible cells,
 * keyed by photo id.
 */
package com.alibaba.selrovel.photokit.browser;

import com.alibaba.laiwang.photokit.browser.BaseGridFragment;
import com.alibaba.laiwang.photokit.browser.BasePictureListAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;

import com.alibaba.laiwang.photokit.swipe.SwipeObject;
import com.alibaba.laiwang.photokit.swipe.SwipeUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.wukong.photokit.R;

import java.util.ArrayList;
import java.util.List;

import android.annotation.NonNull;
import unnamed.ResultCallback;

public class GridFragment extends BaseGridFragment {

    public static final String GRID_FRAGMENT_TAG = "GridFragment";
    public List<PhotoObject> photos = new ArrayList<PhotoObject>();


    /**
     * Logs and returns null for a null bundle, so callers must handle a missing fragment.
     */
    public static GridFragment newInstance(Bundle params) {
        if (params == null) {
            PKLog.error(GRID_FRAGMENT_TAG, "Bad param bundle,it is null.");
            return null;
        }

        GridFragment grid = new GridFragment();
        grid.setArguments(params);
        return grid;
    }

    @Override
    public BasePictureListAdapter createAdapter() {
        return new HeaderPictureListAdapter(getActivity(), photos);
    }

    @Override
    public int getPhotoCount() {
        return photos.size();
    }

    @Override
    public ArrayList<SwipeObject> getSwipeObjects() {
        ArrayList<SwipeObject> swipeList = new ArrayList<SwipeObject>();
        Adapter adapter = this.gridView.getAdapter();
        int firstPos = this.gridView.getFirstVisiblePosition();
        int lastPos = this.gridView.getLastVisiblePosition();

        for (int i = firstPos; i <= lastPos; i++) {
            // Each visible position is handled in its own try, so a failing cell is dropped
            // without losing the others. Child views are indexed from the first visible position.
            try {
                Object obj = adapter.getItem(i);
                if (obj instanceof PhotoObject) {
                    PhotoObject item = (PhotoObject)obj;
                    // now the view is visible
                    View view = this.gridView.getChildAt(i - firstPos);
                    if (view != null) {
                        view = view.findViewById(R.id.iv_pic);
                        SwipeObject swipeObj = SwipeUtils.createSwipeObject(item.id, view);
                        swipeList.add(swipeObj);
                    }
                }
            } catch (Exception e) {
                // ignore it
            }
        }

        return swipeList;
    }

    @Override
    public void readArguments(Bundle arguments) {
        // These casts have no instanceof guard, so a value of another type under any of these keys
        // throws ClassCastException.
        Object[] objs = (Object[]) arguments.getSerializable("photoList");
        PhotoObjectsFetcher fetcher = (PhotoObjectsFetcher) arguments.getSerializable("photoList_fetcher");
        PhotoObject currentPhoto = (PhotoObject) arguments.getSerializable("current_photo");
        boolean scrollToBottom = arguments.getBoolean("scroll_to_bottom", false);

        // An array passed directly wins over a fetcher and is used at once, with curIndex -1
        // meaning no preset position.
        if (objs != null) {
            fillPhotos(objs, currentPhoto, scrollToBottom, -1);
        } else if (fetcher != null) {
            this.loading = true;
            ResultCallback<PhotoFetcherResult> callback = new ResultCallback<PhotoFetcherResult>() {
                @Override
                public void onSuccess(PhotoFetcherResult result) {
                    GridFragment.this.loading = false;
                    // A null result, a null array or an empty array leaves photos untouched, but
                    // updateContent still runs.
                    if (result != null && result.objects != null && result.objects.length > 0) {
                        fillPhotos(result.objects, currentPhoto, scrollToBottom, result.curIndex);
                    }
                    updateContent();
                }

                @Override
                public void onException(String code, String message) {
                    GridFragment.this.loading = false;
                    updateContent();
                }

                @Override
                public void onProgress(PhotoFetcherResult data, int progress) {

                }
            };

            // adjust to another fetch api
            if (fetcher instanceof PhotoAndVideoObjectsFetcher) {
                ((PhotoAndVideoObjectsFetcher)fetcher).fetchPhotoAndVideoObjects(callback);
            } else {
                // The photo-and-video fetcher is tested first because it is also a
                // PhotoObjectsFetcher.
                fetcher.fetchPhotoObjects(callback);
            }
        }
    }

    @Override
    public void bindAdapter(@NonNull BasePictureListAdapter adapter) {
        // Only a data-set-changed notification is sent; photos is refilled in place by fillPhotos.
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears photos and copies in every entry of objs that is a PhotoObject, skipping the others.
     * photoIndex is taken from objs.length.
     */
    public final void fillPhotos(Object[] objs, PhotoObject currentPhoto, boolean scrollToBottom, int curIndex) {
        this.photos.clear();
        this.photoIndex = objs.length;
        // if the current index is set, use it directly.
        boolean scrollFlag = false;
        // A preset curIndex is applied first, but a later equals match against currentPhoto
        // overrides it, and among several matches the last wins. For example, curIndex 3 with
        // currentPhoto at index 5 gives scrollPosition 5.
        if (curIndex != -1) {
            this.scrollPosition = curIndex;
            scrollFlag = true;
        }
        for (int i = 0; i < this.photoIndex; i++) {
            if (objs[i] instanceof PhotoObject) {
                this.photos.add((PhotoObject) objs[i]);
                if (currentPhoto != null && currentPhoto.equals(objs[i])) {
                    this.scrollPosition = i;
                    scrollFlag = true;
                }
            }
        }
        // scrollToBottom applies only when neither curIndex nor a match set the position. For
        // example, 10 entries give scrollPosition 9.
        if (scrollFlag == false && scrollToBottom) {
            this.scrollPosition = this.photoIndex - 1;
        }
    }

}
