/*
 * Paging version of the encrypted photo grid. readArguments accepts only a
 * PagingMessagePhotoVideoFetcher, stores it both as pagingFetcher and as the inherited fetcher2,
 * and sends its initial load through populateItems. Pulling to refresh calls loadPre and prepends
 * the new pairs through addMessages, which shifts scrollPosition and raises photoIndex by the
 * number added. The load callbacks skip a null refreshLayout, and setupRefresh starts the spinner
 * when loading is already set, so the spinner is right whichever runs first. An optional header
 * tip string from the arguments is shown above the grid.
 */
package com.alibaba.selrovel.photokit.browser;

import com.alibaba.laiwang.photokit.browser.BasePictureListAdapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.utils.ListUtils;
import com.alibaba.wukong.photokit.R;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import android.annotation.NonNull;
import unnamed.PhotoMessagePair;
import unnamed.ResultCallback15;

public class PagingMessageGridFragmentV2 extends EncryptGridFragmentV2 {
    public static final String PAGING_GRID_TAG = "PagingMessageGridFragmentV2";
    public static final String SEARCH_PIC_NOTICE_KEY = "photo_grid_search_pic_notice_key";
    public PagingMessagePhotoVideoFetcher pagingFetcher;
    public SwipeRefreshLayout refreshLayout;
    public String headTips;

    /**
     * Same null-bundle contract as the parent factory, but it also logs an error.
     */
    public static PagingMessageGridFragmentV2 newInstance2(Bundle params) {
        if (params == null) {
            PKLog.error(PAGING_GRID_TAG, "Bad param bundle,it is null.");
            return null;
        }
        PagingMessageGridFragmentV2 grid = new PagingMessageGridFragmentV2();
        grid.setArguments(params);
        return grid;
    }

    @Override
    public BasePictureListAdapter createAdapter() {
        // Passes pagingFetcher, which stays null unless readArguments found a paging fetcher.
        return new SelectablePictureListAdapter(getActivity(), photoItems, pagingFetcher);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_layout_paging_grid;
    }

    @Override
    public void readArguments(Bundle arguments) {
        // Null when absent; setupHeadTips hides the tip view for null or empty text.
        headTips = arguments.getString("photo_grid_head_tips");
        Object fetcherObject = arguments.getSerializable("photoList_fetcher");
        if (fetcherObject == null) {
            fetcherObject = PhotoKitIntentUtils.getCachedFetcher(arguments);
        }
        // Any other fetcher type is ignored, leaving pagingFetcher and fetcher2 unset, so no load
        // starts.
        if (fetcherObject instanceof PagingMessagePhotoVideoFetcher) {
            pagingFetcher = (PagingMessagePhotoVideoFetcher) fetcherObject;
        }
        if (pagingFetcher != null) {
            // fetcher2 must point at the paging fetcher because populateItems and addMessages
            // convert messages through fetcher2.
            this.fetcher2 = pagingFetcher;
            PhotoObject currentPhoto = null;
            Serializable value = arguments.getSerializable("current_photo_object");
            if (value instanceof PhotoObject) {
                currentPhoto = (PhotoObject) value;
            }
            boolean scrollToBottom = arguments.getBoolean("scroll_to_bottom", false);
            if (pagingFetcher != null) {
                this.loading = true;
                final PhotoObject finalPhoto = currentPhoto;
                // The initial load replaces photoItems wholesale through populateItems; later
                // pages arrive through addMessages instead.
                pagingFetcher.initLoad(new ResultCallback15<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> result) {
                        PagingMessageGridFragmentV2.this.loading = false;
                        // refreshLayout is null until setupRefresh has run, hence the check.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        // A null or empty first page keeps the current items, but updateContent
                        // still runs.
                        if (result != null && !result.isEmpty()) {
                            populateItems(result, finalPhoto, scrollToBottom);
                        }
                        updateContent();
                    }

                    @Override
                    public void onException(String code, String message) {
                        loading = false;
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        updateContent();
                    }

                    @Override
                    public void onProgress(List<Message> data, int progress) {
                    }
                });
            }
        }
    }

    @Override
    public void bindAdapter(@NonNull BasePictureListAdapter adapter) {
        // Hands photoItems to the adapter through setItems, instead of only notifying it as the
        // parent does.
        if (adapter instanceof SelectablePictureListAdapter) {
            ((SelectablePictureListAdapter)adapter).setItems(photoItems);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds the layout first; the refresh control and header tip are then wired
        // onto it.
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        setupRefresh(layout);
        setupHeadTips(layout);
        return layout;
    }

    /**
     * Converts messages into pairs through fetcher2 and adds them at the head or tail of
     * photoItems. It returns early when nothing converts, leaving the counts and the scroll
     * position unchanged.
     */
    public final void addMessages(List<Message> messages, boolean toHead) {
        List<PhotoMessagePair> convertedMessages = PhotoMessagePair.collectPhotoObjects(fetcher2, messages);
        if (ListUtils.isNullOrEmpty(convertedMessages)) {
            return;
        }
        // when filtering is on, keep only photo messages and videos
        if (grayEnabled) {
            Iterator<PhotoMessagePair> iterator = convertedMessages.iterator();
            while (iterator.hasNext()) {
                PhotoMessagePair photoMessagePair = iterator.next();
                if (photoMessagePair == null) {
                    iterator.remove();
                    continue;
                }
                Message message = photoMessagePair.getMessage();
                PhotoObject photoObject = photoMessagePair.getPhotoObject();

                // A pair is kept when its message is a photo message, or when its photo object is
                // non-null with type 2. For example, a non-photo message with a null object is
                // dropped.
                if (!PhotoMessagePair.isPhotoMessage(message)
                        && (photoObject == null || photoObject.type != 2)) {
                    iterator.remove();
                }
            }
        }

        // count is taken after filtering, so only kept pairs move the scroll position and
        // photoIndex.
        int count = convertedMessages.size();
        if (toHead) {
            photoItems.addAll(0, convertedMessages);
        } else {
            photoItems.addAll(convertedMessages);
        }
        if (toHead) {
            // Prepending N pairs pushes the item that was first to index N, so scrollPosition is
            // set there to stay on it. For example, 5 pairs added at the head give scrollPosition
            // 5. Appending leaves scrollPosition as it was.
            this.scrollPosition = count;
        }
        // photoIndex grows by the same count at head or tail, so it stays equal to
        // photoItems.size() whenever it was equal before.
        this.photoIndex += count;
    }

    /**
     * Same conversion as addMessages, but with no filtering and without touching photoItems.
     */
    public final List<PhotoMessagePair> convertMessages(List<Message> messages) {
        return PhotoMessagePair.collectPhotoObjects(fetcher2, messages);
    }

    public final void setupHeadTips(View rootView) {
        if (rootView == null) {
            return;
        }
        TextView tvHeadTips = rootView.findViewById(R.id.tv_head_tips);
        // A null or empty tip hides the view instead of showing a blank row.
        if (TextUtils.isEmpty(headTips)) {
            tvHeadTips.setVisibility(View.GONE);
        } else {
            tvHeadTips.setText(headTips);
            tvHeadTips.setVisibility(View.VISIBLE);
        }
        if (getArguments() != null && getActivity() != null) {
            SearchInterface.getInstance();
        }
    }

    public final void setupRefresh(View rootView) {
        if (rootView == null) {
            return;
        }
        // There is no null check on this lookup, so the layout from getLayoutResId must contain
        // swipe_layout.
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ContextUtils.getColorLegacy(R.color.ui_common_blue2_color));
        refreshLayout.setEnabled(true);
        // If the initial load began before this view existed, the spinner is shown now to match
        // loading.
        if (loading) {
            refreshLayout.setRefreshing(true);
        }
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a paging fetcher the spinner is stopped at once, so it does not keep
                // spinning.
                if (pagingFetcher != null) {
                    PagingMessageGridFragmentV2.this.loading = true;
                    // loadPre's results go through addMessages with toHead true, so they are
                    // placed in front of the current items.
                    pagingFetcher.loadPre(new ResultCallback15<List<Message>>() {
                        @Override
                        public void onSuccess(List<Message> result) {
                            PagingMessageGridFragmentV2.this.loading = false;
                            refreshLayout.setRefreshing(false);
                            // An empty page stops the spinner but changes nothing else, and
                            // updateContent is skipped.
                            if (!ListUtils.isNullOrEmpty(result)) {
                                addMessages(result, true);
                                updateContent();
                            }
                        }

                        @Override
                        public void onException(String code, String message) {
                            // On failure the current items are kept, and only a load-error toast
                            // is shown.
                            loading = false;
                            refreshLayout.setRefreshing(false);
                            AndTools.showToast(R.string.and_load_error);
                        }

                        @Override
                        public void onProgress(List<Message> data, int progress) {
                        }
                    });
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }
}
