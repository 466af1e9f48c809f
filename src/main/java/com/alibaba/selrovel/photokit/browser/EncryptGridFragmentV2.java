/*
 * Shows a grid of photos taken from messages. readArguments finds a serializable fetcher in the
 * arguments bundle and asks it for messages asynchronously. populateItems then turns each message
 * into one or more PhotoMessagePair entries in photoItems and sets photoIndex and scrollPosition
 * from them. The loading flag is raised before the fetch and cleared in both callbacks before
 * updateContent. photoItems is only cleared and refilled in place, never reassigned.
 * getSwipeObjects maps the visible cells to swipe objects keyed by photo id.
 */
package com.alibaba.selrovel.photokit.browser;

import com.alibaba.laiwang.photokit.browser.BaseGridFragment;
import com.alibaba.laiwang.photokit.browser.BasePictureListAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;

import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.laiwang.photokit.swipe.SwipeObject;
import com.alibaba.laiwang.photokit.swipe.SwipeUtils;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.utils.ListUtils;
import com.alibaba.wukong.photokit.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import android.annotation.NonNull;
import unnamed.PhotoMessagePair;
import unnamed.ResultCallback15;

public class EncryptGridFragmentV2 extends BaseGridFragment {

    @NonNull
    public List<PhotoMessagePair> photoItems = new ArrayList<>();
    public boolean grayEnabled;

    public EncryptPhotoObjectsFetcher fetcher2;

    /**
     * Returns null instead of a fragment when the bundle is null, so callers must check the result
     * before attaching it.
     */
    public static EncryptGridFragmentV2 newInstance(Bundle params) {
        if (params == null) {
            return null;
        }

        EncryptGridFragmentV2 grid = new EncryptGridFragmentV2();
        grid.setArguments(params);
        return grid;
    }

    public EncryptGridFragmentV2() {
        // The filter flag is read once per instance, so populateItems filters by the value at
        // construction time, not by later changes.
        this.grayEnabled = PhotoGrayUtils.isFilterInvalidPhotoEnabled();
    }

    @Override
    public BasePictureListAdapter createAdapter() {
        // The adapter receives whatever fetcher2 holds at this moment, and fetcher2 is only set in
        // readArguments.
        return new SelectablePictureListAdapter(getActivity(), photoItems, fetcher2);
    }

    @Override
    public int getPhotoCount() {
        return photoItems.size();
    }

    @Override
    public ArrayList<SwipeObject> getSwipeObjects() {
        ArrayList<SwipeObject> swipeList = new ArrayList<SwipeObject>();
        Adapter adapter = this.gridView.getAdapter();
        // Only rows between the first and last visible positions have child views, so the loop
        // covers just those positions.
        int firstPos = this.gridView.getFirstVisiblePosition();
        int lastPos = this.gridView.getLastVisiblePosition();

        for (int i = firstPos; i <= lastPos; i++) {
            // Each position is handled in its own try, so a failing cell is skipped without losing
            // the swipe objects already collected.
            try {
                Object obj = adapter.getItem(i);
                if (obj instanceof PhotoMessagePair) {
                    // Child views are indexed from zero at the first visible position, so position
                    // i maps to child i - firstPos; for example, with firstPos 12, position 14 is
                    // child 2.
                    PhotoMessagePair item = (PhotoMessagePair) obj;
                    // now the view is visible
                    View view = this.gridView.getChildAt(i - firstPos);
                    if (view != null) {
                        view = view.findViewById(R.id.iv_pic);
                        SwipeObject swipeObj = SwipeUtils.createSwipeObject(item.getPhotoObject().id, view);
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
        // The fetcher comes first from the serializable argument and then from the intent cache
        // helper. If both give null, no load starts and loading is left as it was.
        this.fetcher2 = (EncryptPhotoObjectsFetcher) arguments.getSerializable("photoList_fetcher");
        if (this.fetcher2 == null) {
            this.fetcher2 = PhotoKitIntentUtils.getCachedFetcher(arguments);
        }
        PhotoObject currentPhoto = null;
        Serializable value = arguments.getSerializable("current_photo_object");
        // Any value under this key that is not a PhotoObject is ignored, leaving currentPhoto null
        // so no item is treated as current.
        if (value instanceof PhotoObject) {
            currentPhoto = (PhotoObject) value;
        }
        boolean scrollToBottom = arguments.getBoolean("scroll_to_bottom", false);
        if (fetcher2 != null) {
            // loading is raised before the asynchronous call and cleared in both onSuccess and
            // onException ahead of updateContent, so the refreshed view sees the finished state.
            this.loading = true;
            final PhotoObject finalPhoto = currentPhoto;
            ResultCallback15<List<Message>> callback = new ResultCallback15<List<Message>>() {
                @Override
                public void onSuccess(List<Message> result) {
                    EncryptGridFragmentV2.this.loading = false;
                    // A null or empty result leaves the existing photoItems untouched rather than
                    // clearing them, but updateContent still runs.
                    if (result != null && !result.isEmpty()) {
                        populateItems(result, finalPhoto, scrollToBottom);
                    }
                    updateContent();
                }

                @Override
                public void onException(String code, String message) {
                    EncryptGridFragmentV2.this.loading = false;
                    updateContent();
                }

                // Progress reports are ignored; only the final result or an error changes the
                // grid.
                @Override
                public void onProgress(List<Message> data, int progress) {
                }
            };
            // The photo-and-video interface extends the plain fetcher interface, so it must be
            // tested first; otherwise every fetcher would take the photo-only path.
            if (fetcher2 instanceof EncryptPhotoAndVideoObjectsFetcher) {
                ((EncryptPhotoAndVideoObjectsFetcher) fetcher2).fetchPhotoAndVideoObjects(callback);
            } else {
                fetcher2.fetchPhotoObjects(callback);
            }
        }
    }

    @Override
    public void bindAdapter(@NonNull BasePictureListAdapter adapter) {
        // Only a data-set-changed notification is sent; the adapter is not handed a new list here.
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds photoItems from scratch, pairing each non-null message with its photo objects, and
     * remembers which index matches finalPhoto so the grid can scroll there.
     */
    public void populateItems(List<Message> messages, PhotoObject finalPhoto, boolean scrollToBottom) {
        photoItems.clear();
        int indexOfCurrent = -1;
        for (Message message : messages) {
            if (message == null) {
                continue;
            }
            // if we have multiple photo objects, we should show all of them
            if (fetcher2 instanceof EncryptPhotoObjectsFetcherV2) {
                // A V2 fetcher can return several photo objects for one message, and each becomes
                // its own pair. A null or empty list skips the message.
                List<PhotoObject> photoObjectList = ((EncryptPhotoObjectsFetcherV2) fetcher2).getPhotoObjectList(message);
                if (ListUtils.isNullOrEmpty(photoObjectList)) {
                    continue;
                }
                for (PhotoObject photoObject : photoObjectList) {
                    // Because && binds tighter than ||, an object is skipped when it is null, or
                    // when filtering is on, the message is not a photo message and the object type
                    // is not 2. With filtering off, only nulls are dropped.
                    if (photoObject == null || this.grayEnabled && !PhotoMessagePair.isPhotoMessage(message) &&
                            photoObject.type != 2) {
                        continue;
                    }
                    PhotoMessagePair photoMessagePair = new PhotoMessagePair(message, photoObject);
                    photoItems.add(photoMessagePair);
                    // Matching relies on PhotoObject.equals, and if several objects match, the
                    // index of the last one wins.
                    if (finalPhoto != null && finalPhoto.equals(photoObject)) {
                        indexOfCurrent = photoItems.indexOf(photoMessagePair);
                    }
                }
            } else {
                // Without a V2 fetcher, each message yields at most one photo object, looked up
                // with a null name; a null fetcher2 skips every message.
                PhotoObject photoObject = fetcher2 != null ? fetcher2.getPhotoObject(message, null) : null;
                if (photoObject == null || this.grayEnabled && !PhotoMessagePair.isPhotoMessage(message) &&
                        photoObject.type != 2) {
                    continue;
                }
                PhotoMessagePair photoMessagePair = new PhotoMessagePair(message, photoObject);
                photoItems.add(photoMessagePair);
                if (finalPhoto != null && finalPhoto.equals(photoObject)) {
                    indexOfCurrent = photoItems.indexOf(photoMessagePair);
                }
            }
        }
        // photoIndex is set to the number of pairs actually kept, after filtering.
        photoIndex = photoItems.size();
        // A matched current photo takes priority over scrollToBottom. For example, with 8 kept
        // items and no match, scrollToBottom gives scrollPosition 7, while a match at index 3
        // gives 3 either way. With neither, scrollPosition keeps its old value.
        if (indexOfCurrent != -1) {
            this.scrollPosition = indexOfCurrent;
        } else if (scrollToBottom) {
            this.scrollPosition = this.photoIndex - 1;
        }
    }
}
