/*
 * Binds a list of image items to AlbumPhotoView pages of a ViewPager, recycling detached page
 * views and tracking each live page by position. Image items show their content path, and
 * optionally a feedback or debug long-click handler. Video items show a thumbnail and a play
 * button that opens the video. Page taps travel up to the page view and report its position tag to
 * an ItemClickListener. A debug long-click path runs image classification and face detection on a
 * worker thread, then shows the results in a dialog on the main thread.
 */
package com.alibaba.selrovel.photokit.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.dingtalk.common.base.CommonAIInterface;
import com.alibaba.android.dingtalk.common.base.face.FaceSDK;
import com.alibaba.android.dingtalk.common.base.imageClassification.Category;
import com.alibaba.android.dingtalk.common.base.imageClassification.ImageClassificationResult;
import com.alibaba.android.dingtalk.common.base.imageClassification.ImageClassificationSDK;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDAlertDialog;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.image.utils.MediaStoreUtils;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.laiwang.photokit.ai.feedback.FeedbackHelper;
import com.alibaba.laiwang.photokit.ai.model.SmartAlumImageItem;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;

import java.util.LinkedList;
import java.util.List;

import unnamed.MainThreadHandler;
import unnamed.MediaAlbumItem;
import unnamed.PickerLongClickListener;
import unnamed.ImageLongClickListener;

public class AlbumViewPagerAdapter extends PagerAdapter implements AlbumPhotoViewPager.OnPageSelectedListener {
    public static final String TAG = "AlbumViewPagerAdapter";
    public ImageMagician magician;
    public Activity activity;
    public List<? extends ImageItem> items;
    /**
     * Pool of page views detached by destroyItem and taken from the front by instantiateItem, so
     * views are reused instead of rebuilt.
     */
    public List<AlbumPhotoView> recycledViews = new LinkedList<AlbumPhotoView>();
    /**
     * Position of the selected page, or -1 before any page has been selected.
     */
    public int currentPosition;
    /**
     * Live page views keyed by adapter position, filled in instantiateItem and cleared in
     * destroyItem, so lookups only find attached pages.
     */
    public SparseArray<AlbumPhotoView> pageViews;

    public AlbumViewPagerAdapter(Activity activity, List<? extends ImageItem> items, ImageMagician magician) {
        this.activity = activity;
        this.items = items;
        this.magician = magician;
        pageViews = new SparseArray<>();
        currentPosition = -1;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Because getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the pager destroy
     * and re-instantiate every page, so all of them rebind to the new list.
     */
    public void setItems(List<? extends ImageItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void onPageSelected(int position) {
        // The page being left has its zoom reset before currentPosition moves, so returning to it
        // shows the unzoomed image; the -1 start value skips this on the first selection.
        if (currentPosition >= 0 && pageViews.get(currentPosition) != null) {
            pageViews.get(currentPosition).resetZoom();
        }
        currentPosition = position;
    }

    @Override
    public void startUpdate(View container) {

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        AlbumPhotoView view = (AlbumPhotoView) object;
        container.removeView(view);
        view.setOnClickListener(null);
        view.setAlbumPhotoOnLongClickListener(null);
        view.hideProgress();
        // The view goes back to the pool for instantiateItem to reuse, so per-item state such as
        // the click and long-click listeners and progress is cleared here.
        pageViews.remove(position);
        recycledViews.add(view);
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key object, so identity with the
        // view is the whole check.
        return view.equals(o);
    }

    @Override
    public Parcelable saveState() {
        // No adapter state is saved, so after restoration pages are rebuilt from the current items
        // list.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final AlbumPhotoView view;
        if (recycledViews.size() > 0) {
            view = recycledViews.remove(0);
        } else {
            view = new AlbumPhotoView(activity, magician);
        }
        // With a null or empty list the view is still added and tagged, but nothing is bound to
        // it.
        if (items != null && items.size() > 0) {
            final ImageItem item = items.get(position);
            if (item.getType() == 0) {
                view.setImagePath(item.getContentPath());
                view.getVideoPlayButton().setVisibility(View.GONE);
                // The feedback handler is set first, and the debug branch below can replace it, so
                // debug mode wins when both apply; otherwise a recycled view keeps the null
                // listener that destroyItem gave it.
                if (PhotoGrayUtils.isSmartAlbumFeedbackEnabled()) {
                    if (item instanceof SmartAlumImageItem && com.alibaba.android.dingtalkbase.tools.AndTools.isFeedbackEnabled()) {
                        view.setAlbumPhotoOnLongClickListener(new PickerLongClickListener(this, item));
                    } else {
                        view.setAlbumPhotoOnLongClickListener(null);
                    }
                }
                // Long-click runs image classification and face detection and shows the result
                if ((PhotoGrayUtils.isSmartAlbumDebugModeEnabled()) && Doraemon.getRunningMode() != 4 && item instanceof MediaAlbumItem) {
                    view.setDebugInfoVisible(true);
                    if (item.getDebugInfo() != null) {
                        view.setDebugInfo(item.getDebugInfo().toString());
                    }
                    view.setAlbumPhotoOnLongClickListener(new ImageLongClickListener(this, item, (MediaAlbumItem) item));
                } else {
                    view.setDebugInfoVisible(false);
                }
            } else if (item.getType() == 1) {
                view.setImagePath(item.getShowThumbnailUrl());
                view.getVideoPlayButton().setVisibility(View.VISIBLE);
                if(PhotoGrayUtils.isSmartAlbumFeatureEnabled()){
                    view.setDebugInfoVisible(false);
                }
                view.getVideoPlayButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String path = item.getContentPath();
                        if (!TextUtils.isEmpty(path)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            if (MediaStoreUtils.isNeedCompatTarget30() && MediaStoreUtils.isContentUri(path)) {
                                intent.setDataAndType(Uri.parse(path), "video/*");
                            } else {
                                intent.setDataAndType(Uri.parse("file://" + path), "video/*");
                            }
                            if (GaeaSwitchUtils.isVideoPreviewNavToDdEnabled()) {
                                Bundle extral = new Bundle();
                                extral.putBoolean("intent_key_disable_save_video", true);
                                IMInterface.getInstance();
                                item.getLocalUrl();
                                item.getAsyncThumbnailPath();
                            } else {
                                AndTools.startActivitySafely(activity, intent, null);
                            }
                        }
                    }
                });
            }
        }
        // Each page's position is stored as its tag, which itemClickListener reads back to report
        // which page was tapped.
        container.addView(view, 0);
        view.setTag(position);
        // The click handler is attached only if a listener was already set when the page was
        // created; pages built earlier are not updated by a later setListener.
        if (listener != null) {
            view.setOnClickListener(itemClickListener);
        }
        pageViews.put(position, view);
        return view;
    }

    /**
     * One shared handler serves all pages and recovers the page from the clicked view rather than
     * capturing a position.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View targetView = v;
            // A click from a child view is walked up the parent chain to the enclosing
            // AlbumPhotoView; e.g. a tap inside the page tagged 3 ends in onItemClick(3).
            while (targetView != null && !(targetView instanceof AlbumPhotoView)) {
                targetView = (View) targetView.getParent();
            }
            if (targetView != null && listener != null) {
                // A missing or non-Integer tag throws here and is only printed, so the tap is
                // dropped.
                try {
                    Integer integer = (Integer) targetView.getTag();
                    listener.onItemClick(integer.intValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Shows the feedback confirmation dialog for the item on the adapter's activity and always
     * returns true.
     */
    public static boolean  reportFeedback(AlbumViewPagerAdapter albumViewPagerAdapter, ImageItem model, View view) {
        FeedbackHelper.showImageFeedbackConfirmDialog(albumViewPagerAdapter.activity, model);
        return true;
    }
    public static Activity getActivity(AlbumViewPagerAdapter pagerAdapter){
        return pagerAdapter.activity;
    }

    public static ItemClickListener getListener(AlbumViewPagerAdapter pagerAdapter) {
        return pagerAdapter.listener;
    }

    /**
     * The local URL is read on the calling thread, and only the analysis moves to a new task
     * thread; the method always returns true.
     */
    public static boolean onSmartLongClick(AlbumViewPagerAdapter albumViewPagerAdapter, ImageItem model, MediaAlbumItem albumItem, View view) {

        final String loca = model.getLocalUrl();
        // Analysis runs off the main thread
        AndTools.newTaskThread("AlbumViewPagerAdapter").start(() -> {
            albumViewPagerAdapter.analyzeImage(view, albumItem, loca);
        });
        return true;
    }

    /**
     * Runs the same analysis as onSmartLongClick, but synchronously on the caller's thread.
     */
    public static void runAnalysis(AlbumViewPagerAdapter adapter, View view, MediaAlbumItem albumItem, String loca) {
        adapter.analyzeImage(view,albumItem,loca);
    }

    /**
     * Requires a usable context for v; otherwise it returns before either SDK is created or
     * initialised.
     */
    public final void analyzeImage(View v, MediaAlbumItem albumItem, String loca) {
        if (!com.alibaba.android.dingtalkbase.tools.AndTools.isContextAvailable(v.getContext())) {
            return;
        }
        ImageClassificationSDK imageClassificationSDK = CommonAIInterface.getInterfaceImpl().getImageClassificationSDK();
        FaceSDK faceSDK = CommonAIInterface.getInterfaceImpl().getFaceSDK();
        try {
            final StringBuilder builder = new StringBuilder();
            imageClassificationSDK.init(v.getContext());
            faceSDK.init(v.getContext());

            // Analysis reads the item's URI; loca is used only as the displayed path.
            Uri uri = albumItem.getUri();

            // Classify the image at the given uri.
            final ImageClassificationResult result = imageClassificationSDK.classifyImage(v.getContext(), uri);

            // The dialog text is built as one line for the path, one for the face count, one
            // label=score line per category, and FaceId and FaceGroupId lines when a merge model
            // exists; e.g. two faces and one category give four lines.
            List faces = faceSDK.detectFaces(v.getContext(), uri);
            builder.append("路径=").append(loca).append("\n");
            builder.append(CollectionUtils.sizeOf(faces)).append("张人脸").append("\n");
            for (Category category : result.getCategories()) {
                builder.append(category.getLabel()).append("=").append(category.getScore()).append("\n");
            }
            if (albumItem.getSmartAlbumFaceMergeModel() != null) {
                builder.append("FaceId=").append(albumItem.getSmartAlbumFaceMergeModel().getFaceId()).append("\n");
                builder.append("FaceGroupId=").append(albumItem.getSmartAlbumFaceMergeModel().getFaceGroupId()).append("\n");
                Log.d(TAG, "FaceId=" + albumItem.getSmartAlbumFaceMergeModel().getFaceId());
                Log.d(TAG, "FaceGroupId=" + albumItem.getSmartAlbumFaceMergeModel().getFaceGroupId());
            }
            // The dialog must be created on the main thread, and it is skipped if the activity is
            // no longer alive when the post runs.
            MainThreadHandler.getInstance().post(() -> {
                if (AndTools.isActivityAlive(activity)) {
                    DDAlertDialog.Builder dialogBuilder = new DDAlertDialog.Builder(v.getContext());
                    dialogBuilder.setMessage(builder.toString());
                    dialogBuilder.create().show();
                }
            });
            // Both SDKs are destroyed on success and again in the catch block, so an init,
            // classification or detection failure does not leave them initialised.
            imageClassificationSDK.destroy();
            faceSDK.destroy();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            // Destroy calls get their own try, so a failure there is printed rather than escaping
            // the worker thread.
            try {
                imageClassificationSDK.destroy();
                faceSDK.destroy();
            } catch (Exception destroyException) {
                destroyException.printStackTrace();
            }
            return;
        }
    }
}
