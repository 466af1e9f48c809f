/*
 * Shows a swipeable pager of photo pages built from a photo list that is either passed in the
 * fragment arguments or fetched in the background by a serializable fetcher. onCreate fills
 * pageItems through loadPhotos, initViews wires the adapter and click listeners, and pager
 * callbacks move currentIndex (the main page) and selectedIndex (the settled page) through
 * onPageScrolled and onPageSelected. Items whose photo has a space file id are refetched through
 * one lazily created SpacePhotoObjectHelper, and each result replaces the matching item and
 * rebinds its recorded view. Saving can first ask the space service for download permission, and a
 * delayed runnable may open a sampled feedback dialog.
 */
package com.alibaba.selrovel.photokit.browser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.dingtalk.cspacebase.model.CheckCanDownloadParam;
import com.alibaba.dingtalk.cspacebase.model.CheckCanDownloadResult;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.feedback.FeedbackCallback;
import com.alibaba.dingtalk.feedback.FeedbackInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.impl.image.OssImageUtils;
import com.alibaba.doraemon.impl.image.SatelliteNetworkHelper;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.fastjson.JSON;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.rules.TFSImageStrategy;
import com.alibaba.laiwang.photokit.track.ImagePreviewTrack;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.laiwang.photokit.utils.OriginalVideoStatisticsUtil;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.StringUtils;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.photokit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import unnamed.InstanceGuard;
import unnamed.MainThreadHandler;
import unnamed.MediaIdInfo;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ResultCallback;
import unnamed.ResultCallback15;

/**
 * Page state lives in base fields: pageItems holds the items, currentIndex the main page,
 * selectedIndex the settled page and lastPosition the page to open on; -1 in the two indexes means
 * no page yet, so the next callback always counts as a change.
 */
public class BrowserFragment extends PhotoBrowserFragment implements View.OnClickListener {
    public static final String TAG = BrowserFragment.class.getSimpleName();

    /**
     * Elapsed-realtime stamp taken in fetchPhotoObjectsAsync right after the placeholder
     * single-photo load; PhotoFetchCallback measures against it so fetched results replace the
     * placeholder no sooner than 300 ms after it.
     */
    public long loadStartTime;

    /**
     * Created lazily by ensurePhotoHelper and shared by all pages, so each loadPhotoItem call
     * overwrites its pager callback before fetching.
     */
    public SpacePhotoObjectHelper photoObjectHelper;
    /**
     * Photo id to the page view bound for it in createPage, so replacePhotoItem can find and
     * rebind that view once a refetched item arrives; the entry is removed on replacement.
     */
    public Map<Long, View> viewsByPhotoId = new HashMap<Long, View>();

    /**
     * Posted on the main thread with a delay in onCreate and removed in onDestroy; running it only
     * tries the dialog, which still applies its own sampling and checks.
     */
    public Runnable feedbackRunnable = new Runnable() {
        @Override
        public void run() {
            showFeedbackDialog();
        }
    };

    /**
     * Shared completion for space-file refetches: the returned item replaces, in pageItems, the
     * item whose photo has the same id.
     */
    public SpacePhotoObjectHelper.SimpleCallback fetchCallback = new SpacePhotoObjectHelper.SimpleCallback() {
        @Override
        public void onSuccess(PhotoPageItem item) {
            replacePhotoItem(pageItems, item);
        }
    };

    /**
     * Adapter over pageItems that reuses page views: destroyed views are sorted into recycledViews
     * or pendingViews by holder type, and only pendingViews feed createPage.
     */
    public PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            return pageItems.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The holder is unbound before the view is detached so the page lets go of its item;
            // video holders then go to recycledViews, every other view to pendingViews for reuse.
            View view = (View) object;
            Object tag = view.getTag();
            if (tag instanceof PageHolder) {
                PageHolder holder = (PageHolder) tag;
                holder.unbind();
            }
            container.removeView(view);
            if (view.getTag() instanceof VideoItemHolder ||
                    view.getTag() instanceof VideoPageHolder) {
                recycledViews.add(view);
            } else {
                pendingViews.add(view);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Returns the current index only for a PhotoPageItem still in the list, otherwise
            // POSITION_NONE so notifyDataSetChanged rebuilds that page; since createPage returns
            // views, pages here get POSITION_NONE and all are rebuilt.
            if (object instanceof PhotoPageItem) {
                int index = pageItems.indexOf(object);
                if (index >= 0) {
                    return index;
                }
            }
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, pageItems.get(position), position);
        }

        // Takes a pooled view with its existing PageHolder tag when pendingViews has one,
        // otherwise inflates the page layout and sets a new holder as its tag, so every view
        // returned carries a PageHolder. Items with a space file id are recorded in viewsByPhotoId
        // and refetched after binding.
        public final Object createPage(ViewGroup container, PhotoPageItem item, int position) {
            InstanceGuard.ensureInitialized();
            int size = pendingViews.size();
            View view;
            PageHolder holder;
            if (size > 0) {
                view = pendingViews.remove();
                holder = (PageHolder) view.getTag();
            } else {
                view = View.inflate(getActivity(), R.layout.pic_gallery_pager, null);
                holder = new PageHolder(view);
                view.setTag(holder);
            }
            container.addView(view);
            holder.bind(item);
            if (checkImagePhoto(item)) {
                viewsByPhotoId.put(item.photo.id, view);
                loadPhotoItem(item, fetchCallback);
            }
            if (null != holder.getImageView()) {
                // With the OCR accessibility option the description carries the recognised text;
                // otherwise it gives the page number and count, e.g. position 2 of 5 pages gives 3
                // and 5.
                if (PhotoGrayUtils.isOcrAccessibilityEnabled()) {
                    if (TextUtils.isEmpty(item.photo.ocrText)) {
                        // Empty OCR text still fills the format with an empty string, so the image
                        // always gets some description.
                        String text = "";
                        holder.getImageView().setContentDescription(String.format(BrowserFragment.this.getString(R.string.dt_accessibility_photokit_photo_position_des), text));
                    } else {
                        holder.getImageView().setContentDescription(String.format(BrowserFragment.this.getString(R.string.dt_accessibility_photokit_photo_position_des), item.photo.ocrText));
                    }
                } else {
                    holder.getImageView().setContentDescription(String.format(BrowserFragment.this.getString(R.string.pulldown_index_text), position + 1, getCount()));
                }
            }
            PKLog.traceInfo(TAG, "instantiateItem:" + PKLog.shortenForMediaSuffix(item.getOriginalUrl()) + "->" + PKLog.shortenForMediaSuffix(item.getBigUrl()));
            return view;
        }
    };

    /**
     * Arguments set here are read back in onCreate (photoList, dentry_list, current_photo) and by
     * PhotoFetchTask (photoList_fetcher).
     */
    public static BrowserFragment newInstance(Bundle bundle) {
        BrowserFragment fragment = new BrowserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs from feedbackRunnable and gives up on each missing precondition: a pager, the feedback
     * switch, a live activity, a valid current page with a photo, and the photo viewer being the
     * foreground top activity when a lifecycle monitor exists. The extension sent with the dialog
     * is the JSON form of the photo, options, biz type and a size string.
     */
    private void showFeedbackDialog() {
        if (null == photoPager || !GaeaSwitchUtils.isPicViewNpsEnabled() || !AndTools.isActivityAlive(getActivity())) {
            return;
        }

        /*
         * 按约千分之五的概率弹出意见反馈，运行模式为 1 时总是弹出
         */
        int random = new Random().nextInt(1000);
        // Values 0 to 5 of nextInt(1000) pass, six chances in a thousand.
        if (5 < random && Doraemon.getRunningMode() != 1) {
            return;
        }

        if (null == photoPager || null == pageItems) {
            return;
        }

        final int picPosition = photoPager.getCurrentItem();

        if (pageItems.size() == 0 || pageItems.size() < picPosition || picPosition < 0) {
            return;
        }

        PhotoPageItem pageItem = pageItems.get(picPosition);
        Map<String, Object> extensionMap = new HashMap<String, Object>();
        if (null == pageItem || null == pageItem.photo) {
            return;
        }
        /*
         * 添加使用的图片类
         */
        extensionMap.put("photoObj", pageItem.photo);
        extensionMap.put("browsePicOpt", browsePicOpt);
        if (!TextUtils.isEmpty(bizType)) {
            extensionMap.put("bizType", bizType);
        }
        /*
         * 添加图片的宽高
         */
        if (!TextUtils.isEmpty(pageItem.photo.url)) {
            // When the url parses to media info the size is stored as width x height, e.g.
            // 800x600.
            MediaIdInfo codInfo = ImageUtils.getMediaIdObject(pageItem.photo.url);
            if (null != codInfo) {
                extensionMap.put("hxw", codInfo.getWidth() + "x" + codInfo.getHeight());
            }
        }

        Object obj = Doraemon.getArtifact("LIFECYCLE");
        if (null != obj) {
            LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) obj;
            Activity lastActivity = lifecycleMonitor.getForegroundTopActivity();
            // Without a lifecycle monitor this check is skipped; with one, a missing top activity
            // or one whose simple class name differs stops the dialog so it does not open over
            // another screen.
            if (null == lastActivity || !"PicViewActivity".equals(lastActivity.getClass().getSimpleName())) {
                return;
            }
        }

        String json = null;
        // A serialization failure is only printed, leaving the extension null for the dialog and
        // logs.
        try {
            json = JSON.toJSONString(extensionMap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        final String extension = json;

        /*
         * 意见反馈ID
         */
        final String feedbackId = PhotoGrayUtils.isNewFeedbackEnabled() ? "192" : "260";
        // The callback only logs: a Done code is traced as info with the extension, any other or
        // null code as an error.
        FeedbackInterface.getInterfaceImpl().showFeedbackDialogFragment(feedbackId, bizType, extension, new FeedbackCallback() {
            @Override
            public void onResult(@Nullable Code code, @Nullable String msg) {
                if (code == Code.Done) {
                    PKLog.traceInfo(BrowserFragment.TAG, "[BrowserFragment]PicView: feedbackId:" + feedbackId
                            + " code:" + code.getCode() + " msg:" + msg + " extension:" + extension);
                } else {
                    PKLog.traceError(BrowserFragment.TAG, "[BrowserFragment]PicView:feedbackId:" + feedbackId + " code:" + (null != code ? code.getCode() : null)
                            + " msg:" + msg);
                }
            }
        });

    }

    /**
     * currentIndex is -1 before the first page is reported and after a reload, so callers may get
     * -1.
     */
    @Override
    public int getCurrentPosition() {
        return currentIndex;
    }

    /**
     * Returns early without items, a pager or a live activity, so deliverResult can call it again
     * once fetched items arrive. Otherwise it wires the tool buttons, sets the adapter and
     * listener, then moves to lastPosition.
     */
    @Override
    public void initViews() {
        if (pageItems.size() <= 0 || photoPager == null
                || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        updateToolsVisibility();
        picListView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        if (closeVideoEnabled && null != closeVideoView) {
            closeVideoView.setOnClickListener(this);
        }

        if ((editorMarkView != null))
            editorMarkView.setOnClickListener(this);

        if ((likeView != null))
            likeView.setOnClickListener(this);

        if (null != moreView) {
            moreView.setOnClickListener(this);
        }

        photoPager.setAdapter(pagerAdapter);
        // The pager's selection callback only moves the main page through onPageScrolled(int); the
        // fragment's own onPageSelected runs when scrolling goes idle, where the tools hide is
        // scheduled, while any drag cancels it.
        photoPager.setOnPageChangeListener(new PhotoViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                BrowserFragment.this.onPageScrolled(position);
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageListener != null) {
                    pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                /*
                 * 如果存在ai控制器则回调ai控制器
                 */
                if (null != aiController) {
                    aiController.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    BrowserFragment.this.onPageSelected(photoPager.getCurrentItem());
                    scheduleHideTools();
                } else {
                    cancelHideTools();
                }
                if (pageListener != null) {
                    pageListener.onPageScrollStateChanged(state);
                }
            }
        });
        photoPager.setCurrentItem(lastPosition);
        // Position 0 may not be reported as a selection change by the pager, so the main page and
        // the external listener are set directly; onPageSelected then runs for every start
        // position.
        if (lastPosition == 0) {
            onPageScrolled(lastPosition);
            if (pageListener != null) {
                pageListener.onPageSelected(lastPosition);
            }
        }
        onPageSelected(lastPosition);
    }

    /**
     * Reports the view to the ai controller on every call, repeats included, before the duplicate
     * check. Then the previously selected page, when in range, refreshes its image and the new
     * position is recorded.
     */
    @Override
    public void onPageSelected(int position) {
        /*
         * 如果启动ai开关则回调ai控制器
         */
        if (aiEnabled) {
            reportPhotoView(position);
        }
        if (selectedIndex == position) return;
        if (selectedIndex >= 0 && selectedIndex < pageItems.size()) {
            PhotoPageItem selectedItem = pageItems.get(selectedIndex);
            if (selectedItem != null) {
                selectedItem.refreshImage();
            }
        }
        selectedIndex = position;
        saveButton.setOnClickListener(this);
    }

    /**
     * Moves the main-page flag: the old item, when its index is valid, loses it and the new one
     * gains it, then the tools hide is rescheduled. The new position is read without a range
     * check, so callers must pass an index inside pageItems.
     */
    @Override
    public void onPageScrolled(int position) {
        if (currentIndex == position) return;
        if (currentIndex >= 0 && currentIndex < pageItems.size()) {
            PhotoPageItem currentItem = pageItems.get(currentIndex);
            if (currentItem != null) {
                PKLog.traceInfo(TAG, currentIndex + "setMainPager:false");
                currentItem.setMainPager(false);
            }
        }

        currentIndex = position;
        PhotoPageItem currentItem = pageItems.get(position);
        if (currentItem != null) {
            PKLog.traceInfo(TAG, position + "setMainPager:true");
            currentItem.setMainPager(true);
        }

        scheduleHideTools();
        updateToolsVisibility();
    }

    /**
     * Finds the saved current photo by equals among the items, marks it initialised and jumps to
     * it without animation; onPageSelected runs only when that index differs from currentIndex. A
     * missing saved photo or no match leaves the pager where it is.
     */
    @Override
    public void restoreState(Bundle bundle) {
        if (bundle != null) {
            PhotoObject currentPhoto = (PhotoObject) bundle.getSerializable("current_photo");
            normalizePhotoUrl(currentPhoto);
            if (currentPhoto == null) {
                return;
            }
            int length = pageItems.size();
            for (int i = 0; i < length; i++) {
                PhotoPageItem entry = pageItems.get(i);
                if (entry == null || entry.photo == null) {
                    continue;
                }
                if (currentPhoto.equals(entry.photo)) {
                    lastPosition = i;
                    entry.inited = true;
                    if (i != currentIndex) {
                        photoPager.setCurrentItem(i, false);
                        onPageSelected(lastPosition);
                    } else {
                        photoPager.setCurrentItem(i, false);
                    }
                    break;
                }
            }
        }
    }

    /**
     * An index change starts a save of that page with isLike false, through the download check in
     * setLikeStatus.
     */
    @Override
    public void onPageIndexChanged(int index) {
        setLikeStatus(index, false);
    }

    @Override
    public void setLikeState(boolean likeState) {
        this.hasPicList = likeState;
    }

    @Override
    public void setActionListener(PhotoActionListener l) {
        this.actionListener = l;
    }

    @Override
    public void setToolsEnabled(boolean enable) {
        this.originEnabled = enable;
    }

    /**
     * index must be inside pageItems; a null entry at that index does nothing and the callback is
     * never called.
     */
    @Override
    public void saveImage(int index, boolean isOrigin, ResultCallback15<String> result) {
        PhotoPageItem item = pageItems.get(index);
        if (item != null) {
            item.saveImageWithCallback(isOrigin, result);
        }
    }

    /**
     * Gives the item's original url, and null for a null entry.
     */
    @Override
    public String getImagePath(int index) {
        PhotoPageItem item = pageItems.get(index);
        if (item != null) {
            return item.getOriginalUrl();
        }
        return null;
    }

    /**
     * Shows the current photo alone first, position -1 letting loadPhotos pick it as lastPosition,
     * stamps loadStartTime, then runs PhotoFetchTask on the AndTools task executor to get the full
     * list. On a satellite network the fetch is skipped and the single photo stays.
     */
    public final void fetchPhotoObjectsAsync(final PhotoObject currentPhoto,
                                             @NonNull final Bundle bundle, final long startTime, final ArrayList<SpaceDo> dentryList) {
        loadPhotos(new Object[]{currentPhoto}, currentPhoto, -1, dentryList);
        loadStartTime = SystemClock.elapsedRealtime();
        if (SatelliteNetworkHelper.isSatelliteNetwork()) return;
        final Runnable fetchTask = new PhotoFetchTask(BrowserFragment.this, bundle, startTime, currentPhoto, dentryList);
        AndTools.getTaskExecutor("BrowserFragment").start("fetch", fetchTask);
    }

    /**
     * Removes the current item and returns its photo after cancelling its preload and freeing its
     * image; an emptied list finishes the activity. Both indexes are reset first so the calls
     * below count as changes.
     */
    @Override
    public PhotoObject getPhotoObject() {
        if (currentIndex >= 0 && currentIndex < pageItems.size()) {
            PhotoPageItem item = pageItems.get(currentIndex);
            if (item != null) {
                pageItems.remove(currentIndex);
                if (pageItems.size() == 0) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    int index = currentIndex;
                    currentIndex = -1;
                    selectedIndex = -1;
                    pagerAdapter.notifyDataSetChanged();
                    // Removing index 3 of 4 leaves 3 items, so only onPageSelected(2) runs; any
                    // other index gets onPageScrolled and onPageSelected for the item that slid
                    // into it.
                    if (index == pageItems.size()) {
                        onPageSelected(index - 1);
                    } else {
                        onPageScrolled(index);
                        onPageSelected(index);
                    }
                    updateToolsVisibility();
                }
                item.cancelPreload();
                item.destroyImage();
                return item.photo;
            }
        }
        return null;
    }

    public final PhotoObject normalizePhotoUrl(PhotoObject photo) {
        if (photo != null && photo.url != null) {
            String[] split = photo.url.split("/");
            if (split.length >= 3 && !TFSImageStrategy.getInstance().isAllowedHost(split[2])) {
                if (!DoraemonSwitch.isAliOssUrlOpt() || !OssImageUtils.isOssUrl(photo.url)) {
                    if (TextUtils.isEmpty(photo.smallUrl) && TextUtils.isEmpty(photo.bigUrl) && TextUtils.isEmpty(photo.originUrl)) {
                        photo.bigUrl = photo.url;
                        photo.picFlag = 0;
                        photo.url = null;
                    }
                }
            }
        }
        return photo;
    }

    /**
     * Saves the page image, first asking the space service whether download is allowed when the
     * control switch is on and the item has a space or file id, read from a SpaceDo tag or from
     * the s_id and f_id extension entries. A denial shows its reason as a toast, an error its
     * message; success after the activity died is dropped.
     */
    @Override
    public void setLikeStatus(int index, boolean isLike) {
        PhotoPageItem item = pageItems.get(index);
        if (item == null) {
            return;
        }
        // 网盘的图片需要判断是否有保存权限
        if (PhotoGrayUtils.isCspaceImageDownloadControlEnabled()) {
            String spaceId = null;
            String fileId = null;
            if (item.getTag() instanceof SpaceDo) {
                SpaceDo spaceDo = (SpaceDo) item.getTag();
                spaceId = spaceDo.spaceId;
                fileId = spaceDo.fileId;
            } else {
                if (item.photo.extension != null) {
                    spaceId = item.photo.extension.get("s_id");
                    fileId = item.photo.extension.get("f_id");
                }
            }
            // Both ids must be empty to skip the check; one id is enough to ask.
            if (TextUtils.isEmpty(spaceId) && TextUtils.isEmpty(fileId)) {
                item.saveImage(isLike);
            } else {
                final PhotoPageItem pageItem = item;
                final boolean isLikeFinal = isLike;
                CheckCanDownloadParam checkCanDownloadParam = new CheckCanDownloadParam();
                checkCanDownloadParam.setSpaceId(spaceId);
                checkCanDownloadParam.setFileId(fileId);
                SpaceInterface.getInterfaceImpl().checkCanDownload(checkCanDownloadParam, new ApiEventListener<CheckCanDownloadResult>() {
                    @Override
                    public void onSuccess(CheckCanDownloadResult checkCanDownloadResult) {
                        if (null != checkCanDownloadResult && AndTools.isActivityAlive(getActivity())) {
                            if (checkCanDownloadResult.isCanDownload()) {
                                pageItem.saveImage(isLikeFinal);
                            } else {
                                com.alibaba.android.dingtalkbase.tools.AndTools.showToast(checkCanDownloadResult.getDisableReason());
                                PKLog.traceInfo("img", StringUtils.concat("can not saveImage, reason is : " + checkCanDownloadResult.getDisableReason()));
                            }
                        }
                    }

                    @Override
                    public void onProgress(Object o, int i) {

                    }

                    @Override
                    public void onException(String s, String s1) {
                        com.alibaba.android.dingtalkbase.tools.AndTools.showToast(s1);
                        PKLog.traceInfo("img", StringUtils.concat("can not saveImage, reason is : " + s1));
                    }
                });
            }
        } else {
            item.saveImage(isLike);
        }
    }

    /**
     * Replaces pageItems with one item per non-null photo, normalising each url in place; with the
     * space-file switch each item is tagged with the dentryList entry at the same index.
     * lastPosition becomes the index of the photo equal to the current one, else the given
     * position when not -1.
     */
    public final void loadPhotos(Object[] photos, PhotoObject photo, int position,
                                 ArrayList<SpaceDo> dentryList) {
        // After the activity is gone nothing changes, leaving the old items in place.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        pageItems.clear();
        if (photos != null) {
            if (position != -1) {
                lastPosition = position;
            }
            for (int i = 0, length = photos.length; i < length; i++) {
                Object object = photos[i];
                if (object != null) {
                    PhotoObject objectOfPhoto = (PhotoObject) object;
                    normalizePhotoUrl(objectOfPhoto);
                    if (PhotoGrayUtils.isSpaceFileEnabled()) {
                        Object tagObject = null;
                        if (null != dentryList) {
                            tagObject = dentryList.get(i);
                        }
                        PhotoPageItem item = new PhotoPageItem(objectOfPhoto, tagObject);
                        pageItems.add(item);
                        if (photo != null && photo.equals(objectOfPhoto)) {
                            lastPosition = i;
                        }
                        // The item at lastPosition is marked inited only when it equals the
                        // current photo or no current photo was given.
                        if (lastPosition == i) {
                            item.inited = true;
                            if (photo != null && !photo.equals(objectOfPhoto)) {
                                item.inited = false;
                            }
                        }
                    } else {
                        PhotoPageItem item = new PhotoPageItem(objectOfPhoto, null);
                        pageItems.add(item);
                        if (photo != null && photo.equals(objectOfPhoto)) {
                            lastPosition = i;
                        }
                        if (lastPosition == i) {
                            item.inited = true;
                            if (photo != null && !photo.equals(objectOfPhoto)) {
                                item.inited = false;
                            }
                        }
                    }
                }
            }
            // The current photo is refetched when it has a space file id and either position is
            // -1, as on the first and placeholder loads, or download marks are enabled.
            if (position == -1 && ImageUtils.hasSpaceFileId(photo)) {
                ensurePhotoHelper();
                loadPhotoItem(new PhotoPageItem(photo, null), fetchCallback);
            } else if (downloadMarkEnabled && ImageUtils.hasSpaceFileId(photo)) {
                ensurePhotoHelper();
                loadPhotoItem(new PhotoPageItem(photo, null), fetchCallback);
            }
        }
    }

    /**
     * Creates the helper once; its factory builds plain PhotoPageItem instances from a photo and
     * tag.
     */
    public final void ensurePhotoHelper() {
        if (photoObjectHelper != null) {
            return;
        }
        photoObjectHelper = new SpacePhotoObjectHelper(new SpacePhotoObjectHelper.ContextFactory() {
            @Override
            public PhotoPageItem createPagerContext(PhotoObject photo, Object tag) {
                return new PhotoPageItem(photo, tag);
            }
        });
    }

    /**
     * Records the item under the message id in pageById without duplicates, so one message can map
     * to several pages; the video save starts even when the entry at index is null.
     */
    @Override
    public void setMessage(Message message, int index) {
        if (message == null) {
            return;
        }
        PhotoPageItem item = pageItems.get(index);
        if (item != null) {
            long messageId = message.messageId();
            // 记录该消息对应的页面项
            ArrayList<PhotoPageItem> items = pageById.get(messageId);
            if (items == null) {
                items = new ArrayList<>();
                pageById.put(messageId, items);
            }
            if (!items.contains(item)) {
                items.add(item);
            }
        }
        progressSubscriber.saveVideo(getActivity(), message);
    }

    /**
     * True only for an item with a photo that has a space file id; such items are refetched and
     * tracked in viewsByPhotoId.
     */
    public final boolean checkImagePhoto(PhotoPageItem item) {
        if (null != item && null != item.photo) {
            return ImageUtils.hasSpaceFileId(item.photo);
        }
        return false;
    }

    @Override
    public Bitmap getBitmap(int index) {
        PhotoPageItem item = pageItems.get(index);
        if (item != null) {
            return item.getBitmap();
        }
        return null;
    }

    /**
     * Tool buttons forward to notifyActionClicked, with click statistics for save and grid buttons
     * and a download report for save. The first close-video id always falls through to the end,
     * the second only with closeVideoEnabled; every other id returns, after forwarding the more
     * button under the V3 layout.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_pic_save) {
            notifyActionClicked(v);
            DoraemonTools.getStatistics().ctrlClicked("dt_im_download_original_video_clicked");
            OriginalVideoStatisticsUtil.reportDownloadStart();
            return;
        }
        if (id == R.id.iv_pic_list) {
            DoraemonTools.getStatistics().ctrlClicked("dt_im_photo_menu_grid_mode_clicked");
            notifyActionClicked(v);
            return;
        }
        if (id == R.id.iv_emotion_like) {
            notifyActionClicked(v);
            return;
        }
        if (id == R.id.iv_emotion_open_mark_editor) {
            notifyActionClicked(v);
            return;
        }
        int closeVideoId = R.id.iv_close_video;
        if (id != closeVideoId && (id != closeVideoId || !closeVideoEnabled)
                && (id != R.id.iv_close_video_v2 || !closeVideoEnabled)) {
            if (PhotoBrowserFragment.useV3Layout && id == R.id.iv_more) {
                notifyActionClicked(v);
            }
            return;
        }
        InstanceGuard.ensureInitialized();
    }

    /**
     * With a photoList in the arguments the photos load at once, otherwise the current photo is
     * shown and the rest fetched. Indexes are reset to -1 after loading so the first page
     * callbacks count as changes. The feedback runnable is posted after 8000 ms, or 10000 ms under
     * the new feedback switch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            final long startTime = SystemClock.elapsedRealtime();
            Object[] photos = (Object[]) bundle.getSerializable("photoList");
            ArrayList<SpaceDo> dentryList = null;
            if (PhotoGrayUtils.isSpaceFileEnabled() && null != bundle.get("dentry_list")) {
                dentryList = (ArrayList<SpaceDo>) bundle.getSerializable("dentry_list");
            }
            PhotoObject currentPhoto = (PhotoObject) bundle.getSerializable("current_photo");
            normalizePhotoUrl(currentPhoto);
            if (photos != null) {
                loadPhotos(photos, currentPhoto, -1, dentryList);
            } else {
                fetchPhotoObjectsAsync(currentPhoto, bundle, startTime, dentryList);
            }
            currentIndex = selectedIndex = -1;

            /**
             * 意见反馈提示用户消息弹出框
             */
            if (GaeaSwitchUtils.isPicViewNpsEnabled()) {
                int delayMill = 8000;
                if (PhotoGrayUtils.isNewFeedbackEnabled()) {
                    delayMill = 10000;
                }
                MainThreadHandler.getInstance().postDelayed(feedbackRunnable, delayMill);
            }
        }
    }

    /**
     * Detaches the helper's pager callback, releases each item's preload and image, and removes
     * the pending feedback runnable before the base teardown.
     */
    @Override
    public void onDestroy() {
        if (photoObjectHelper != null) {
            photoObjectHelper.setPagerCallback(null);
        }
        int length = pageItems.size();
        for (int i = 0; i < length; i++) {
            PhotoPageItem item = pageItems.get(i);
            item.cancelPreload();
            item.destroyImage();
        }
        /**
         * 清除意见反馈提示框Runnable
         */
        if (GaeaSwitchUtils.isPicViewNpsEnabled()) {
            MainThreadHandler.getInstance().removeCallbacks(feedbackRunnable);
        }
        super.onDestroy();
    }

    /**
     * Refreshes the current item's tools, then hands the view, index and photo to actionListener;
     * with no listener or no valid current index the click is dropped.
     */
    public final void notifyActionClicked(View v) {
        if (actionListener != null && currentIndex >= 0 && currentIndex < pageItems.size()) {
            PhotoPageItem item = pageItems.get(currentIndex);
            if (item != null) {
                item.refreshTools();
                actionListener.onPhotoAction(v, currentIndex, item.photo);
            }
        }
    }

    /**
     * Swaps each item whose photo id equals the new one and takes that id's view out of
     * viewsByPhotoId; newItem.photo must not be null. The view is rebound only when
     * checkImagePhoto is false for the new item, and at lastPosition the item becomes the main
     * page, with tools refreshed under the ai switch.
     */
    public void replacePhotoItem(ArrayList<PhotoPageItem> items, PhotoPageItem newItem) {
        int length = items.size();
        for (int i = 0; i < length; i++) {
            PhotoPageItem item = items.get(i);
            if (item == null || item.photo == null) {
                continue;
            }
            if (item.photo.id == newItem.photo.id) {
                items.set(i, newItem);
                View view = viewsByPhotoId.remove(newItem.photo.id);
                if (null == view || checkImagePhoto(newItem)) {
                    continue;
                }
                Object object = view.getTag();
                if (object instanceof PageHolder) {
                    PageHolder holder = (PageHolder) object;
                    holder.bind(newItem);
                    if (i == lastPosition) {
                        newItem.setMainPager(true);
                        if (aiEnabled) {
                            updateToolsVisibility();
                        }
                    }
                }
            }
        }
    }

    /**
     * The ai controller hears only of in-range positions whose photo type is 1.
     */
    public final void reportPhotoView(int position) {
        if (null == aiController) {
            return;
        }
        if (position >= 0 && position < pageItems.size()) {
            PhotoObject photoObject = pageItems.get(position).photo;
            if (null != photoObject && photoObject.type == 1) {
                aiController.onImageSelected(photoObject.id);
            }
        }
    }

    /**
     * The callback is set on the shared helper right before each fetch, so the latest caller's
     * callback is the one in place; every caller here passes fetchCallback.
     */
    public final void loadPhotoItem(PhotoPageItem item, SpacePhotoObjectHelper.SimpleCallback callback) {
        if (photoObjectHelper == null) {
            ensurePhotoHelper();
        }
        photoObjectHelper.setPagerCallback(callback);
        photoObjectHelper.fetchForPager(item);
    }

    @Override
    public Object getCurrentData() {
        return null;
    }

    /**
     * Negative indexes are ignored; an index at or past the size throws from set.
     */
    public final void setPageItem(PhotoPageItem item, int index) {
        if (index < 0) {
            return;
        }
        pageItems.set(index, item);
    }

    @Override
    public Object getCurrentTag() {
        return null;
    }

    /**
     * Carries what the background fetch needs and holds the fragment strongly; when run it reads
     * photoList_fetcher from the bundle and does nothing if none was passed.
     */
    static class PhotoFetchTask
            implements Runnable {
        private final BrowserFragment fragment;
        private final Bundle bundle;
        private final long startTime;
        private final PhotoObject photoObject;
        private final ArrayList dentryList;

        PhotoFetchTask(BrowserFragment fragment, Bundle bundle, long startTime, PhotoObject photoObject, ArrayList dentryList) {
            this.fragment = fragment;
            this.bundle = bundle;
            this.startTime = startTime;
            this.photoObject = photoObject;
            this.dentryList = dentryList;
        }

        @Override
        public void run() {
            PhotoObjectsFetcher fetcher = (PhotoObjectsFetcher) this.bundle.getSerializable("photoList_fetcher");
            if (fetcher == null) {
                return;
            }
            // The callback is bound to this task, reaching the fragment, start time, photo and
            // dentry list through it.
            fetcher.fetchPhotoObjects(new PhotoFetchCallback(this));
        }
    }

    /**
     * Delivers results no sooner than 300 ms after loadStartTime: a result after 120 ms is posted
     * with a 180 ms delay, one after 400 ms is delivered in the callback itself. Either way the
     * preview time since the onCreate start is tracked with the object count.
     */
    static class PhotoFetchCallback
            implements ResultCallback<PhotoFetcherResult> {
        private final PhotoFetchTask task;

        PhotoFetchCallback(PhotoFetchTask task) {
            this.task = task;
        }

        @Override
        public void onSuccess(PhotoFetcherResult result) {
            if (result != null) {
                long duration = SystemClock.elapsedRealtime() - this.task.fragment.loadStartTime;
                if (duration >= 300L) {
                    deliverResult(result);
                } else {
                    MainThreadHandler.getInstance().postDelayed(new DelayedResultRunnable(this, result), 300L - duration);
                }
                long time = SystemClock.elapsedRealtime() - this.task.startTime;
                ImagePreviewTrack.reportPreview(1, result.objects != null ? result.objects.length : 0, time);
                PKLog.traceInfo(TAG, StringUtils.concat("Image preview: ", String.valueOf(time)));
            }
        }

        /**
         * Progress and exceptions are ignored, so a failed fetch leaves only the placeholder
         * photo.
         */
        @Override
        public void onProgress(PhotoFetcherResult result, int progress) {
        }

        @Override
        public void onException(String code, String message) {
        }

        /**
         * Drops empty results or a gone activity; otherwise resets both indexes so the rebuilt
         * list triggers fresh page callbacks, reloads with the fetcher's curIndex and wires the
         * views again.
         */
        public final void deliverResult(@NonNull PhotoFetcherResult result) {
            if (task.fragment.getActivity() == null || task.fragment.getActivity().isFinishing() || null == result || null == result.objects || result.objects.length == 0) {
                return;
            }

            task.fragment.currentIndex = -1;
            task.fragment.selectedIndex = -1;
            task.fragment.loadPhotos(result.objects, this.task.photoObject, result.curIndex, this.task.dentryList);
            task.fragment.initViews();
        }
    }

    /**
     * Posted to MainThreadHandler so deliverResult runs when the remaining delay ends.
     */
    static class DelayedResultRunnable implements Runnable {
        private final PhotoFetchCallback callback;
        private final PhotoFetcherResult result;

        DelayedResultRunnable(PhotoFetchCallback callback, PhotoFetcherResult result) {
            this.callback = callback;
            this.result = result;
        }

        @Override
        public void run() {
            this.callback.deliverResult(result);
        }
    }
}
