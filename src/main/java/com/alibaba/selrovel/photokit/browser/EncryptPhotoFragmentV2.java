/*
 * Shows chat photos in a swipeable pager, treating messages whose content type is 203 as encrypted
 * and loading them from a path supplied by an EncryptPhotoObjectsFetcher, while other messages
 * defer to PhotoPageItem. onCreate reads the photo, message and fetcher from the arguments and
 * calls fetchPhotoObjects2, which builds pages for the opened message, fetches the full list in
 * the background, rebuilds the pages and runs initViews. currentIndex follows the scrolled page
 * and selectedIndex the settled one; both reset to -1 on every rebuild. Encrypted images arrive
 * through ThumbUrlCallback, sometimes after a metadata check, and are loaded on the UI thread.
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

import com.alibaba.android.dingtalk.common.base.ocr.Text;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.dingtalk.cspacebase.model.CheckCanDownloadParam;
import com.alibaba.dingtalk.cspacebase.model.CheckCanDownloadResult;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.image.ImageEventListener;
import com.alibaba.doraemon.image.ImageInputStream;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.image.utils.BitmapUtil;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager;
import com.alibaba.doraemon.impl.statistics.unify.StepNames;
import com.alibaba.doraemon.usability.ZeroUsability;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.PhotoMagician;
import com.alibaba.selrovel.photokit.ai.ocr.ImageOcrSDKProxy;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.selrovel.photokit.ai.util.ConvertUtil;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;
import com.alibaba.selrovel.photokit.rules.ChatMsgImageCalculator;
import com.alibaba.laiwang.photokit.track.ImagePreviewTrack;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.laiwang.photokit.utils.ImageFormatUtil;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.laiwang.photokit.utils.OriginalVideoStatisticsUtil;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.StringUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.utils.ListUtils;
import com.alibaba.wukong.photokit.R;
import com.davemorrissey.labs.subscaleview.GestureImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.Callback3;
import unnamed.ResultCallback;
import unnamed.InstanceGuard;
import unnamed.MainThreadHandler;
import android.annotation.NonNull;
import unnamed.PhotoMessagePair;
import unnamed.ResultCallback15;
import unnamed.StringConcatUtils;

public class EncryptPhotoFragmentV2 extends PhotoBrowserFragment implements View.OnClickListener {
    /** The load statistics key of the opened message (startLoadStatistics). */
    public String cacheKey;
    public static final String TAG = "EncryptPhotoFragment";
    /**
     * Supplies the message list, decrypted image paths and photo objects; it comes from the
     * arguments or the intent cache in onCreate, and while it is null fetchPhotoObjects2 does
     * nothing.
     */
    public EncryptPhotoObjectsFetcher photoFetcher;
    /**
     * Photo the browser was opened on; when set, buildPageItems matches pages against it in
     * preference to the message.
     */
    public PhotoObject photoObject;
    /**
     * Opened message, from the arguments or the intent cache; the first page list is built from it
     * alone before the full fetch returns.
     */
    public Message message;
    /**
     * Set just before the background fetch starts; onSuccess subtracts it to pad delivery to at
     * least 300 ms.
     */
    public long fetchStartTime;
    /**
     * Photo/message pairs behind the pager; getCount reads its size while pageItems holds one page
     * item built per entry.
     */
    public List<PhotoMessagePair> entries;
    /**
     * Remote switch that defaults to on; when true, fetchPhotoUrl switches a 'thumbnail' getting
     * type to 'origin' before requesting the path.
     */
    public boolean fixBrowseEnabled = GaeaSwitchUtils.isGeneralSwitchEnabledDefaultOn("encrypt_img_browse_fix_android");

    /**
     * Pages are inflated views tagged with their PageHolder; destroyed views are queued and reused
     * by instantiateItem instead of being inflated again.
     */
    public PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;

            // The holder is unbound before the view leaves the container, so a reused view does
            // not keep its old page item.
            if (view.getTag() != null && view.getTag() instanceof PageHolder) {
                ((PageHolder) view.getTag()).unbind();
            }

            container.removeView(view);

            // Views tagged with a video holder go to recycledViews; every other view goes to
            // pendingViews, the queue that instantiateItem draws from.
            if (view.getTag() instanceof VideoItemHolder ||
                    view.getTag() instanceof VideoPageHolder) {
                recycledViews.add(view);
            } else {
                pendingViews.add(view);
            }

        }

        @Override
        public int getCount() {
            // The count follows entries, while instantiateItem takes each page from pageItems at
            // the same index.
            return entries != null ? entries.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // A null object, or one not found in entries, gets POSITION_NONE, which makes
            // ViewPager destroy and recreate that page when notifyDataSetChanged runs.
            if (object == null || entries == null) {
                return POSITION_NONE;
            }

            int itemIndex = entries.indexOf(object);
            return itemIndex >= 0 ? itemIndex : POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            InstanceGuard.ensureInitialized();
            PhotoPageItem pageItem = pageItems.get(position);
            View view;
            PageHolder holder;

            // A queued view already carries its PageHolder tag, so only a newly inflated view
            // needs a holder created and tagged.
            if (pendingViews.size() > 0) {
                view = pendingViews.remove();
                holder = (PageHolder) view.getTag();
            } else {
                view = View.inflate(getActivity(), R.layout.pic_gallery_pager, null);
                holder = new PageHolder(view);
                view.setTag(holder);
            }

            container.addView(view);
            holder.bind(pageItem);

            if (holder.getImageView() != null) {
                // The accessibility text uses a one-based index: position 0 in a five-page pager
                // fills the format with 1 and 5.
                holder.getImageView().setContentDescription(String.format(getString(R.string.pulldown_index_text), position + 1, getCount()));
            }

            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }
    };

    /**
     * Encrypted here means the message has content whose type is 203; null content counts as not
     * encrypted, and the message itself must not be null.
     */
    private boolean isEncrypted(Message message) {
        MessageContent messageContent = message.messageContent();
        return messageContent != null && 203 == messageContent.type();
    }

    /**
     * decodeImageMeta calls this on its background thread; meta is null when neither a local file
     * nor a cache entry could be read.
     */
    public interface PhotoMetaCallback {
        void onMetaLoaded(PhotoMeta meta);
    }

    /**
     * File size and decoded pixel size that ImageMetaCallback uses to decide whether an original
     * image is shown.
     */
    public class PhotoMeta {
        public long fileSize;
        public ChatMsgImageCalculator.Size imageSize;
    }
    /**
     * onCreate reads current_photo_object, current_photo and photoList_fetcher from these
     * arguments.
     */
    public static EncryptPhotoFragmentV2 newInstance(Bundle args) {
        EncryptPhotoFragmentV2 fragment = new EncryptPhotoFragmentV2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Forwards a toolbar tap to actionListener for the current page, doing nothing without a
     * listener or when currentIndex is out of range, such as -1 before any page has been scrolled
     * to. refreshTools runs on the page before the listener is called.
     */
    private void dispatchToolbarClick(View view) {
        if (actionListener == null) {
            return;
        }

        if (this.currentIndex < 0 || this.currentIndex >= pageItems.size()) {
            return;
        }

        EncryptImagePageItem pageItem = (EncryptImagePageItem) pageItems.get(currentIndex);
        PhotoObject photoObject = null;
        // Only the more button in the V3 layout receives the current photo object; every other
        // button passes null.
        if (view.getId() == R.id.iv_more && useV3Layout) {
            photoObject  = getCurrentPhotoObject();
        }
        if (null != pageItem) {
            pageItem.refreshTools();
            actionListener.onPhotoAction(view, this.currentIndex, photoObject);
        }
    }

    /**
     * The AI controller is told about a page only when the index is inside pageItems and the
     * photo's type is 1.
     */
    private void notifyCurrentPhoto(int position) {
        if (this.aiController == null || position < 0 || position >= pageItems.size()) {
            return;
        }
        PhotoObject photoObject = pageItems.get(position).photo;
        if (photoObject != null && photoObject.type == 1) {
            this.aiController.onImageSelected(photoObject.id);
        }
    }

    @Override
    public int getCurrentPosition() {
        return currentIndex;
    }

    /**
     * Returns early until pages exist and the activity is alive, which is why deliverPhotos calls
     * it again after the full list arrives; on repeat calls the listeners and adapter are replaced
     * rather than added.
     */
    @Override
    public void initViews() {
        if (pageItems.size() <= 0 || photoPager == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        updateToolsVisibility();
        picListView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        if (closeVideoEnabled && closeVideoView != null) {
            closeVideoView.setOnClickListener(this);
        }
        if (editorMarkView != null) {
            editorMarkView.setOnClickListener(this);
        }

        if (likeView != null) {
            likeView.setOnClickListener(this);
        }

        if (useV3Layout && moreView != null) {
            moreView.setOnClickListener(this);
        }

        photoPager.setAdapter(pagerAdapter);
        photoPager.setOnPageChangeListener(new PhotoViewPager.PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A page selection from ViewPager is routed to this fragment's onPageScrolled,
                // which moves the main-pager flag; the settling work waits for the idle scroll
                // state.
                EncryptPhotoFragmentV2.this.onPageScrolled(position);
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                PhotoViewPager.PageChangeListener listener = pageListener;
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
                if (aiController != null) {
                    aiController.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // 0: scroll idle
                if (state == 0) {
                    // When scrolling settles, the current item becomes selected, which refreshes
                    // the previously selected page, and tool auto-hide is rescheduled; any other
                    // state cancels the hide so the tools stay up while dragging.
                    EncryptPhotoFragmentV2.this.onPageSelected(photoPager.getCurrentItem());
                    scheduleHideTools();
                } else {
                    cancelHideTools();
                }

                if (pageListener != null) {
                    pageListener.onPageScrollStateChanged(state);
                }
            }
        });

        // lastPosition was set by buildPageItems to the page matching the opened photo or message.
        photoPager.setCurrentItem(lastPosition);

        // ViewPager reports a selection only when the item changes and it starts at 0, so for
        // position 0 the scroll handling and the listener are called by hand.
        if (lastPosition == 0) {
            onPageScrolled(lastPosition);
            if (pageListener != null) {
                pageListener.onPageSelected(lastPosition);
            }
        }

        // Marks the first page as settled even though no idle scroll event has happened yet.
        onPageSelected(lastPosition);
    }

    @Override
    public void onPageSelected(int position) {
        notifyCurrentPhoto(position);
        if (selectedIndex == position) {
            return;
        }

        if (selectedIndex >= 0 && selectedIndex < pageItems.size()) {
            PhotoPageItem selectedItem = pageItems.get(selectedIndex);
            if (selectedItem != null) {
                selectedItem.refreshImage();
            }
        }

        this.selectedIndex = position;
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position) {
        if (currentIndex == position) {
            return;
        }

        if (currentIndex >= 0 && currentIndex < pageItems.size()) {
            PhotoPageItem oldItem = pageItems.get(currentIndex);
            if (oldItem != null) {
                PKLog.traceInfo(TAG, currentIndex + "setMainPager:" + false);
                oldItem.setMainPager(false);
            }
        }
        this.currentIndex = position;
        PhotoPageItem newItem = pageItems.get(position);
        if (newItem != null) {
            PKLog.traceInfo(TAG, position + "setMainPager:" + true);
            newItem.setMainPager(true);
        }

        scheduleHideTools();
        updateToolsVisibility();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (null == savedInstanceState) {
            return;
        }
        PhotoObject photo = (PhotoObject) savedInstanceState.getSerializable("current_photo_object");
        if (null == photo) {
            return;
        }
        EncryptImagePageItem pageItem;
        int N = pageItems.size();
        for (int i = 0; i < N; i++) {
            pageItem = (EncryptImagePageItem) pageItems.get(i);
            if (pageItem != null && pageItem.photo != null) {
                if (photo.equals(pageItem.photo)) {
                    lastPosition = i;
                    if (i != currentIndex) {
                        photoPager.setCurrentItem(lastPosition, false);
                        onPageSelected(lastPosition);
                    } else {
                        photoPager.setCurrentItem(lastPosition, false);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onPageIndexChanged(int newIndex) {
        setLikeStatus(newIndex, false);
    }

    @Override
    public void setLikeState(boolean hasPicList) {
        this.hasPicList = hasPicList;
    }

    @Override
    public void setActionListener(PhotoActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void setToolsEnabled(boolean addTargetLink) {
        this.originEnabled = addTargetLink;
    }

    @Override
    public void saveImage(int position, boolean showTips, ResultCallback15<String> callback) {
        PhotoPageItem item = pageItems.get(position);
        if (null != item) {
            item.saveImageWithCallback(showTips, callback);
        }
    }

    @Override
    public String getImagePath(int position) {
        return null;
    }

    @Override
    public PhotoObject getPhotoObject() {
        if (this.currentIndex < 0 || this.currentIndex >= pageItems.size()) {
            return null;
        }

        EncryptImagePageItem pageItem = (EncryptImagePageItem) pageItems.get(currentIndex);

        if (null != pageItem) {
            pageItems.remove(currentIndex);
            if (pageItems.size() == 0) {
                // 所有图片删完了就关闭本页面
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else {
                int oldIndex = currentIndex;
                // Both indexes reset to -1 so the following onPageScrolled and onPageSelected
                // calls are not dropped as repeats.
                this.currentIndex = -1;
                this.selectedIndex = -1;
                pagerAdapter.notifyDataSetChanged();
                // Example with four pages: removing index 3 selects index 2, the new last page;
                // removing index 1 makes the page that slid into index 1 both main and selected.
                if (oldIndex == pageItems.size()) {
                    onPageSelected(oldIndex - 1);
                } else {
                    onPageScrolled(oldIndex);
                    onPageSelected(oldIndex);
                }

                this.updateToolsVisibility();
            }

            // After the pager is updated, the removed item's pending fetch is cancelled and its
            // image destroyed.
            pageItem.cancelPreload();
            pageItem.destroyImage();
        }
        return null;
    }

    /**
     * Shows the opened message at once, then replaces the list with the fetcher's full result. The
     * first buildPageItems uses only the opened message, or clears the pages when there is none.
     * startTime comes from onCreate, so the reported preview cost spans from fragment creation to
     * the rebuilt pages.
     */
    public final void fetchPhotoObjects2(@NonNull Bundle args, final long startTime) {
        if (this.photoFetcher == null) {
            return;
        }
        if (message != null) {
            entries = PhotoMessagePair.collectPhotoObjects(photoFetcher, Arrays.asList(message));
        } else {
            entries = null;
        }
        buildPageItems(entries, photoObject, message);
        fetchStartTime = SystemClock.elapsedRealtime();
        AndTools.getTaskExecutor("BrowserFragment").start("fetch", new Runnable() {
            @Override
            public void run() {
                photoFetcher.fetchPhotoObjects(new ResultCallback15<List<Message>>() {
                    @Override
                    public void onProgress(List<Message> messages, int i) {
                    }

                    @Override
                    public void onSuccess(final List<Message> messages) {
                        long cost = SystemClock.elapsedRealtime() - fetchStartTime;

                        // Delivery waits until at least 300 ms after the fetch began: a fetch
                        // taking 120 ms is posted with a 180 ms delay, while one taking 450 ms is
                        // delivered at once on the callback's thread.
                        if (cost >= 300) {
                            deliverPhotos(messages);
                        } else {
                            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    deliverPhotos(messages);
                                }
                            }, 300 - cost);
                        }

                    }

                    private void deliverPhotos(List<Message> messages) {
                        // Results are ignored once the activity is gone or finishing, and an empty
                        // result keeps the current pages. Otherwise indexes reset to -1 so
                        // initViews' selection calls are not skipped as repeats, the pages are
                        // rebuilt around the opened photo, and the preview time is reported with
                        // the message count.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        List<PhotoMessagePair> pairs = PhotoMessagePair.collectPhotoObjects(photoFetcher, messages);
                        if (ListUtils.isNullOrEmpty(pairs)) {
                            return;
                        }
                        entries = pairs;
                        currentIndex = -1;
                        selectedIndex = -1;
                        buildPageItems(pairs, photoObject, message);
                        initViews();
                        long previewCost = SystemClock.elapsedRealtime() - startTime;
                        ImagePreviewTrack.reportPreview(0, messages.size(), previewCost);
                        PKLog.traceInfo(TAG, StringUtils.concat("Encrypt image preview: ",
                                String.valueOf(previewCost)));
                    }

                    @Override
                    public void onException(String reason, String detail) {
                        // A fetch failure is only recorded against cacheKey; the pages built from
                        // the opened message stay on screen.
                        FullFlowStatisticsManager.getInstance().getStatistics("LoadThumb", cacheKey).error(StepNames.CustomError.FETCH_PHOTO_OBJECTS.errorCode, detail);
                    }
                });
            }
        });
    }

    @Override
    public void setLikeStatus(int position, boolean isSharePic) {
        final PhotoPageItem item = pageItems.get(position);
        if (item == null) {
            return;
        }
        if (PhotoGrayUtils.isCspaceImageDownloadControlEnabled()) {
            String spaceId = null;
            String fileId = null;
            if (item.getTag() instanceof SpaceDo) {
                SpaceDo spaceDo = (SpaceDo) item.getTag();
                spaceId = spaceDo.spaceId;
                fileId = spaceDo.fileId;
            } else {
                HashMap<String, String> map = item.photo.extension;
                if (null != map) {
                    spaceId = map.get("s_id");
                    fileId = item.photo.extension.get("f_id");
                }
            }
            // Either id alone is enough to run the check; the return after starting it keeps the
            // unconditional save below from running while the check is pending.
            if (!TextUtils.isEmpty(spaceId) || !TextUtils.isEmpty(fileId)) {
                CheckCanDownloadParam checkCanDownloadParam = new CheckCanDownloadParam();
                checkCanDownloadParam.setSpaceId(spaceId);
                checkCanDownloadParam.setFileId(fileId);
                final boolean finalIsSharePic = isSharePic;
                SpaceInterface.getInterfaceImpl().checkCanDownload(checkCanDownloadParam, new ApiEventListener<CheckCanDownloadResult>() {
                    @Override
                    public void onSuccess(CheckCanDownloadResult result) {
                        if (null != result) {
                            // The answer arrives asynchronously, so a dead activity skips the
                            // save; a null result does nothing, and a refusal toasts the disable
                            // reason instead.
                            if (!AndTools.isActivityAlive(getActivity())) {
                                return;
                            }
                            if (result.isCanDownload()) {
                                item.saveImage(finalIsSharePic);
                            } else {
                                com.alibaba.android.dingtalkbase.tools.AndTools.showToast(result.getDisableReason());
                                PKLog.traceInfo("img", StringUtils.concat("can not saveImage, reason is : " + result.getDisableReason()));
                            }
                        }
                    }
                    @Override
                    public void onException(String s, String s1) {
                        com.alibaba.android.dingtalkbase.tools.AndTools.showToast(s1);
                        PKLog.traceInfo("img", StringUtils.concat("can not saveImage, reason is : " + s1));
                    }

                    @Override
                    public void onProgress(Object o, int i) {

                    }
                });
                return;
            }
        }
        item.saveImage(isSharePic);
    }

    /**
     * Reads file size and pixel size on a background executor and passes the result to callback on
     * that thread. A missing magician or empty path returns without ever calling callback.
     */
    public final void decodeImageMeta(final String path, final ImageMagician magician, final PhotoMetaCallback callback) {
        if (magician == null || TextUtils.isEmpty(path)) {
            return;
        }
        AndTools.getTaskExecutor(TAG, 1, Priority.IMMEDIATE).start(new Runnable() {
            @Override
            public void run() {
                PhotoMeta meta = null;
                // Local files are measured directly from disk.
                if (FileUtil.isLocalFile(path)) {
                    final File file = new File(path);
                    if (file.exists()) {
                        meta = new PhotoMeta();
                        meta.fileSize = file.length();
                        meta.imageSize = ImageUtils.decodeSize(file);
                    }
                }
                // Paths with the cache: prefix are read from the magician's cache, decoding only
                // bounds so just outWidth and outHeight are filled.
                if (path.startsWith("cache:")) {
                    ImageInputStream cache = magician.getImageCache(path);
                    if (cache != null) {
                        try {
                            BitmapsFactory.Options options = new BitmapsFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapsFactory.decodeStream(cache, options);
                            meta = new PhotoMeta();
                            meta.fileSize = cache.length();
                            meta.imageSize = new ChatMsgImageCalculator.Size(options.outWidth, options.outHeight);
                        } catch (IOException e) {
                            PKLog.traceError(TAG, StringUtils.concat("Decode cache image exp: ", e.getMessage()));
                        } finally {
                            try {
                                cache.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
                // A null meta reaches the callback when neither branch could read the image.
                if (callback != null) {
                    callback.onMetaLoaded(meta);
                }
            }
        });
    }

    /**
     * Rebuilds pageItems with one EncryptImagePageItem per entry and stores in lastPosition the
     * index of the opened item, marking it inited. Null or empty entries leave pageItems empty and
     * lastPosition unchanged.
     */
    public final void buildPageItems(List<PhotoMessagePair> entries, PhotoObject data, Message selected) {
        pageItems.clear();
        if (ListUtils.isNullOrEmpty(entries)) {
            return;
        }
        int itemIndex = 0;
        EncryptImagePageItem pageItem;
        for (PhotoMessagePair item : entries) {
            pageItem = new EncryptImagePageItem(item);
            pageItems.add(pageItem);
            // Matching uses data when given; otherwise the selected message, compared by messageId
            // when it has no conversation and by equals when it has one. With several matches the
            // last one wins, and with none lastPosition keeps its old value.
            if (data != null) {
                if (data.equals(item.getPhotoObject())) {
                    lastPosition = itemIndex;
                    pageItem.inited = true;
                }
            } else if (selected != null) {
                if (selected.conversation() == null) {
                    if (item.getMessage().messageId() == selected.messageId()) {
                        lastPosition = itemIndex;
                        pageItem.inited = true;
                    }
                } else {
                    if (selected.equals(item.getMessage())) {
                        lastPosition = itemIndex;
                        pageItem.inited = true;
                    }
                }
            }
            itemIndex += 1;
        }
    }

    @Override
    public void setMessage(Message message, int position) {
        if (message == null) {
            return;
        }
        PhotoPageItem pageItem = pageItems.get(position);
        if (pageItem != null) {
            long msgId = message.messageId();
            ArrayList<PhotoPageItem> items = pageById.get(msgId);
            if (items == null) {
                items = new ArrayList<>();
                pageById.put(msgId, items);
            }

            if (!items.contains(pageItem)) {
                items.add(pageItem);
            }
        }

        progressSubscriber.saveVideo(getActivity(), message);
    }

    @Override
    public Bitmap getBitmap(int position) {
        PhotoPageItem pageItem = pageItems.get(position);
        if (pageItem != null) {
            return pageItem.getBitmap();
        }
        return null;
    }

    /**
     * The key is the message id alone without a conversation, or getCombineKey of message and
     * conversation ids otherwise; e.g. message 42 without a conversation gives the key "42". A
     * LoadThumb flow then starts at step 1 with subtype encrypt-im-big. A null message returns
     * null.
     */
    public final String startLoadStatistics(Message msg) {
        if (msg == null) {
            return null;
        }
        Conversation conversation = msg.conversation();
        String cacheKey = null;
        if (conversation == null) {
            cacheKey = String.valueOf(msg.messageId());
        } else {
            cacheKey = FullFlowStatisticsManager.getCombineKey(msg.messageId(), conversation.conversationId());
        }
        FullFlowStatisticsManager.getInstance().start("LoadThumb", cacheKey).startStep("1");
        FullFlowStatisticsManager.getInstance().getStatistics("LoadThumb", cacheKey)
                .getFullFlowUnifyStatisticsModel().subType = "encrypt-im-big";
        return cacheKey;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_pic_save) {
            dispatchToolbarClick(v);
            OriginalVideoStatisticsUtil.reportDownloadStart();
        } else if (id == R.id.iv_pic_list) {
            dispatchToolbarClick(v);
        } else if (id == R.id.iv_emotion_like) {
            dispatchToolbarClick(v);
        } else if (id == R.id.iv_emotion_open_mark_editor) {
            dispatchToolbarClick(v);
        } else if (id == R.id.iv_close_video || (id == R.id.iv_close_video && closeVideoEnabled) || (id == R.id.iv_close_video_v2 && closeVideoEnabled)) {
            InstanceGuard.ensureInitialized();
        } else if (id == R.id.iv_more && useV3Layout) {
            dispatchToolbarClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args == null) {
            return;
        }

        // Passed to fetchPhotoObjects2 so the reported preview cost starts here.
        long measureStart = SystemClock.elapsedRealtime();
        Object dataObject = args.getSerializable("current_photo_object");
        photoObject = dataObject instanceof PhotoObject ? (PhotoObject) dataObject : null;
        message = (Message) args.getSerializable("current_photo");

        if (message == null) {
            message = PhotoKitIntentUtils.getCachedMessage(args);
        }

        // cacheKey stays null when no message could be found.
        cacheKey = startLoadStatistics(message);

        Object fetcherObject = args.getSerializable("photoList_fetcher");
        photoFetcher = (EncryptPhotoObjectsFetcher) fetcherObject;

        if (photoFetcher == null) {
            photoFetcher = PhotoKitIntentUtils.getCachedFetcher(args);
        }

        Activity activity;
        // Only a recreation in which photo, message and fetcher are all missing finishes the
        // activity, after a usability report; without an activity it falls through to
        // fetchPhotoObjects2, which returns because photoFetcher is null.
        if (savedInstanceState != null && photoObject == null && message == null && photoFetcher == null) {
            activity = getActivity();

            ZeroUsability.reportCount("IM", "EncryptPhotoRecreateNoParams");

            if (activity != null) {
                activity.finish();
                return;
            }
        }

        fetchPhotoObjects2(args, measureStart);

        currentIndex = -1;
        selectedIndex = -1;
    }

    /** The video is saved: the downloaded mark shows. */
    public final void markDownloaded() {
        if (downloadedIcon != null) {
            downloadedIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Encrypted pages call this on every main-pager change, so neither original-download label
     * shows for them.
     */
    public final void hideButtons() {
        downloadOriginText.setVisibility(View.GONE);
        downloadingOriginText.setVisibility(View.GONE);
    }

    @Override
    public Object getCurrentData() {
        return null;
    }

    @Override
    public Object getCurrentTag() {
        EncryptImagePageItem pageItem = (EncryptImagePageItem) pageItems.get(currentIndex);
        if (pageItem != null) {
            return pageItem.getMessage();
        }

        return null;
    }

    /**
     * Page item that branches its hooks on isEncrypted: encrypted messages use localPath obtained
     * through photoFetcher and manage their own holder, while other messages defer to
     * PhotoPageItem. dataItem keeps the message the photo came from.
     */
    public class EncryptImagePageItem extends PhotoPageItem implements View.OnClickListener, View.OnLongClickListener, ImageEventListener {
        /**
         * MODE_SMALL makes loadImageInternal set only the view's path with a width-based minimum
         * scale type; MODE_DEFAULT also sets the drawable through the magician.
         */
        public static final int MODE_DEFAULT = 0;
        public static final int MODE_SMALL = 1;

        public PhotoMessagePair dataItem;
        /**
         * Path or cache key of the decrypted image, set by ThumbUrlCallback except for thumbnail
         * results; while it is empty, saving does nothing and getBitmap defers to the superclass.
         */
        public String localPath;
        /**
         * Used by saveImage for encrypted pages; toasts only while the fragment is attached and
         * shows the downloaded mark when downloadMarkEnabled is set.
         */
        public ResultCallback15<String> saveCallback2 = new ResultCallback15<String>() {
            @Override
            public void onProgress(String s, int i) {
            }

            @Override
            public void onSuccess(String s) {
                if (isAdded()) {
                    DtToastTool.showToast(ContextUtils.getString(R.string.dt_photo_kit_video_save_done), 0);
                }
                if (downloadMarkEnabled) {
                    markDownloaded();
                }
            }

            @Override
            public void onException(String s, String s1) {
                if (isAdded()) {
                    AndTools.showToast(getString(R.string.pic_save_fail));
                }
            }
        };

        /**
         * The superclass receives the pair's photo object with a null second argument.
         */
        public EncryptImagePageItem(PhotoMessagePair photoObject) {
            super(photoObject.getPhotoObject(), null);

            this.dataItem = photoObject;
        }

        @Override
        public String getSavedKey() {
            String key = getOriginalUrl();
            if (TextUtils.isEmpty(key)) {
                key = localPath;
            }

            if (!TextUtils.isEmpty(key)) {
                return StringConcatUtils.concat("saved:", key);
            }

            return null;
        }

        @Override
        public String getOriginalUrl() {
            if (!isEncrypted(getMessage())) {
                return super.getOriginalUrl();
            } else {
                return null;
            }
        }

        @Override
        public Bitmap getBitmap() {
            if (EncryptPhotoFragmentV2.this.isMainThread() || TextUtils.isEmpty(localPath)) {
                return super.getBitmap();
            }

            InputStream in = null;


            try {
                // 判断是否是本地文件，否则 localPath 按缓存 key 读取
                if (FileUtil.isLocalFilePath(localPath)) {
                    in = ImageUtils.openImageStream(localPath);

                } else {
                    in = ((ImageMagician) Doraemon.getArtifact("IMAGE")).getImageCache(localPath);

                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            if (in != null) {
                try {
                    return BitmapsFactory.decodeStream(in, null);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            return null;
        }

        public Message getMessage() {
            return dataItem.getMessage();
        }

        /**
         * Detaches both the drawable and the path from the image view; does nothing without a
         * magician or a bound holder.
         */
        public final void clearImage(ImageMagician magician) {
            if (magician == null || holder == null) {
                return;
            }
            GestureImageView imageView = holder.getImageView();
            if (imageView != null) {
                magician.setImageDrawable(imageView, null, null);
                imageView.setImagePath(null, 0);
            }
        }

        public final void loadImage(ImageMagician magician, String path, int mode) {
            this.loadImageInternal(magician, path, mode, null);
        }

        /**
         * Returns quietly when path, magician, holder or image view is missing. Both branches
         * record statistics step 17 keyed by the path itself rather than by cacheKey.
         */
        public final void loadImageInternal(ImageMagician magician, String path, int mode, PhotoMeta meta) {
            if (TextUtils.isEmpty(path) || magician == null) {
                return;
            }

            if (holder == null) {
                return;
            }

            GestureImageView imageView = holder.getImageView();
            if (imageView == null) {
                return;
            }

            // GIFs are handed to the magician as a drawable, with the view's own path cleared.
            if (".gif".equals(ImageFormatUtil.getExtensionFromPath(path))) {
                FullFlowStatisticsManager.getInstance().getStatistics("LoadThumb", path).startStep("17");

                magician.setImageDrawable(imageView, path, null, 2, false, false, null, null);
                imageView.setImagePath(null, 0);
            } else {
                FullFlowStatisticsManager.getInstance().getStatistics("LoadThumb", path).startStep("17");
                // In MODE_SMALL the minimum scale type is 4, or 1 when the decoded width is below
                // 120: width 100 uses 1, width 800 keeps 4, and no meta keeps 4.
                if (mode == MODE_SMALL) {
                    imageView.setMinimumScaleType(4);
                    if (meta != null && meta.imageSize != null && meta.imageSize.getWidth() < 120) {
                        imageView.setMinimumScaleType(1);
                    }
                    imageView.setImagePath(path, 0);
                } else {
                    magician.setImageDrawable(imageView, path, null, 6, false, false, null, null);
                    imageView.setImagePath(path, 0);
                }
            }
        }

        /**
         * Fills photo.ocrText by OCR on the main page's image. Off the main page it only stores
         * url into an empty photo.url, which setMainPager passes back here later. On the main
         * page, existing text is rebound without OCR, and OCR runs only when the OCR switch is on,
         * a proxy exists and the url is cached.
         */
        public void detectEncryptText(String url, final ImageMagician magician) {
            if (holder == null || holder.getImageView() == null) {
                return;
            }
            if (null == magician || null == photo) {
                return;
            }

            if (!isMainPager) {
                if (TextUtils.isEmpty(photo.url)) {
                   photo.url = url;
                }
                return;
            }
            if (!PhotoGrayUtils.isPicBrowserOcrEnabled()) {
                return;
            }
            if (null == ocrProxy) {
                return;
            }
            AlbumTraceUtils.traceLog(TAG, true,
                    String.format("tryDetectEncryptText:url=%s,mIsMainPager=%s,text=%s",
                            url, isMainPager, photo.ocrText));
            if (!TextUtils.isEmpty(photo.ocrText)) {
                bindImageHolderInfo(holder, photo);
                return;
            }


            if (!TextUtils.isEmpty(url) && isCached(url)) {
                final String finalUrl = url;
                final PhotoObject photoForOcr = photo;
                final PageHolder holderForOcr = holder;
                ZeroUsability.reportStart("General", "pic_browser_ocr_talkback");
                ocrProxy.detectText(finalUrl, new ImageOcrSDKProxy.ImageCacheProvider() {
                    @Override
                    public InputStream getImageCache(String s) {
                        return magician.getImageCache(s);
                    }
                }, new ResultCallback<Text>() {
                    @Override
                    public void onSuccess(Text o) {
                        // The OCR result arrives asynchronously, so it is dropped when the
                        // activity is dead or the fragment detached; empty or unchanged text is
                        // also ignored.
                        if (!AndTools.isActivityAlive(getActivity())) {
                            return;
                        }
                        if (!isAdded()) {
                            return;
                        }
                        ZeroUsability.reportSuccess("General", "pic_browser_ocr_talkback");
                        String text = ConvertUtil.extractText(o);
                        AlbumTraceUtils.traceLog(TAG, true,
                                String.format("tryDetectEncryptText.onSuccess:url=%s,text=%s ",
                                        finalUrl, text));
                        if (!TextUtils.equals(text, photoForOcr.ocrText)) {
                            if (!TextUtils.isEmpty(text)) {
                                photoForOcr.ocrText = text;
                                // The holder may have been recycled for another page while OCR
                                // ran; binding only to the captured holder keeps text on the right
                                // view, though the photo's text is stored either way.
                                if (holder == holderForOcr) {
                                    bindImageHolderInfo(holderForOcr, photoForOcr);
                                    reportOcrResult(photoForOcr);
                                }
                            }
                        }

                    }

                    @Override
                    public void onException(String errorCode, String reason) {
                        ZeroUsability.reportFail("General", "pic_browser_ocr_talkback", errorCode, reason);
                        AlbumTraceUtils.traceLog(TAG, true,
                                StringUtils.concat("tryDetectEncryptText.onException:%s,%s ",
                                        errorCode, reason));
                    }
                });
            }

        }

        /**
         * Shows the waiting view and asks photoFetcher for the image path, which ThumbUrlCallback
         * receives. Needs a holder, message and fetcher; otherwise nothing happens.
         */
        public final void fetchPhotoUrl() {
            if (holder == null || getMessage() == null || photoFetcher == null) {
                return;
            }

            holder.getWaitingView().setVisibility(View.VISIBLE);

            // With fixBrowseEnabled, a getting type of 'thumbnail' is switched to 'origin' in the
            // message's local extension before the request.
            if (fixBrowseEnabled && "thumbnail".equals(getMessage().extension("encrypt_photo_image_getting_type"))) {
                getMessage().updateLocalExtension("encrypt_photo_image_getting_type", "origin");
            }
            photoFetcher.getPhotoUrl(getMessage(), new ThumbUrlCallback(this));
        }

        @Override
        public boolean playOpenAnimation(long id) {
            // A zero id falls back to the message id when a message exists: id 0 with message 42
            // animates for 42, while id 7 stays 7.
            long thumbId = id != 0 || getMessage() == null ? id : getMessage().messageId();
            return super.playOpenAnimation(thumbId);
        }

        @Override
        public void destroyImage() {
            super.destroyImage();
        }

        @Override
        public void refreshImage() {
            if (!isEncrypted(getMessage())) {
                super.refreshImage();
            }
        }

        @Override
        public void saveImage(boolean showSavedTips) {
            if (isEncrypted(dataItem.getMessage())) {
                if (!TextUtils.isEmpty(localPath)) {
                    PhotoMagician.getMessageShower().showPopup(localPath, null, null, saveCallback2);
                }
                return;
            }
            super.saveImage(showSavedTips);
        }

        @Override
        public void setHolder(PageHolder holder) {
            Message message = getMessage();

            if (isEncrypted(message)) {
                if (this.holder == holder) {
                    return;
                }

                this.holder = holder;
                setSwipeDismiss();
                updateBackground();
                bindHolder();
                fetchPhotoUrl();
                playOpenAnimation(message.messageId());
            } else {
                super.setHolder(holder);
            }
        }

        @Override
        public void saveImageWithCallback(boolean showSavedTips, ResultCallback15<String> callack) {
            if (isEncrypted(dataItem.getMessage())) {
                if (!TextUtils.isEmpty(localPath)) {
                    PhotoGrayUtils.isGrayFeatureOffForUpload();
                    PhotoMagician.getMessageShower().showPopup(localPath, null, null, callack);
                }
                return;
            }
            super.saveImageWithCallback(showSavedTips, callack);

        }

        @Override
        public void cancelPreload() {
            if (isEncrypted(getMessage())) {
                if (photoFetcher != null) {
                    photoFetcher.cancelGet(getMessage());
                }
            } else {
                super.cancelPreload();
            }
        }
        @Override
        public void setMainPager(boolean isMainPager) {
            Message message = dataItem.getMessage();
            if (isEncrypted(message)) {
                if (this.isMainPager == isMainPager) {
                    return;
                }

                this.isMainPager = isMainPager;
                hideButtons();
                bindHolder();
                playOpenAnimation(message.messageId());
                detectEncryptText(photo.url, (ImageMagician) Doraemon.getArtifact("IMAGE"));
            } else {
                super.setMainPager(isMainPager);

                // For other pages, the thumbnail URL, or the big URL when there is none, becomes
                // an alias of the message's LoadThumb key, but only when a conversation exists.
                String url = getBigUrl();
                String thumbUrl = getSmallUrl();
                if (!TextUtils.isEmpty(thumbUrl)) {
                    url = thumbUrl;
                }
                if (message.conversation() != null && !TextUtils.isEmpty(url)) {
                    FullFlowStatisticsManager.getInstance().bindAlias("LoadThumb", FullFlowStatisticsManager.getCombineKey(getMessage().messageId(), getMessage().conversation().conversationId()), url);
                }

            }
        }
        @Override
        public void onClick(View v) {
            if (isEncrypted(getMessage())) {
                if (v.getId() == R.id.photo_page_view) {
                    if (backInterceptor != null && !backInterceptor.intercept()) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else {
                        onDismiss();
                    }
                }
            } else {
                super.onClick(v);
            }
        }

        /**
         * Loader progress, error and processing events reach the superclass only for pages that
         * are not encrypted.
         */
        @Override
        public void onDownloadProgressListener(View progressView, int value, String url) {
            if (!isEncrypted(getMessage())) {
                super.onDownloadProgressListener(progressView, value, url);
            }
        }

        @Override
        public void onError(int errorType, String errorCode, String errorMsg, View progressView) {
            if (!isEncrypted(getMessage())) {
                super.onError(errorType, errorCode, errorMsg, progressView);
            }
        }

        @Override
        public void onImageProcessListener(int completeCount, View progressView, String url, long span) {
            if (!isEncrypted(getMessage())) {
                super.onImageProcessListener(completeCount, progressView, url, span);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (isEncrypted(getMessage())) {
                if (isMainPager) {
                    if (actionListener != null) {
                        if (photoFetcher != null) {
                            actionListener.onPhotoLongClick(photoFetcher.getPhotoObject(getMessage(), localPath));
                        }
                    }
                }
            } else {
                super.onLongClick(v);
            }
            return false;
        }

        @Override
        public void onMemoryOverflow(long maxMemoryInLong, long memoryLackInLong, String[] composition) {
            isEncrypted(getMessage());
        }


        /**
         * Only the main page registers its image view with the pager as the gesture target and
         * takes the click and long-click listeners.
         */
        public final void bindHolder() {
            if (isMainPager && holder != null) {
                photoPager.setMainGestureImageView(holder.getImageView());
                holder.getImageView().setOnClickListener(this);
                holder.getImageView().setOnLongClickListener(this);
            }
        }

        @Override
        public void unbindHolder(PageHolder holder) {
            if (isEncrypted(dataItem.getMessage())) {
                if (holder != this.holder) {
                    return;
                }

                clearSwipeListener();

                if (this.holder != null) {
                    this.holder.getImageView().setOriginalMode(false);
                    this.holder.getImageView().setOnImageEventListener(null);
                    this.holder.getImageView().recycle();
                    this.holder.getWaitingView().setVisibility(View.GONE);
                    clearImage((ImageMagician) Doraemon.getArtifact("IMAGE"));
                }

                this.holder = null;
            } else {
                super.unbindHolder(holder);
            }
        }

        @Override
        public ChatMsgImageCalculator.Size getImageSize(String path, PhotoObject photoObject) {
            if (photoObject != null) {
                if (ImageUtils.isOpenCrypto(photo)) {
                    if (photo.size != null) {
                        return photo.size;
                    }
                }
            }
            return ImageUtils.decodeSizeFromPath(path);
        }

        @Override
        public void reportOcrResult(PhotoObject object) {
            Bundle args = getArguments();

            if (args == null) {
                return;
            }
            if (object == null) {
                return;
            }

            if (photoFetcher instanceof ContentUpdatablePhotoObjectsFetcher) {
                ((ContentUpdatablePhotoObjectsFetcher) photoFetcher).update(object,
                        "photo_content_ocr", object.ocrText);
                return;
            }
        }

        @Override
        public void fetchMessage(final ApiEventListener<Message> listener) {
            Message ownerMessage = dataItem.getMessage();
            if (ownerMessage != null) {
                listener.onSuccess(ownerMessage);
            } else {
                super.fetchMessage(listener);
            }
        }

        /**
         * Lets the static callbacks reach the fragment through the item.
         */
        final EncryptPhotoFragmentV2 getOwner() {
            return EncryptPhotoFragmentV2.this;
        }
    }

    /**
     * Holds only the item and reaches the fragment through getOwner; it receives the decrypted
     * image path requested by fetchPhotoUrl.
     */
    private static class ThumbUrlCallback implements ResultCallback15<String> {
        private final EncryptImagePageItem item;

        public ThumbUrlCallback(EncryptImagePageItem item) {
            this.item = item;
        }

        @Override
        public void onProgress(String message, int completeCount) {
        }

        @Override
        public void onSuccess(final String savePath) {

            // The path becomes an alias of the message's LoadThumb key; loadImageInternal later
            // records step 17 under that path.
            if (!TextUtils.isEmpty(savePath) && item.getMessage().conversation() != null) {
                FullFlowStatisticsManager.getInstance().bindAlias("LoadThumb", FullFlowStatisticsManager.getCombineKey(item.getMessage().messageId(), item.getMessage().conversation().conversationId()), savePath);
            }

            // When the holder was unbound in the meantime, the image work is skipped and only the
            // toolbar refresh below can still run.
            if (item.holder != null) {
                ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");

                if (!TextUtils.isEmpty(savePath)) {

                    // Origin images also hide the waiting view, store localPath and load in
                    // MODE_SMALL after the metadata check; thumbnails keep the waiting view and
                    // leave localPath unset; any other or missing type hides the waiting view,
                    // stores localPath and loads directly.
                    String imageType = item.getMessage().extension("encrypt_photo_image_type");

                    if (!TextUtils.isEmpty(imageType) && "origin".equals(imageType)) {
                        // 原图：先读取图片信息，再加载
                        item.holder.getWaitingView().setVisibility(View.GONE);
                        item.localPath = savePath;
                        item.getOwner().decodeImageMeta(savePath, magician, new ImageMetaCallback(this, magician));
                    } else if (!TextUtils.isEmpty(imageType) && "thumbnail".equals(imageType)) {
                        // 拿到缩略图地址， 则去加载
                        item.loadImageInternal(magician, savePath, EncryptImagePageItem.MODE_DEFAULT, null);
                    } else {
                        item.holder.getWaitingView().setVisibility(View.GONE);
                        item.localPath = savePath;
                        item.loadImageInternal(magician, savePath, EncryptImagePageItem.MODE_DEFAULT, null);
                    }
                    // OCR is tried for every non-empty path, but detectEncryptText acts only on
                    // the main page and on cached URLs.
                    item.detectEncryptText(savePath, magician);
                } else {
                    // An empty path still records step 17 under that empty key, then hides the
                    // waiting view and clears the image.
                    FullFlowStatisticsManager.getInstance().getStatistics("LoadThumb", savePath).startStep("17");

                    item.holder.getWaitingView().setVisibility(View.GONE);
                    item.clearImage(magician);
                }
            }

            // The toolbar refresh is posted to the main thread and runs even when the holder is
            // gone.
            if (item.getOwner().downloadMarkEnabled) {
                MainThreadHandler.getInstance().post(() -> item.getOwner().updateToolsVisibility());
            }
        }

        @Override
        public void onException(String s, String s1) {
            if (item.holder != null) {
                item.holder.getWaitingView().setVisibility(View.GONE);
                FullFlowStatisticsManager.getInstance().getStatistics("LoadThumb", item.getOwner().cacheKey).error(StepNames.CustomError.GET_PHOTO_URL.errorCode, s);
                if (item.getOwner().isAdded()) {
                    AndTools.showToast(item.getOwner().getString(R.string.pic_download_failed));
                }
            }
        }
    }

    /**
     * Runs on decodeImageMeta's background thread and decides whether an original image is shown.
     * Missing metadata counts as neither oversized nor super long, so such images are shown.
     */
    private static class ImageMetaCallback implements PhotoMetaCallback {
        private final ThumbUrlCallback thumbCallback;
        private final ImageMagician magician;

        public ImageMetaCallback(ThumbUrlCallback callback, ImageMagician magician) {
            this.thumbCallback = callback;
            this.magician = magician;
        }

        @Override
        public void onMetaLoaded(PhotoMeta meta) {
            boolean huge = false;
            boolean superLongImage = false;
            if (meta != null && meta.imageSize != null) {
                huge = ImageUtils.isOversized(meta.fileSize, meta.imageSize.getWidth(), meta.imageSize.getHeight());
                superLongImage = BitmapUtil.isSuperLongImage(meta.imageSize.getWidth(), meta.imageSize.getHeight());
            }

            // An oversized image is dropped unless it is also super long; the waiting view was
            // already hidden by ThumbUrlCallback, and nothing is loaded.
            if (huge && !superLongImage) {
                PKLog.traceError(TAG, "Huge image do not showing");
                return;
            }

            // The image view is touched only on the UI thread, so loading moves there through
            // ImageDisplayTask.
            CallbackUtils.runOnUiThread(new ImageDisplayTask(this, meta));
        }
    }

    /**
     * Loads the item's localPath in MODE_SMALL with the decoded meta, so images narrower than 120
     * pixels get minimum scale type 1; the item is reached through the thumbnail callback.
     */
    private static class ImageDisplayTask implements Runnable {

        private final ImageMetaCallback metaCallback;
        private final PhotoMeta meta;

        public ImageDisplayTask(ImageMetaCallback metaCallback, PhotoMeta meta) {
            this.metaCallback = metaCallback;
            this.meta = meta;
        }

        @Override
        public void run() {
            EncryptImagePageItem item = this.metaCallback.thumbCallback.item;
            item.loadImageInternal(metaCallback.magician, item.localPath, EncryptImagePageItem.MODE_SMALL, meta);
        }
    }
}
