/*
 * Abstract fragment behind a swipeable photo and video browser. Each page is a PhotoPageItem that
 * runs its own load state machine: thumbnail, then an adapted "big" URL, then an optional
 * original, all started with preDownloadImage. The shared ImageMagician reports progress, errors
 * and completion only by URL, so the fragment-wide listener routes each event to the items listed
 * for that URL in pageByUrl. A PageHolder ties a page view to an item, and setHolder then picks
 * the load status, shows the image, asks for the AI summary and plays the open animation. Toolbar
 * visibility is recomputed by updateToolsVisibility and hidden again after a delay through
 * ToolsHideHandler.
 */
package com.alibaba.selrovel.photokit.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalk.common.base.ocr.Text;
import com.alibaba.android.dingtalkbase.consts.DimenConsts;
import com.alibaba.android.dingtalkbase.foldable.FoldStateManager;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.AccessibilityUtil;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.dingtalk.apm.IAPMProcedure;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.ImageEventListener;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.impl.MediaIdManagerWrapper;
import com.alibaba.doraemon.impl.image.SatelliteNetworkHelper;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.usability.ZeroUsability;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.IOUtils;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.PhotoMagician;
import com.alibaba.selrovel.photokit.ai.ocr.ImageOcrSDKProxy;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.selrovel.photokit.ai.util.ConvertUtil;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;
import com.alibaba.selrovel.photokit.browser.ai.PicAISummaryView;
import com.alibaba.selrovel.photokit.browser.ai.PicBrowseAIController;
import com.alibaba.selrovel.photokit.browser.basebrowser.plugin.container.BrowserPluginContainerLayout;
import com.alibaba.laiwang.photokit.compress.Compressor;
import com.alibaba.selrovel.photokit.picker.edit.util.Utils;
import com.alibaba.selrovel.photokit.rules.ChatMsgImageCalculator;
import com.alibaba.selrovel.photokit.rules.TFSImageStrategy;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.laiwang.photokit.utils.ImageFormatUtil;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.PhotoObjectUtil;
import com.alibaba.selrovel.photokit.utils.StringUtils;
import com.alibaba.lightapp.runtime.tangle.ITangleCanvasView;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.gray.GrayUtils;
import com.alibaba.wukong.photokit.R;
import com.davemorrissey.labs.subscaleview.GestureImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.BrowserPlugin;
import unnamed.BrowserPluginProvider;
import unnamed.Callback3;
import unnamed.FileUtils3;
import unnamed.GestureImageListener;
import unnamed.AvifAlternateKeyCacheSupport;
import unnamed.InstanceGuard;
import unnamed.MainThreadHandler;
import unnamed.MediaIdInfo;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PhotoFeatureHolder;
import unnamed.ProgressListener3;
import androidx.annotation.RequiresApi;
import unnamed.ResultCallback;
import unnamed.ResultCallback15;
import unnamed.StringConcatUtils;
import unnamed.SwipeViewHolder;
import unnamed.TouchGestureHandler;
import unnamed.VideoDownloadManager;

/**
 * 图片预览
 */
public abstract class PhotoBrowserFragment extends Fragment implements PhotoBrowserCallback {

    /**
     * Bundle argument keys. This class itself reads the disable-save, disable-view-all, good-like,
     * view-more, tangle-mark and list-fetcher keys; the rest are exposed for callers that build
     * the arguments.
     */
    public static final String PHOTO_LIST_KEY = "photoList";
    public static final String DENTRY_LIST_KEY = "dentry_list";
    public static final String CURRENT_PHOTO_OBJECT_KEY = "current_photo_object";
    public static final String DISABLE_GOOD_LIKE_KEY = "is_disable_good_like";
    public static final String PHOTO_LIST_FETCHER_KEY = "photoList_fetcher";
    public static final String ENCRYPT_FRAGMENT_KEY = "is_encrypt_fragment";
    public static final String CAN_SHOW_VIEW_MORE_KEY = "can_show_view_more";
    public static final String CURRENT_PHOTO_KEY = "current_photo";
    public static final String PAGING_FRAGMENT_KEY = "is_paging_fragment";
    public static final String ENABLE_TANGLE_MARK_KEY = "is_enable_tangle_mark";
    public static final String DISABLE_SAVE_KEY = "is_disable_save";
    public static final String DISABLE_VIEW_ALL_KEY = "is_disable_view_all";

    public static final String LOG_TAG = "BaseBrowserFragment";
    /**
     * Evaluated once when the class loads, so a switch change takes effect only in a new process.
     * It picks the layout in onCreateView and gates the "more" and close-video views.
     */
    public static final boolean useV3Layout = PhotoGrayUtils.isPicPreviewNewStyleEnabled();

    /**
     * Threshold for isOriginNotNeeded: when the displayable size divided by the real media size
     * falls below this ratio, the image is logged as viewed without origin. The static block can
     * override the 0.4 default.
     */
    public static float minOriginRatio = 0.4f;
    /**
     * Static switch, read once in the static block, that enables fold-state handling in
     * onCurrentStatusChanged and loadImageDelayed.
     */
    public static boolean currentStatusEnabled;

    public PhotoViewPager photoPager;
    public AvifAlternateKeyCacheSupport imageStreamLoader;
    public BrowserPluginContainerLayout widgetContainer;
    public ViewStub invalidViewStub;
    /**
     * Last fold state, first taken from FoldStateManager in onCreate and updated by
     * onCurrentStatusChanged. Image views receive it before each delayed load.
     */
    public int currentStatus;
    public View invalidView;
    public View invalidContainer;
    public DtIconFontTextView invalidIcon;
    public TextView invalidText;
    public TextView downloadOriginText;
    public TextView downloadingOriginText;
    public TextView errorText;
    public View picListView;
    public DtIconFontTextView saveButton;
    public DtIconFontTextView downloadedIcon;
    @Nullable
    public View editorMarkView;
    @Nullable
    public View likeView;
    @Nullable
    public View likeDoneView;
    @Nullable
    public View likeCancelView;
    @Nullable
    public View moreView;
    @Nullable
    public View closeVideoView;
    @Nullable
    public PicAISummaryView aiSummaryView;
    @Nullable
    public PicBrowseAIController aiController;
    /**
     * Set to true when the first main page plays its open animation and not reset in this class,
     * so later pages show the background without animating.
     */
    public boolean animating;
    public BackInterceptor backInterceptor;
    public PhotoViewPager.PageChangeListener pageListener;
    public String extraText;
    public boolean browsePicOpt;
    public PhotoPreviewWidgetPlugin widgetPlugin;
    public boolean openFromSatellite;
    public PhotoActionListener actionListener;
    public ImageOcrSDKProxy ocrProxy;
    /**
     * Photos whose data value is strictly below this count as past the cutoff, which hides save,
     * tangle-mark and origin controls. With the default 0, only photos with a negative data value
     * qualify.
     */
    public long cutoffTime;
    public GestureImageListener widgetController;
    public int lastPosition;
    /**
     * This class reads currentIndex for cutoff, tools and dismissal, and selectedIndex only in
     * refreshCurrentImage. Neither is assigned here, and they can differ from getCurrentPosition.
     */
    public int currentIndex;
    public int selectedIndex;
    public boolean saveDisabled;
    public boolean viewAllDisabled;
    public boolean swipeToDismiss;
    public boolean clickDisabled;
    public boolean transitionBlocked;
    public boolean likeDisabled;
    public String bizType;
    public PhotoObjectDrawableFetcher drawableFetcher;
    public boolean viewMoreEnabled;
    public View backgroundView;
    public View toolsView;
    public View containerView;
    /**
     * The close-video view needs both the V3 layout and its own switch.
     */
    public boolean closeVideoEnabled = useV3Layout && PhotoGrayUtils.isCloseVideoEnabled();
    public boolean aiEnabled = PhotoGrayUtils.isPicBrowserAutoSummaryEnabled();
    public boolean useOriginUrl = PhotoGrayUtils.isCspacePhotoAutoSummaryEnabled();
    /**
     * Routing table for the URL-only image events. trackUrl fills it, each list holds an item at
     * most once, and nothing here removes entries.
     */
    public HashMap<String, ArrayList<PhotoPageItem>> pageByUrl = new HashMap<String, ArrayList<PhotoPageItem>>();
    /**
     * Photo id to page items, read when video download progress arrives. No code in this class
     * adds to it.
     */
    public HashMap<Long, ArrayList<PhotoPageItem>> pageById = new HashMap<Long, ArrayList<PhotoPageItem>>();
    /**
     * Filled by cacheMessage for oversized space images. After a successful save, saveCallback
     * uses it to write a small cached copy.
     */
    public HashMap<PhotoObject, Message> messageByPhoto = new HashMap<PhotoObject, Message>();
    /**
     * The pic-list button shows only when this is true, more than one page exists and view-all is
     * not disabled.
     */
    public boolean hasPicList = false;
    /**
     * hasOrigin needs both the photo's own flag and this field. While it stays false, every origin
     * path (download button, origin preload, origin display) is off.
     */
    public boolean originEnabled = false;
    public final LinkedList<View> pendingViews = new LinkedList<View>();
    public final LinkedList<View> recycledViews = new LinkedList<View>();
    /**
     * Page items in pager order. Accesses are bounds-checked against getCurrentPosition,
     * currentIndex or selectedIndex, except in cacheMessage.
     */
    public final ArrayList<PhotoPageItem> pageItems = new ArrayList<PhotoPageItem>();
    public boolean toastOnExpired = PhotoGrayUtils.isImgBrowseExpiredToastEnabled();
    public boolean useDoraemonContext = PhotoGrayUtils.isBrowserSafelyGetStringEnabled();
    public boolean downloadMarkEnabled = GaeaSwitchUtils.isDownloadMarkEnabled();

    /**
     * Forwards per-photo video download progress to every item registered under that id whose
     * photo still has the same id, which then redraws its save button.
     */
    public VideoDownloadManager progressSubscriber = new VideoDownloadManager(new ProgressListener3() {
        @Override
        public void onProgress(long photoId, int progress) {
            ArrayList<PhotoPageItem> items = pageById.get(photoId);
            if (items != null && items.size() > 0) {
                for (PhotoPageItem item : items) {
                    PhotoObject photo = item.photo;
                    if (photo != null && photo.id == photoId) {
                        item.setVideoProgress(progress);
                    }
                }
            }
        }
    });

    /**
     * The single listener this fragment registers with the shared ImageMagician. Events carry only
     * a URL, so each one fans out to every item tracked for it in pageByUrl. URLs that no item
     * tracked are dropped.
     */
    public final ImageEventListener imageEventListener = new ImageEventListener() {

        @Override
        public void onDownloadProgressListener(View imgView, int downloadPercent, String url) {
            ArrayList<PhotoPageItem> items = pageByUrl.get(url);
            if (items != null && items.size() > 0) {
                for (PhotoPageItem it : items) {
                    it.onDownloadProgressListener(imgView, downloadPercent, url);
                }
            }
        }

        @Override
        public void onError(int errCode, String errDes, String imgUrl, View imgView) {
            ArrayList<PhotoPageItem> items = pageByUrl.get(imgUrl);
            if (items != null && items.size() > 0) {
                for (PhotoPageItem it : items) {
                    it.onError(errCode, errDes, imgUrl, imgView);
                }
            }
        }

        @Override
        public void onImageProcessListener(int imageStat, View imgView, String imgUrl, long time) {
            ArrayList<PhotoPageItem> items = pageByUrl.get(imgUrl);
            if (items != null && items.size() > 0) {
                for (PhotoPageItem it : items) {
                    it.onImageProcessListener(imageStat, imgView, imgUrl, time);
                }
            }
        }

        @Override
        public void onMemoryOverflow(long arg0, long arg1, String[] arg2) {
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * hide messages run on that thread.
     */
    public ToolsHideHandler toolsHandler = new ToolsHideHandler();
    public ImageMagician imageMagician;
    /**
     * Uses the same ImageMagician as the listener registration, so retried downloads come back
     * through imageEventListener.
     */
    public ImageRetryManager retryManager;

    static {
        // Remote threshold string. Only values strictly between 0 and 1 are accepted: "0.5" gives
        // 0.5, while "1", "0" or "abc" keep 0.4. A parse failure is caught and printed.
        String originTh = GaeaSwitchUtils.getPicViewShouldOptThreshold();
        if (!TextUtils.isEmpty(originTh)) {
            try {
                float fMinOriginRatio = Float.parseFloat(originTh);
                if (fMinOriginRatio > 0 && fMinOriginRatio < 1) {
                    minOriginRatio = fMinOriginRatio;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        currentStatusEnabled = GaeaSwitchUtils.isPicViewFoldOptEnabled();
    }

    /**
     * Registers the URL listener as soon as the fragment is constructed, so events can arrive
     * before onCreate. The matching unregister happens only in onDestroy.
     */
    public PhotoBrowserFragment() {
        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        imageMagician.registerEventListener(imageEventListener);
        retryManager = new ImageRetryManager(imageMagician);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initAiController(@Nullable Activity activity) {
        if (aiSummaryView == null) {
            return;
        }
        if (getArguments() != null) {
            getArguments().getString("cid", null);
            IMInterface.getInstance();
            aiController = new PicBrowseAIController(activity, getLifecycle(), aiSummaryView);
            aiSummaryView.setOnInterceptTouchListener(new PicAISummaryView.OnInterceptTouchListener() {
                @Override
                public void onTouchIntercepted(MotionEvent event) {
                    cancelHideTools();
                    scheduleHideTools();
                }
            });
            return;
        }
        aiSummaryView.setVisibility(View.GONE);
    }

    public static boolean runTraceCheck() {
        InstanceGuard.ensureInitialized();
        return false;
    }

    public static boolean runTraceCheckFalse() {
        runTraceCheck();
        return false;
    }

    public static String getImageFormat(String url) {
        return detectImageFormat(url);
    }

    /**
     * Static accessors of the form getX(fragment) or setX(fragment, value) just read or write the
     * named field. PhotoPageItem calls them with PhotoBrowserFragment.this.
     */
    public static PicAISummaryView getAiSummaryView(PhotoBrowserFragment input) {
        return input.aiSummaryView;
    }

    public static PhotoObjectDrawableFetcher getDrawableFetcher(PhotoBrowserFragment input) {
        return input.drawableFetcher;
    }

    public static boolean isBeforeCutoffOf(PhotoBrowserFragment input, PhotoObject photoObject) {
        return input.isBeforeCutoff(photoObject);
    }

    public static void saveVideoFor(PhotoBrowserFragment input, PhotoObject photoObject, ApiEventListener<Message> apiEventListener) {
        input.saveVideoToPhone(photoObject, apiEventListener);
    }

    public static float getMinOriginRatio() {
        return minOriginRatio;
    }

    public static boolean isToastOnExpired(PhotoBrowserFragment input) {
        return input.toastOnExpired;
    }

    public static BrowserPluginContainerLayout getPluginContainer(PhotoBrowserFragment input) {
        return input.widgetContainer;
    }

    public static ImageMagician getImageMagician(PhotoBrowserFragment input) {
        return input.imageMagician;
    }

    public static ImageMagician setImageMagician(PhotoBrowserFragment input, ImageMagician value) {
        input.imageMagician = value;
        return value;
    }

    public static ImageRetryManager getRetryManager(PhotoBrowserFragment input) {
        return input.retryManager;
    }

    public static String getLocalizedStringOf(PhotoBrowserFragment input, int resId) {
        return input.getLocalizedString(resId);
    }

    public static GestureImageListener getWidgetController(PhotoBrowserFragment input) {
        return input.widgetController;
    }

    public static boolean isOpenFromSatellite(PhotoBrowserFragment input) {
        return input.openFromSatellite;
    }

    public static AvifAlternateKeyCacheSupport getImageStreamLoader(PhotoBrowserFragment input) {
        return input.imageStreamLoader;
    }

    public static AvifAlternateKeyCacheSupport setImageStreamLoader(PhotoBrowserFragment input, AvifAlternateKeyCacheSupport value) {
        input.imageStreamLoader = value;
        return value;
    }

    public static boolean isCurrentStatusEnabled() {
        return currentStatusEnabled;
    }

    /**
     * Matches only the end of the string, case-sensitively. "a.jpeg" gives "jpg", "a.PNG" gives
     * "", and "a.jpg?w=1" gives "" because the query follows the extension.
     */
    public static String detectImageFormat(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.endsWith("webp")) {
            return "webp";
        } else if (url.endsWith("jpg") || url.endsWith("jpeg")) {
            return "jpg";
        } else if (url.endsWith("png")) {
            return "png";
        } else if (url.endsWith("heif")) {
            return "heif";
        } else {
            return "";
        }
    }

    /**
     * Prefers the "relation_msg_id" extension when present, so "123" gives 123. Otherwise it falls
     * back to the photo's own id, and a null photo gives 0.
     */
    public static long getMessageId(PhotoObject photoObject) {
        if (photoObject == null) {
            return 0L;
        }
        HashMap<String, String> extension = photoObject.extension;
        if (extension != null && !TextUtils.isEmpty(extension.get("relation_msg_id"))) {
            return ConvertVoUtil.toLong(extension.get("relation_msg_id"));
        }
        return photoObject.id;
    }

    public void hideInvalidView() {
        if (invalidView == null) {
            return;
        }
        invalidView.setVisibility(View.GONE);
    }

    /**
     * Toasts the new speed on a video page. 1.0 uses the resume text with 1; any other speed goes
     * through BigDecimal.stripTrailingZeros, so 2.0f reads "2" and 1.5f reads "1.5".
     */
    @Override
    public void onPlaybackRateChanged(float currentSpeed) {
        if (PhotoGrayUtils.isVideoPlayerSetSpeedAndZoomEnabled()) {
            int index = getCurrentPosition();
            if (index >= 0 && index < pageItems.size()) {
                PhotoPageItem item = pageItems.get(index);
                if (item != null) {
                    PageHolder holder = item.holder;
                    if (holder != null && holder instanceof VideoPageHolder) {
                        String state;
                        if (currentSpeed == 1.0f) {
                            state = String.format(ContextUtils.getString(getActivity(), R.string.dt_im_video_rate_resume), 1);
                        } else {
                            state = String.format(ContextUtils.getString(getActivity(), R.string.dt_im_video_rate_change), BigDecimal.valueOf(currentSpeed).stripTrailingZeros().toPlainString());
                        }
                        ((VideoPageHolder) item.holder).showToast(state);
                    }
                }
            }
        }
    }

    /**
     * Runs from onCreateView after onCreate has read the plugin from the arguments. Without a
     * plugin, or if the root is not a ViewGroup, widgetController stays null and bindWidget and
     * unbindWidget do nothing.
     */
    public final void attachWidgetPlugin(View rootView) {
        if (this.widgetPlugin != null && rootView instanceof ViewGroup) {
            this.widgetController = widgetPlugin.addWidget((ViewGroup) rootView);
        }
    }

    /**
     * Compares the calling thread's id with the main looper's thread. getBitmap uses this to
     * choose between a view snapshot and a decode from cache.
     */
    public boolean isMainThread() {
        return Thread.currentThread().getId()
                == Looper.getMainLooper().getThread().getId();
    }

    /**
     * Returns 1.0 when the speed switch is off, the current position is out of range, or the
     * current page is not a video page.
     */
    @Override
    public float getPlaybackRate() {
        if (PhotoGrayUtils.isVideoPlayerSetSpeedAndZoomEnabled()) {
            int index = getCurrentPosition();
            if (index >= 0 && index < pageItems.size()) {
                PhotoPageItem item = pageItems.get(index);
                if (item != null) {
                    PageHolder holder = item.holder;
                    if (holder != null && holder instanceof VideoPageHolder) {
                        return ((VideoPageHolder) holder).getPlaybackRate();
                    }
                }
            }
        }
        return 1.0f;
    }

    /**
     * Strict comparison: a photo whose data equals cutoffTime is not past the cutoff, and null is
     * never past it.
     */
    public final boolean isBeforeCutoff(PhotoObject photo) {
        return photo != null && photo.data < cutoffTime;
    }

    /**
     * Acts only when the switch is on and the state really changed. Only the current page is
     * refreshed now; other pages pick up the new state the next time loadImageDelayed runs for
     * them.
     */
    public void onCurrentStatusChanged(int currentStatus) {
        if (currentStatusEnabled && currentStatus != this.currentStatus) {
            PKLog.info("img", StringUtils.concat(
                    "currentStatus: ", String.valueOf(currentStatus), " pre currentStatus:", String.valueOf(this.currentStatus)
            ));
            this.currentStatus = currentStatus;
            int currentIndex = getCurrentPosition();
            if (currentIndex >= 0 && currentIndex < pageItems.size()) {
                PhotoPageItem currentPageItem = pageItems.get(currentIndex);
                if (currentPageItem != null && currentPageItem.getHolder() != null
                        && currentPageItem.getHolder().getImageView() != null) {
                    currentPageItem.getHolder().getImageView().onFoldStatusChanged(this.currentStatus);
                    currentPageItem.refreshImage();
                }
            }
        }
    }

    /**
     * Does nothing unless all three like views exist and the fragment is attached. A liked state
     * shows the done icon on the highlighted background; otherwise it shows the cancel icon on the
     * plain one.
     */
    @RequiresApi(api = 19)
    public void updateLikeView(boolean liked) {
        if (likeView != null && likeDoneView != null && likeCancelView != null && getActivity() != null) {
            if (likeDisabled) {
                likeView.setVisibility(View.GONE);
                return;
            }
            likeView.setVisibility(View.VISIBLE);
            if (liked) {
                likeDoneView.setVisibility(View.VISIBLE);
                likeCancelView.setVisibility(View.GONE);
                likeView.setBackground(getActivity().getResources().getDrawable(R.drawable.picture_browser_action_good_like_bg));
                return;
            }
            likeDoneView.setVisibility(View.GONE);
            likeCancelView.setVisibility(View.VISIBLE);
            likeView.setBackground(getActivity().getResources().getDrawable(R.drawable.picture_browser_action_bg));
        }
    }

    public void cancelHideTools() {
        toolsHandler.removeMessages(ToolsHideHandler.WHAT_HIDE_TOOLS);
    }

    /**
     * Uses selectedIndex instead of getCurrentPosition and reloads through the holder, which is a
     * no-op when the item has no holder.
     */
    public void refreshCurrentImage() {
        ArrayList<PhotoPageItem> items = pageItems;
        if (items != null && !items.isEmpty()) {
            if (selectedIndex >= 0 && selectedIndex < pageItems.size()) {
                PhotoPageItem item = pageItems.get(selectedIndex);
                if (item != null) {
                    item.refreshImage();
                }
            }
        }
    }

    /**
     * Applies the speed only to a video page at the current position; other pages ignore it.
     */
    @Override
    public void applyPlaybackRate(float currentSpeed) {
        if (PhotoGrayUtils.isVideoPlayerSetSpeedAndZoomEnabled()) {
            int index = getCurrentPosition();
            if (index >= 0 && index < pageItems.size()) {
                PhotoPageItem item = pageItems.get(index);
                if (item != null) {
                    PageHolder holder = item.holder;
                    if (holder != null && holder instanceof VideoPageHolder) {
                        ((VideoPageHolder) holder).setPlaybackRate(currentSpeed);
                    }
                }
            }
        }
    }

    public void setTransitionBlocked(boolean transitionBlocked) {
        this.transitionBlocked = transitionBlocked;
    }

    public void setClickDisabled(boolean clickDisabled) {
        this.clickDisabled = clickDisabled;
    }

    public void setPageListener(PhotoViewPager.PageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * Before onCreateView, toolsView is null and only the field is stored. The current page's
     * origin button is refreshed because past-cutoff photos hide all origin controls.
     */
    public void setCutoffTime(long data) {
        cutoffTime = data;
        if (toolsView != null) {
            updateToolsVisibility();
        }
        if (pageItems.size() > 0 && currentIndex >= 0 && currentIndex < pageItems.size()) {
            PhotoPageItem item = pageItems.get(currentIndex);
            if (item != null) {
                item.updateOriginButton();
            }
        }
    }

    @Override
    public ArrayList<PhotoPageItem> getPageItems() {
        return pageItems;
    }

    public void setBackInterceptor(BackInterceptor backInterceptor) {
        this.backInterceptor = backInterceptor;
    }

    public void showInvalidView() {
        showInvalidView(null);
    }

    public void showInvalidView(String text) {
        showInvalidView(text, true);
    }

    /**
     * The ViewStub is inflated at most once and the result is kept in invalidView.
     * showContainer=false shows the overlay but hides its message box. Empty text keeps whatever
     * text was set before.
     */
    public void showInvalidView(String text, boolean showContainer) {
        if (invalidViewStub != null) {
            if (invalidView == null) {
                invalidView = invalidViewStub.inflate();
                if (invalidView == null) {
                    return;
                }
                invalidIcon = (DtIconFontTextView) invalidView.findViewById(R.id.invalid_icon);
                invalidText = (TextView) invalidView.findViewById(R.id.invalid_text);
                invalidContainer = invalidView.findViewById(R.id.invalid_container);
            }
            invalidView.setVisibility(View.VISIBLE);
            if (showContainer) {
                if (!TextUtils.isEmpty(text)) {
                    invalidText.setText(text);
                }
                invalidContainer.setVisibility(View.VISIBLE);
                return;
            }
            invalidContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes each tool from the flags and the current photo. picListView, saveButton and
     * widgetContainer are used without null checks, so this must run after onCreateView.
     */
    public void updateToolsVisibility() {
        if (!viewAllDisabled && pageItems.size() > 1 && hasPicList) {
            picListView.setVisibility(View.VISIBLE);
        } else {
            picListView.setVisibility(View.GONE);
        }
        PhotoObject currentPhoto = getCurrentPhotoObject();
        boolean beforeCutoff = isBeforeCutoff(currentPhoto);
        // Save is hidden when disabled by arguments, when the photo carries the
        // "save_to_phone_enter_hide" flag, or when it is past the cutoff.
        if (!saveDisabled && !PhotoObjectUtil.hasExtensionFlag(currentPhoto, "save_to_phone_enter_hide") && !beforeCutoff) {
            saveButton.setVisibility(View.VISIBLE);
        } else {
            saveButton.setVisibility(View.GONE);
        }
        if (useV3Layout && moreView != null) {
            moreView.setVisibility(viewMoreEnabled ? View.VISIBLE : View.GONE);
        }
        if (closeVideoEnabled && closeVideoView != null) {
            closeVideoView.setVisibility(PhotoObjectUtil.shouldShowCloseVideo(currentPhoto) ? View.VISIBLE : View.GONE);
        }
        if (likeView != null) {
            if (likeDisabled) {
                likeView.setVisibility(View.GONE);
            } else {
                likeView.setVisibility(View.VISIBLE);
            }
        }
        // Always shows the plugin container again, undoing ToolsHideHandler. toggleTools reads
        // this container's visibility as "tools shown".
        widgetContainer.setVisibility(View.VISIBLE);
        Bundle arguments = getArguments();
        if (editorMarkView != null) {
            // The tangle mark needs the argument flag and a photo that is not past the cutoff; a
            // missing Bundle hides it.
            if (arguments != null && arguments.getBoolean(ENABLE_TANGLE_MARK_KEY) && !beforeCutoff) {
                editorMarkView.setVisibility(View.VISIBLE);
            } else {
                editorMarkView.setVisibility(View.GONE);
            }
        }
        InstanceGuard.ensureInitialized();
        // The summary hint is shown only for type-1 photos with a usable URL that is not a GIF.
        // Space files use the raw originUrl, and only when useOriginUrl is set; otherwise the URL
        // is null and the summary is hidden.
        if (aiEnabled && aiController != null && pageItems.size() > 0
                && currentIndex >= 0 && currentIndex < pageItems.size()) {
            PhotoPageItem item = pageItems.get(currentIndex);
            if (item != null) {
                PhotoObject photo = item.photo;
                boolean showAi = false;
                if (photo != null && photo.type == 1) {
                    String url;
                    if (!ImageUtils.hasSpaceFileId(photo) && !ImageUtils.isCSpaceImage(photo)) {
                        url = item.getOriginalUrl();
                    } else if (useOriginUrl) {
                        url = photo.originUrl;
                    } else {
                        url = null;
                    }
                    if (url != null) {
                        showAi = !ImageUtils.isGif(photo, url);
                    }
                }
                if (showAi) {
                    aiController.showSummaryHint(false);
                } else {
                    aiController.hideSummary(false, false);
                }
            }
        }
        // The download mark is resolved asynchronously. The message is fetched and the icon is
        // shown only if its local extras contain "saved:<origin url>", the key written by
        // onImageSavedToPhone. Non-type-1 photos hide the icon at once.
        if (downloadMarkEnabled && downloadedIcon != null && !saveDisabled) {
            if (currentPhoto != null && currentPhoto.type == 1) {
                if (pageItems.size() > 0 && currentIndex >= 0 && currentIndex < pageItems.size()) {
                    final PhotoPageItem item = pageItems.get(currentIndex);
                    if (item != null) {
                        item.fetchMessage(new ApiEventListener<Message>() {
                            @Override
                            public void onSuccess(Message message) {
                                String savedKey = item.getSavedKey();
                                boolean saved = message != null && message.localExtras() != null
                                        && !TextUtils.isEmpty(savedKey) && message.localExtras().containsKey(savedKey);
                                downloadedIcon.setVisibility(saved ? View.VISIBLE : View.GONE);
                                if (message == null) {
                                    PKLog.info(LOG_TAG, StringUtils.concat(
                                            "updateToolsVisibility getMessage null, curPhotoObject.id:",
                                            String.valueOf(currentPhoto.id),
                                            ", getMsgId:",
                                            String.valueOf(getMessageId(currentPhoto))
                                    ));
                                }
                            }

                            @Override
                            public void onException(String errorCode, String errorMsg) {
                                downloadedIcon.setVisibility(View.GONE);
                                PKLog.info(LOG_TAG, StringUtils.concat(
                                        "updateToolsVisibility getMessage null, curPhotoObject.id:",
                                        String.valueOf(currentPhoto.id),
                                        ", getMsgId:",
                                        String.valueOf(getMessageId(currentPhoto)),
                                        ", errorCode:",
                                        errorCode,
                                        ", errorMsg:",
                                        errorMsg
                                ));
                            }

                            @Override
                            public void onProgress(Object o, int i) {
                            }
                        });
                    }
                }
            } else {
                downloadedIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true only when an item exists at currentIndex and its exit animation was started.
     */
    public boolean dismissCurrentItem() {
        if (currentIndex >= 0 && currentIndex < pageItems.size()) {
            PhotoPageItem item = pageItems.get(currentIndex);
            if (item != null) {
                item.onDismiss();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof BrowserPluginProvider) {
            List<BrowserPlugin> plugins = ((BrowserPluginProvider) activity).getPlugins();
            if (plugins != null) {
                for (BrowserPlugin plugin : plugins) {
                    widgetContainer.addPlugin(plugin);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        saveDisabled = arguments.getBoolean(DISABLE_SAVE_KEY);
        viewAllDisabled = arguments.getBoolean(DISABLE_VIEW_ALL_KEY);
        swipeToDismiss = arguments.getBoolean("intent_key_enable_swipe_to_dismiss");
        likeDisabled = arguments.getBoolean(DISABLE_GOOD_LIKE_KEY, true);
        if (useV3Layout) {
            viewMoreEnabled = arguments.getBoolean(CAN_SHOW_VIEW_MORE_KEY, false);
        }
        bizType = arguments.getString("biz_type");
        browsePicOpt = arguments.getBoolean("browse_pic_opt");
        if (!TextUtils.isEmpty(bizType)) {
            IAPMProcedure procedure = (IAPMProcedure) Doraemon.getArtifact("APM_PROCEDURE");
            if (procedure != null) {
                procedure.addProperty("biz_type", bizType);
                procedure.addProperty("browse_pic_opt", String.valueOf(browsePicOpt));
            }
        }
        // Reading serializable extras can fail while deserializing, so any Throwable is printed
        // and the plugin or fetcher simply stays null.
        try {
            Serializable plugin = arguments.getSerializable("tool_widget_plugin");
            if (plugin instanceof PhotoPreviewWidgetPlugin) {
                widgetPlugin = (PhotoPreviewWidgetPlugin) plugin;
            }
            Serializable fetcher = arguments.getSerializable("photo_drawable_fetcher");
            if (fetcher instanceof PhotoObjectDrawableFetcher) {
                drawableFetcher = (PhotoObjectDrawableFetcher) fetcher;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Registering a null listener is used here just to read the current fold state.
        currentStatus = FoldStateManager.getInstance().registerListener(null);
        if (PhotoGrayUtils.isPicBrowserOcrEnabled()) {
            ocrProxy = new ImageOcrSDKProxy(getActivity());
            ocrProxy.initAsync();
        }
        openFromSatellite = arguments.getBoolean("open_from_satellite", false);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = useV3Layout ? R.layout.fragment_layout_browser_v3 : R.layout.fragment_layout_browser_v2;
        View mainView = inflater.inflate(downloadMarkEnabled ? R.layout.fragment_layout_browser_v3_v2 : layoutId, container, false);
        widgetContainer = (BrowserPluginContainerLayout) mainView.findViewById(R.id.ll_button_plugin_container);
        invalidViewStub = (ViewStub) mainView.findViewById(R.id.vs_pic_invalid);
        likeView = mainView.findViewById(R.id.iv_emotion_like);
        likeDoneView = mainView.findViewById(R.id.iv_emotion_like_done);
        likeCancelView = mainView.findViewById(R.id.iv_emotion_like_cancel);
        containerView = mainView.findViewById(R.id.rl_container);
        photoPager = (PhotoViewPager) mainView.findViewById(R.id.photo_browser_pager);
        downloadOriginText = (TextView) mainView.findViewById(R.id.photo_page_download_origin);
        downloadingOriginText = (TextView) mainView.findViewById(R.id.photo_page_downloading_origin);
        errorText = (TextView) mainView.findViewById(R.id.photo_page_error);
        picListView = mainView.findViewById(R.id.iv_pic_list);
        saveButton = (DtIconFontTextView) mainView.findViewById(R.id.iv_pic_save);
        closeVideoView = mainView.findViewById(R.id.iv_close_video_v2);
        editorMarkView = mainView.findViewById(R.id.iv_emotion_open_mark_editor);
        toolsView = mainView.findViewById(R.id.tools);
        backgroundView = mainView.findViewById(R.id.background);
        toolsView.setVisibility(View.VISIBLE);
        if (useV3Layout) {
            moreView = mainView.findViewById(R.id.iv_more);
        }
        if (aiEnabled) {
            aiSummaryView = (PicAISummaryView) mainView.findViewById(R.id.view_ai_summary);
            initAiController(getActivity());
        }
        if (downloadMarkEnabled) {
            downloadedIcon = (DtIconFontTextView) mainView.findViewById(R.id.iv_pic_downloaded);
        }
        initViews();
        attachWidgetPlugin(toolsView);
        return mainView;
    }

    @Override
    public void onDestroy() {
        if (imageMagician != null) {
            imageMagician.unregisterEventListener(imageEventListener);
        }
        if (PhotoGrayUtils.isPicBrowserOcrEnabled()) {
            if (ocrProxy != null) {
                ocrProxy.destroy();
            }
        }
        cancelHideTools();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        scheduleHideTools();
        updateToolsVisibility();
    }

    /**
     * position must be a valid index into pageItems. Only oversized space images are stored, and
     * the first message stored for a photo object is kept.
     */
    public void cacheMessage(Message message, int position) {
        if (GrayUtils.isSmallCacheHugeSpacePhotoV2Enabled() && message != null) {
            PhotoPageItem photoPageItem = pageItems.get(position);
            if (photoPageItem != null && ImageUtils.isOversizedCSpaceImage(photoPageItem.photo) && !messageByPhoto.containsKey(photoPageItem.photo)) {
                messageByPhoto.put(photoPageItem.photo, message);
            }
        }
    }

    /**
     * Uses the handler's 5000 ms default.
     */
    public void scheduleHideTools() {
        scheduleHideToolsDelayed(ToolsHideHandler.DELAY_MS);
    }

    /**
     * Cancels any earlier hide first, so at most one is pending. Nothing is scheduled when save,
     * pic-list, like, tangle-mark and more are all hidden. A delay of 0 hides on the next loop
     * pass.
     */
    public void scheduleHideToolsDelayed(long delayMills) {
        cancelHideTools();

        if (saveButton.getVisibility() == View.VISIBLE
                || picListView.getVisibility() == View.VISIBLE
                || (likeView != null && likeView.getVisibility() == View.VISIBLE)
                || (editorMarkView != null && editorMarkView.getVisibility() == View.VISIBLE)
                || (moreView != null && moreView.getVisibility() == View.VISIBLE)) {
            toolsHandler.sendEmptyMessageDelayed(ToolsHideHandler.WHAT_HIDE_TOOLS, delayMills);
        }
    }

    /**
     * Resolves through the subclass's getCurrentPosition; an out-of-range position gives null.
     */
    public PhotoObject getCurrentPhotoObject() {
        if (pageItems != null) {
            int currentIndex = getCurrentPosition();
            if (currentIndex >= 0 && currentIndex < pageItems.size()) {
                PhotoPageItem lastPageItem = pageItems.get(currentIndex);
                if (lastPageItem != null) {
                    return lastPageItem.photo;
                }
            }
        }
        return null;
    }

    /**
     * Looks up the chat message behind the photo. It needs a non-null photo and a
     * "conversation_id" extension, and gets the id from getMessageId. A null listener or a missing
     * cid returns without any callback.
     */
    public final void saveVideoToPhone(PhotoObject photoObject, ApiEventListener<Message> listener) {
        if (listener == null) {
            return;
        }
        HashMap<String, String> extension = photoObject.extension;
        String cid;
        if (extension != null) {
            cid = extension.get("conversation_id");
        } else {
            cid = null;
        }
        if (TextUtils.isEmpty(cid)) {
            PKLog.info(LOG_TAG, StringUtils.concat("saveVideoToPhone cid null"));
            return;
        }
        IMInterface.getInstance().getMessage(cid, getMessageId(photoObject), listener);
    }

    public String getSavePath() {
        if (getContext() != null) {
            InstanceGuard.ensureInitialized();
        }
        return null;
    }

    /**
     * With the switch on and the fragment detached, it reads the string from the application
     * context, because Fragment.getString throws when no host context is attached.
     */
    public final String getLocalizedString(int resId) {
        if (useDoraemonContext) {
            if (getActivity() != null) {
                return getString(resId);
            }
            return Doraemon.getContext().getString(resId);
        }
        return getString(resId);
    }

    /**
     * Abstract hooks the subclass provides. getCurrentPosition is the source of "current page" for
     * playback rate, fold status and getCurrentPhotoObject.
     */
    @Override
    public abstract int getCurrentPosition();

    public abstract void initViews();

    public abstract void onPageSelected(int position);

    public abstract void onPageScrolled(int position);

    public abstract void restoreState(Bundle savedInstanceState);

    public abstract void onPageIndexChanged(int position);

    public abstract void setLikeState(boolean show);

    public abstract void setActionListener(PhotoActionListener listener);

    public abstract void setToolsEnabled(boolean enabled);

    @Override
    public abstract void saveImage(int position, boolean downloadOrigin, ResultCallback15<String> callback);

    @Override
    public abstract String getImagePath(int position);

    @Override
    public abstract PhotoObject getPhotoObject();

    @Override
    public abstract void setLikeStatus(int position, boolean downloadOrigin);

    @Override
    public abstract void setMessage(Message message, int position);

    @Override
    public abstract Bitmap getBitmap(int position);

    public abstract Object getCurrentData();

    public abstract Object getCurrentTag();

    /**
     * intercept() decides in onClick whether a tap closes the activity or plays the exit
     * animation, and its result is also what canHandleTouch returns.
     */
    public interface BackInterceptor {
        boolean intercept();
    }

    /**
     * Hides every tool on WHAT_HIDE_TOOLS. With the accessibility switch on and a screen reader
     * active, the tools stay visible. The views are touched only while the activity is alive.
     */
    public class ToolsHideHandler extends Handler {
        public static final long DELAY_MS = 5000L;

        public static final int WHAT_HIDE_TOOLS = 0;

        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what != WHAT_HIDE_TOOLS) {
                return;
            }
            if (PhotoGrayUtils.isPicPreviewToolsOnAccessibilityEnabled() && AccessibilityUtil.isAccessibilityEnabled(getContext())) {
                PKLog.info(LOG_TAG, "Accessibility enable no dismiss for tools");
                return;
            }
            if (AndTools.isActivityAlive(getActivity())) {
                saveButton.setVisibility(View.GONE);
                picListView.setVisibility(View.GONE);
                if (likeView != null) {
                    likeView.setVisibility(View.GONE);
                }
                if (widgetContainer != null) {
                    widgetContainer.setVisibility(View.GONE);
                }
                if (editorMarkView != null) {
                    editorMarkView.setVisibility(View.GONE);
                }
                if (useV3Layout && moreView != null) {
                    moreView.setVisibility(View.GONE);
                }
                if (closeVideoEnabled && closeVideoView != null) {
                    closeVideoView.setVisibility(View.GONE);
                }
                if (aiEnabled && aiController != null) {
                    aiController.hideSummary(false, false);
                }
                if (downloadMarkEnabled && downloadedIcon != null) {
                    downloadedIcon.setVisibility(View.GONE);
                }
            }
            InstanceGuard.ensureInitialized();
        }
    }

    /**
     * State for one page: its photo, the holder currently showing it, the load status and any
     * pending saves. Image events reach it either directly from its GestureImageView or through
     * the fragment listener via pageByUrl.
     */
    public class PhotoPageItem implements ImageEventListener,
            View.OnClickListener, View.OnLongClickListener, GestureImageView.OnImageEventListener, TouchGestureHandler.TouchCallback {

        /**
         * Status flow: INIT goes through decideLoadStatus to SMALL, BIG_COMPLETE, ORIGIN_LOADING
         * or ORIGIN_COMPLETE. SMALL becomes BIG_COMPLETE or BIG_ERROR, and ORIGIN_LOADING becomes
         * ORIGIN_COMPLETE or ORIGIN_ERROR. Tapping the downloading or error text returns to
         * BIG_COMPLETE.
         */
        public static final int STATUS_SMALL = 1;
        public static final int STATUS_BIG_COMPLETE = 2;
        public static final int STATUS_BIG_ERROR = 3;
        public static final int STATUS_ORIGIN_LOADING = 4;
        public static final int STATUS_ORIGIN_COMPLETE = 5;
        public static final int STATUS_ORIGIN_ERROR = 6;
        /**
         * ImageRetryManager.retryLoad uses the same literal tags when it re-issues a download.
         */
        public static final String ORIGIN_CACHE_TAG = "BrowserFragment_Orgin";
        public static final String BIG_CACHE_TAG = "BrowserFragment_BIG";
        /**
         * 100 * 1024 = 102400 bytes. A known picSize from 1 to 102400 makes decideLoadStatus load
         * the original directly.
         */
        public static final long ORIGIN_SIZE_LIMIT = 100 * 1024;
        public static final int STATUS_INIT = 0;
        /**
         * Only the main-pager page binds click listeners, updates the origin and video buttons,
         * plays the open animation and runs OCR.
         */
        public boolean isMainPager;
        public PageHolder holder;
        public TouchGestureHandler swipeDismissListener;
        public int status;
        public int downloadPercent;
        public boolean imageLoading;
        /**
         * pendingOriginSave repeats a save once the original finishes. pendingSave makes that
         * completion backfill the small-URL cache and forces the original display path in
         * tryShowImage.
         */
        public boolean pendingOriginSave;
        public boolean pendingSave;
        private ResultCallback15<String> pendingSaveCallback;
        /**
         * Set when only the original is cached and no origin source exists; tryShowImage consumes
         * it once.
         */
        public boolean fallbackBig;
        public boolean inited;
        public boolean recycled;
        public Object extraTag;
        /**
         * Runs delayed image loads; pendingRunnable tracks the one not yet run so it can be
         * cancelled.
         */
        public Handler handler = new Handler();
        public Runnable pendingRunnable;
        public int videoProgress;
        /**
         * Lazy caches, computed on first non-empty result and not reset, so later changes to the
         * photo's URL fields are not seen.
         */
        public String resolvedOriginUrl;
        public String bigUrlCache;
        public String resolvedSmallUrl;
        /**
         * Default save result. Messages appear only while attached. After success, oversized space
         * images with a cached message also get a small local copy. Error "100003" shows the
         * file-type message; any other error shows the generic failure.
         */
        public ResultCallback15<String> saveCallback = new ResultCallback15<String>() {
            @Override
            public void onSuccess(String result) {
                if (isAdded()) {
                    DtToastTool.show(ContextUtils.getAppString(R.string.dt_photo_kit_video_save_done), 0);
                    if (GrayUtils.isSmallCacheHugeSpacePhotoV2Enabled() && ImageUtils.isOversizedCSpaceImage(photo)) {
                        if (messageByPhoto.containsKey(photo)) {
                            saveSmallCacheToPhone(messageByPhoto.get(photo));
                        }
                    }
                    if (downloadMarkEnabled) {
                        onImageSavedToPhone();
                    }
                }
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                if (isAdded()) {
                    if ("100003".equals(errorCode)) {
                        AndTools.showToast(getLocalizedString(R.string.pic_save_fail_file_type));
                        return;
                    }
                    AndTools.showToast(getLocalizedString(R.string.pic_save_fail));
                }
            }

            @Override
            public void onProgress(String data, int progress) {
            }
        };
        public final PhotoObject photo;
        public final Object tag;

        /**
         * Re-fetches the shared "IMAGE" artifact into the fragment field. retryManager keeps the
         * instance passed in the fragment's constructor.
         */
        public PhotoPageItem(PhotoObject photoObject, Object tag) {
            photo = photoObject;
            this.tag = tag;
            setImageMagician(PhotoBrowserFragment.this, (ImageMagician) Doraemon.getArtifact("IMAGE"));
        }

        /**
         * Chooses the minimum scale type from the decoded width: 100 gives 1 and 800 gives 4. With
         * the fix switch on, width 0 gives 4; with it off, width 0 gives 1. A null size gives 4
         * either way.
         */
        private void loadImageDelayed(final String url, final int orientation) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            GestureImageView imageView = holder.getImageView();
            if (imageView != null) {
                if (isCurrentStatusEnabled()) {
                    imageView.setCurrentStatus(currentStatus);
                }
                imageView.setOnImageEventListener(this);
                ChatMsgImageCalculator.Size size = getImageSize(url, photo);
                if (GaeaSwitchUtils.isSmallImageScaleFixEnabled()) {
                    if (size != null && size.getWidth() > 0 && size.getWidth() < 120) {
                        imageView.setMinimumScaleType(1);
                    } else {
                        imageView.setMinimumScaleType(4);
                    }
                } else {
                    if (size != null && size.getWidth() < 120) {
                        imageView.setMinimumScaleType(1);
                    } else {
                        imageView.setMinimumScaleType(4);
                    }
                }
            }
            // Frees three quarters of the memory cache before a full-size decode unless the soft
            // cache option handles it.
            if (!DoraemonSwitch.isMemoryCacheUseSoftOpt()) {
                getImageMagician(PhotoBrowserFragment.this).clearMemoryCache(0.75f);
            }
            // Only the most recent URL is applied: an earlier load still waiting is cancelled, and
            // the new one runs 50 ms later.
            if (pendingRunnable != null) {
                handler.removeCallbacks(pendingRunnable);
                pendingRunnable = null;
            }
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    pendingRunnable = null;
                    imageLoading = true;
                    // The holder may have been unbound during the delay, so it is checked again at
                    // run time. unbindHolder also removes the runnable.
                    if (holder != null) {
                        holder.getImageView().setImagePath(url, orientation);
                        holder.getImageView().setTag(R.id.id_img_url, url);
                    }
                }
            };
            pendingRunnable = runnable;
            handler.postDelayed(runnable, 50);
        }

        /**
         * Only the main page registers as the pager's main gesture view and takes click and
         * long-click events.
         */
        public void bindHolder() {
            if (isMainPager && holder != null) {
                photoPager.setMainGestureImageView(holder.getImageView());
                holder.getImageView().setOnClickListener(this);
                holder.getImageView().setOnLongClickListener(this);
                PhotoFeatureHolder.getInstance().getPhotoFeature();
            }
        }

        /**
         * A null originUrl falls back to photo.url; an empty non-null originUrl stays "". If both
         * are null, the exception from origin.indexOf is caught and the result is null. Spaces
         * become %20, so "a b.jpg" gives "a%20b.jpg". Empty results are not cached and are
         * recomputed on every call.
         */
        public String getOriginalUrl() {
            if (TextUtils.isEmpty(resolvedOriginUrl)) {
                if (photo != null) {
                    String origin = photo.originUrl;
                    boolean originUrlNull = photo.originUrl == null;
                    if (origin != null || originUrlNull) {
                        if (originUrlNull && TextUtils.isEmpty(origin)) {
                            origin = photo.url;
                        }
                        // prefer the http url resolved from the media id, keeping the original query
                        String originalUrlFromMediaId = null;
                        try {
                            // The query and fragment are stripped before the media-id lookup. For
                            // "h/p.jpg?w=1", "h/p.jpg" is looked up, and "?w=1" is appended to the
                            // converted URL.
                            String originUrlClear = origin;
                            int index = origin.indexOf("?");
                            if (index > 0) {
                                originUrlClear = origin.substring(0, index);
                            }
                            int hashIndex = originUrlClear.indexOf("#");
                            if (hashIndex > 0) {
                                originUrlClear = originUrlClear.substring(0, hashIndex);
                            }
                            String mediaId = MediaIdManagerWrapper.transferToMediaIdFromUrl(originUrlClear);
                            if (mediaId != null && MediaIdManagerWrapper.isMediaIdUri(mediaId)) {
                                originalUrlFromMediaId = MediaIdManagerWrapper.transferToHttpUrl(mediaId);
                                if (!TextUtils.isEmpty(originalUrlFromMediaId) && index > 0
                                        && Uri.parse(origin) != null && index > 0) {
                                    originalUrlFromMediaId = originalUrlFromMediaId + "?" + origin.substring(index + 1);
                                }
                            }
                            // Counts the views where the media-id mapping produced a URL different
                            // from the stored one.
                            if (!TextUtils.isEmpty(originalUrlFromMediaId) && !TextUtils.equals(originalUrlFromMediaId, origin)) {
                                Statistics statistics = DoraemonTools.getStatistics();
                                if (statistics != null) {
                                    statistics.commitCountEvent("Photokit", "picView", origin, 1);
                                }
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        // Only with the switch on is the converted URL used; if it is empty, the
                        // stored origin is used instead.
                        if (GaeaSwitchUtils.isMediaIdOriginUrlEnabled()) {
                            resolvedOriginUrl = originalUrlFromMediaId;
                            if (!TextUtils.isEmpty(resolvedOriginUrl) && !TextUtils.equals(resolvedOriginUrl, origin)) {
                                PKLog.warn("img", StringUtils.concat("mPhotoObj.originUrl:", origin, ", originalUrlFromMediaId=", originalUrlFromMediaId));
                            }
                            if (TextUtils.isEmpty(resolvedOriginUrl)) {
                                resolvedOriginUrl = origin;
                            }
                        } else {
                            resolvedOriginUrl = origin;
                        }
                    }
                }
                if (resolvedOriginUrl != null) {
                    resolvedOriginUrl = resolvedOriginUrl.replaceAll(" ", "%20");
                }
            }
            return resolvedOriginUrl;
        }

        public boolean hasOrigin() {
            return photo.hasOrigin() && originEnabled;
        }

        public final HashMap<String, String> getOriginUrlHeader() {
            return photo.originUrlHeader != null ? photo.originUrlHeader : photo.urlHeader;
        }

        public final HashMap<String, String> getOriginUrlParams() {
            return photo.originUrlParams != null ? photo.originUrlParams : photo.urlParams;
        }

        public PageHolder getHolder() {
            return holder;
        }

        public String getSavedKey() {
            String originalUrl = getOriginalUrl();
            if (!TextUtils.isEmpty(originalUrl)) {
                return StringConcatUtils.concat("saved:", originalUrl);
            }
            return null;
        }

        /**
         * On the main thread, it copies the image view's drawing cache, so the result is what is
         * on screen. Elsewhere, it decodes the big or original URL from cache according to status.
         * Other statuses, missing streams and decode errors all give null.
         */
        public Bitmap getBitmap() {
            if (isMainThread()) {
                if (holder != null) {
                    View view = holder.getImageView();
                    if (view != null) {
                        view.setDrawingCacheEnabled(true);
                        try {
                            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
                            view.setDrawingCacheEnabled(false);
                            return bitmap;
                        } catch (Exception e) {
                            return null;
                        }
                    }
                }
            } else {
                String url;
                if (status == STATUS_BIG_COMPLETE) {
                    url = getBigUrl();
                } else if (status == STATUS_ORIGIN_COMPLETE) {
                    if (hasOriginalSource()) {
                        url = getOriginalUrl();
                    } else {
                        url = getBigUrl();
                    }
                } else {
                    url = null;
                }
                if (!TextUtils.isEmpty(url)) {
                    InputStream stream;
                    try {
                        if (FileUtil.isLocalFile(url)) {
                            stream = ImageUtils.openImageStream(url);
                        } else {
                            stream = getImageStream(url);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        stream = null;
                    }
                    if (stream != null) {
                        try {
                            return BitmapsFactory.decodeStream(stream, null);
                        } catch (IOException e) {
                            e.printStackTrace();
                            return null;
                        } finally {
                            IOUtils.close(stream);
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Prefers photo.smallUrl; otherwise adapts photo.url to a 450 by 4096 target, or to
         * ImageUtils.calculateTargetHeightSize(url, 240, 10000) for super-long images. Only
         * non-GIF URLs are requested as progressive. Both URLs missing gives null.
         */
        public String getSmallUrl() {
            if (TextUtils.isEmpty(resolvedSmallUrl)) {
                if (photo.smallUrl != null) {
                    resolvedSmallUrl = photo.smallUrl;
                } else if (!TextUtils.isEmpty(photo.url)) {
                    ChatMsgImageCalculator.Size expectImageSize = TFSImageStrategy.getInstance().createSize(450, 4096);
                    if (ImageUtils.isSuperLongImagePath(this.photo.url)) {
                        expectImageSize = ImageUtils.calculateTargetHeightSize(this.photo.url, 240, 10000);
                    }
                    boolean progressive = !".gif".equals(ImageFormatUtil.getExtensionFromPath(photo.url));
                    resolvedSmallUrl = TFSImageStrategy.getInstance().adaptUrl(photo.url, expectImageSize.getWidth(), expectImageSize.getHeight(), progressive);
                }
            }
            return resolvedSmallUrl;
        }

        public final HashMap<String, String> getSmallUrlHeader() {
            return photo.smallUrlHeader != null ? photo.smallUrlHeader : photo.urlHeader;
        }

        public final HashMap<String, String> getSmallUrlParams() {
            return photo.smallUrlParams != null ? photo.smallUrlParams : photo.urlParams;
        }

        /**
         * With AVIF support, the alternate-key loader is asked so that a cached AVIF copy counts
         * as a hit.
         */
        public boolean isCached(String url) {
            if (DoraemonSwitch.isSupportAvif()) {
                return getImageStreamLoaderOf().hasCache(url);
            } else {
                return getImageMagician(PhotoBrowserFragment.this).hasImageCache(url);
            }
        }

        /**
         * True only if the "video_local_url" extension names a file that exists; a null extension
         * map gives false.
         */
        public final boolean hasLocalVideo(PhotoObject photo) {
            String path = null;
            if (photo.extension != null) {
                path = photo.extension.get("video_local_url");
            }
            if (!TextUtils.isEmpty(path)) {
                return FileUtils3.fileExists(path);
            }
            return false;
        }

        /**
         * Runs only when there is no origin and browse optimisation is off. Example: a 4000x3000
         * media id against a 790x4096 target gives ratios 0.1975 and 1.365. The minimum, 0.1975,
         * is below 0.4, so the case is counted and true is returned.
         */
        public final boolean isOriginNotNeeded() {
            if (!hasOrigin() && !browsePicOpt) {
                ChatMsgImageCalculator.Size expectImageSize = TFSImageStrategy.getInstance().createSize(790, 4096);
                if (ImageUtils.isSuperLongImagePath(this.photo.url)) {
                    expectImageSize = ImageUtils.calculateTargetHeightSize(this.photo.url, 450, 10000);
                }
                MediaIdInfo info = ImageUtils.getMediaIdObject(this.photo.url);
                if (info != null && info.getHeight() > 0 && info.getWidth() > 0
                        && expectImageSize.getWidth() > 0 && expectImageSize.getHeight() > 0) {
                    float minRatio = Math.min(
                            1.0f * expectImageSize.getWidth() / info.getWidth(),
                            1.0f * expectImageSize.getHeight() / info.getHeight()
                    );
                    if (minRatio < minOriginRatio) {
                        DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
                        ddStringBuilder.append(this.photo.url).append(" mediaId:").append(info.getWidth()).append("x").append(info.getHeight())
                                .append(" dest:").append(expectImageSize.getWidth()).append("x").append(expectImageSize.getHeight())
                                .append("  minRatio:").append(minRatio);
                        Statistics statistics = DoraemonTools.getStatistics();
                        if (statistics != null) {
                            statistics.commitCountEvent("Photokit", "picView_without_origin2", ddStringBuilder.toString(), 1);
                        }
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * A page with no URL is drawn by the fetcher passed in the arguments, and decideLoadStatus
         * then marks it ORIGIN_COMPLETE.
         */
        public final boolean usesDrawableFetcher() {
            return TextUtils.isEmpty(photo.url) && getDrawableFetcher(PhotoBrowserFragment.this) != null;
        }

        /**
         * True selects the delayed setImagePath decode in tryShowImage. ".jpg", ".png" and ".webp"
         * give true, and so do ".file", ".unknown" and ".gif" for open-crypto photos. A non-crypto
         * ".gif" gives false. An empty extension gives true unless the photo is a space image.
         */
        public final boolean isUnsupportedFormat(String url) {
            String ext = ImageFormatUtil.getExtensionFromPath(url);
            boolean isLocal = false;
            // For space images, the file's own extension overrides the URL's, and an empty
            // extension no longer counts.
            if (ImageUtils.isCSpaceImage(photo)) {
                String originalLocalExt = ImageUtils.getFileExtension(photo);
                if (!TextUtils.isEmpty(originalLocalExt)) {
                    ext = originalLocalExt;
                }
                isLocal = true;
            }
            if (".jpg".equals(ext) || ".png".equals(ext) || ".webp".equals(ext)
                    || (".bmp".equals(ext) && DoraemonSwitch.isBmpImageOpt())
            ) {
                return true;
            } else {
                if (ImageUtils.isOpenCrypto(photo)) {
                    if (".file".equals(ext)
                            || ".unknown".equals(ext)
                            || ".gif".equals(ext)
                    ) {
                        return true;
                    }
                }
            }
            return !isLocal && TextUtils.isEmpty(ext);
        }

        public final boolean checkTraceForObject(PhotoObject photoObject) {
            if (photoObject == null) {
                return false;
            }
            InstanceGuard.ensureInitialized();
            return false;
        }

        public final void checkTraceForUrl(String originUrl) {
            runTraceCheckFalse();
        }

        public final void checkTraceForImage(String url) {
            runTraceCheckFalse();
        }

        public final void checkTraceForPath(String path) {
            runTraceCheckFalse();
        }

        public void bindWidget() {
            if (getWidgetController(PhotoBrowserFragment.this) != null && holder != null) {
                widgetController.onImageReady(holder.getImageView());
            }
        }

        /**
         * Hides the tools and the AI summary and resets zoom, so the exit animation starts from
         * the fitted image. It then animates the view and background out for that photo id.
         */
        public void onPhotoClickDismiss(long currentPhotoId) {
            if (holder != null) {
                toolsView.setVisibility(View.GONE);
                if (aiEnabled && aiController != null) {
                    aiController.hideSummary(true, false);
                }
                View targetView = holder.getTargetView();
                if (targetView instanceof GestureImageView) {
                    ((GestureImageView) targetView).resetZoom();
                }
                new SwipeViewHolder(targetView, backgroundView).animateExit(getActivity(), currentPhotoId);
            }
        }

        /**
         * Marks the message as saved under getSavedKey, then refreshes the tools on the main
         * thread so the download mark appears. A null message or a fetch error is only logged.
         */
        public void onImageSavedToPhone() {
            if (downloadMarkEnabled && photo != null && photo.type == 1) {
                fetchMessage(new ApiEventListener<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        String savedKey = getSavedKey();
                        if (message != null) {
                            HashMap<String, String> extras = new HashMap<>();
                            extras.put(savedKey, "saved");
                            message.updateLocalExtrasByKeys(extras, false);
                            MainThreadHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    updateToolsVisibility();
                                }
                            });
                            return;
                        }
                        PhotoObject curPhotoObject = PhotoPageItem.this.photo;
                        if (curPhotoObject != null) {
                            PKLog.info(LOG_TAG, StringUtils.concat(
                                    "onImageSaved getMessage null, curPhotoObject.id:",
                                    String.valueOf(curPhotoObject.id),
                                    ", getMsgId:",
                                    String.valueOf(getMessageId(PhotoPageItem.this.photo))
                            ));
                        }
                    }

                    @Override
                    public void onException(String errorCode, String errorMsg) {
                        PhotoObject curPhotoObject = PhotoPageItem.this.photo;
                        if (curPhotoObject != null) {
                            PKLog.info(LOG_TAG, StringUtils.concat(
                                    "onImageSaved getMessage null, curPhotoObject.id:",
                                    String.valueOf(curPhotoObject.id),
                                    ", getMsgId:",
                                    String.valueOf(getMessageId(PhotoPageItem.this.photo)),
                                    ", errorCode:",
                                    errorCode,
                                    ", errorMsg:",
                                    errorMsg
                            ));
                        }
                    }

                    @Override
                    public void onProgress(Object o, int i) {
                    }
                });
            }
        }

        /**
         * Only the main page with a holder animates, while transitions are allowed and no
         * animation has started. Otherwise the background is shown immediately. Returns whether
         * this call started the animation.
         */
        public boolean playOpenAnimation(long currentPhotoId) {
            boolean animating = false;
            if (isMainPager && holder != null && !transitionBlocked && !PhotoBrowserFragment.this.animating) {
                animating = true;
                PhotoBrowserFragment.this.animating = true;
                new SwipeViewHolder(holder.getTargetView(), backgroundView).animateEnterWhenDrawn(getActivity(), currentPhotoId);
            }

            if (!animating) {
                backgroundView.setVisibility(View.VISIBLE);
            }
            return animating;
        }

        public void notifyFocusChanged(boolean focused) {
            if (holder != null) {
                holder.onFocusChanged(focused);
            }
        }

        public void unbindWidget() {
            if (getWidgetController(PhotoBrowserFragment.this) != null && holder != null) {
                widgetController.onImageReleased(holder.getImageView());
            }
        }

        public void setVideoProgress(int progress) {
            videoProgress = progress;
            updateVideoDownloadButton();
        }

        public void notifyPhotoClick() {
            if (actionListener != null && photo != null) {
                actionListener.onPhotoClick(photo);
            }
        }

        /**
         * Scales the view and fades the background as a swipe-to-dismiss drag progresses.
         */
        @Override
        public void onDrag(float dragRatio, float alpha) {
            if (holder != null) {
                new SwipeViewHolder(holder.getTargetView(), backgroundView).applyDragProgress(dragRatio, alpha);
            }
        }

        /**
         * && binds tighter than ||, so the spinner shows in SMALL, or while a load is running and
         * the small URL is not cached.
         */
        public final void updateDownloadButton() {
            if (holder != null) {
                checkTraceForObject(photo);
                if (status == STATUS_SMALL || imageLoading && !isCached(getSmallUrl())) {
                    holder.getWaitingView().setVisibility(View.VISIBLE);
                } else {
                    holder.getWaitingView().setVisibility(View.GONE);
                }
            }
        }

        /**
         * Delegates to the back interceptor; without one, the touch is not handled.
         */
        @Override
        public boolean canHandleTouch() {
            if (backInterceptor != null) {
                return backInterceptor.intercept();
            }
            return false;
        }

        /**
         * Only the main page drives the shared origin texts. Past-cutoff photos hide all three. In
         * BIG_COMPLETE, a known picSize shows the size-labelled button. With an unknown size, the
         * button stays hidden if the 790-adapted width already covers the larger dimension, e.g.
         * 600x400 against 790. BIG_ERROR always offers the original.
         */
        public final void updateOriginButton() {
            if (isMainPager) {
                if (closeVideoEnabled && closeVideoView != null) {
                    closeVideoView.setVisibility(View.GONE);
                }
                if (isBeforeCutoff(photo)) {
                    resetSaveButton();
                    downloadOriginText.setVisibility(View.GONE);
                    downloadingOriginText.setVisibility(View.GONE);
                    errorText.setVisibility(View.GONE);
                    return;
                }
                checkTraceForObject(photo);
                resetSaveButton();
                if (status == STATUS_SMALL) {
                    downloadOriginText.setVisibility(View.GONE);
                    downloadingOriginText.setVisibility(View.GONE);
                    errorText.setVisibility(View.GONE);
                } else if (status == STATUS_BIG_COMPLETE) {
                    if (hasOriginalSource()) {
                        boolean show = true;
                        if (photo.picSize > 0) {
                            PKLog.info(LOG_TAG, "Show enter");
                            downloadOriginText.setVisibility(View.VISIBLE);
                            if (PhotoGrayUtils.isOriginTextNewStyleEnabled()) {
                                downloadOriginText.setText(getLocalizedString(R.string.origin_pic) + String.format(getLocalizedString(R.string.origin_pic_choose), FileUtil.formatSize(photo.picSize)));
                            } else {
                                downloadOriginText.setText(String.format(getLocalizedString(R.string.view_origin_pic), FileUtil.formatSize(photo.picSize)));
                            }
                        } else {
                            // The query is cut at the last '?' so the size can be decoded from the
                            // bare path.
                            String url = getOriginalUrl();
                            if (!TextUtils.isEmpty(url)) {
                                int index = url.lastIndexOf("?");
                                if (index >= 0) {
                                    url = url.substring(0, index);
                                }
                                ChatMsgImageCalculator.Size mediaSize = ImageUtils.decodeSizeFromPath(url);
                                if (mediaSize != null && TFSImageStrategy.getInstance().createSize(790, 4096).getWidth()
                                        >= Math.max(mediaSize.getHeight(), mediaSize.getWidth())) {
                                    show = false;
                                }
                            } else {
                                show = false;
                            }
                            if (show) {
                                downloadOriginText.setVisibility(View.VISIBLE);
                                if (PhotoGrayUtils.isOriginTextNewStyleEnabled()) {
                                    downloadOriginText.setText(getLocalizedString(R.string.origin_pic));
                                } else {
                                    downloadOriginText.setText(getLocalizedString(R.string.view_origin_pic_no_size));
                                }
                            }
                            PKLog.info(LOG_TAG, "Show origin enter: " + show);
                        }
                        downloadOriginText.setOnClickListener(this);
                        downloadingOriginText.setVisibility(View.GONE);
                        errorText.setVisibility(View.GONE);
                    } else {
                        downloadOriginText.setVisibility(View.GONE);
                        downloadingOriginText.setVisibility(View.GONE);
                        errorText.setVisibility(View.GONE);
                    }
                } else if (status == STATUS_BIG_ERROR) {
                    downloadOriginText.setVisibility(View.VISIBLE);
                    if (photo.picSize > 0) {
                        if (PhotoGrayUtils.isOriginTextNewStyleEnabled()) {
                            downloadOriginText.setText(getLocalizedString(R.string.origin_pic) + String.format(getLocalizedString(R.string.origin_pic_choose), FileUtil.formatSize(photo.picSize)));
                        } else {
                            downloadOriginText.setText(String.format(getLocalizedString(R.string.view_origin_pic), FileUtil.formatSize(photo.picSize)));
                        }
                    } else {
                        if (PhotoGrayUtils.isOriginTextNewStyleEnabled()) {
                            downloadOriginText.setText(getLocalizedString(R.string.origin_pic));
                        } else {
                            downloadOriginText.setText(getLocalizedString(R.string.view_origin_pic_no_size));
                        }
                    }
                    downloadOriginText.setOnClickListener(this);
                    downloadingOriginText.setVisibility(View.GONE);
                    errorText.setVisibility(View.GONE);
                } else if (status == STATUS_ORIGIN_LOADING) {
                    downloadOriginText.setVisibility(View.GONE);
                    downloadingOriginText.setVisibility(View.VISIBLE);
                    // Shows the latest percent from onDownloadProgressListener, e.g. "42%";
                    // tapping it cancels.
                    downloadingOriginText.setText(downloadPercent + "%");
                    downloadingOriginText.setOnClickListener(this);
                    errorText.setVisibility(View.GONE);
                } else if (status == STATUS_ORIGIN_COMPLETE) {
                    downloadOriginText.setVisibility(View.GONE);
                    downloadingOriginText.setVisibility(View.GONE);
                    errorText.setVisibility(View.GONE);
                } else if (status == STATUS_ORIGIN_ERROR) {
                    downloadOriginText.setVisibility(View.GONE);
                    downloadingOriginText.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.pic_download_origin_failed);
                    errorText.setOnClickListener(this);
                }
            }
        }

        @Override
        public void onImageLoaded() {
            imageLoading = false;
            updateDownloadButton();
        }

        public void destroyImage() {
            if (holder != null) {
                holder.getImageView().destroyDrawingCache();
                holder.getImageView().recycle();
                if (holder.getTangleView() != null) {
                    holder.getTangleView();
                    holder.getTangleView();
                }
            }
        }

        /**
         * Uses "originalFileSize" when "isOriginal" is 1, otherwise "fileSize", with 0 when
         * unparsable. Progress at or below 0 shows download plus size, 1 to 99 shows percent, and
         * 100 or more shows complete. Once no local video is found, photo.extension must be
         * non-null.
         */
        public final void updateVideoDownloadButton() {
            if (isMainPager) {
                if (hasLocalVideo(photo)) {
                    resetSaveButton();
                    return;
                }
                long fileSize;
                if (!TextUtils.isEmpty(photo.extension.get("isOriginal"))
                        && ConvertVoUtil.toInteger(photo.extension.get("isOriginal")) == 1) {
                    fileSize = ConvertVoUtil.toLong(photo.extension.get("originalFileSize"), 0L);
                } else {
                    fileSize = ConvertVoUtil.toLong(photo.extension.get("fileSize"), 0L);
                }
                saveButton.setBackgroundResource(R.drawable.picture_browser_action_download_bg_v3);
                if (videoProgress <= 0) {
                    if (fileSize > 0L) {
                        saveButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        saveButton.setText(getLocalizedString(R.string.icon_select_download) + " "
                                + String.format(ContextUtils.getAppString(R.string.dt_photo_browser_video_undownload),
                                FileUtil.formatVideoSize(fileSize)));
                        saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenConsts.smallTextSize);
                    }
                } else if (videoProgress < 100) {
                    saveButton.setText(String.format(ContextUtils.getAppString(R.string.dt_photo_browser_video_downloading),
                            Integer.valueOf(videoProgress)));
                    saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenConsts.smallTextSize);
                    saveButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    saveButton.setText(" " + ContextUtils.getAppString(R.string.dt_photo_browser_video_download_complete));
                    saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenConsts.smallTextSize);
                    saveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dt_photokit_photo_load, 0, 0, 0);
                }
            }
        }

        public void refreshImage() {
            if (holder != null) {
                holder.getImageView().reloadImage();
            }
        }

        /**
         * Uses the same URL choice as updateToolsVisibility, but also needs a non-zero photo id.
         * Hands the id and URL to the controller for non-GIF images.
         */
        public final void requestAiSummary() {
            if (getAiSummaryView(PhotoBrowserFragment.this) != null) {
                PhotoObject current = photo;
                if (current != null && current.type == 1 && current.id != 0L) {
                    String url;
                    if (!ImageUtils.hasSpaceFileId(current) && !ImageUtils.isCSpaceImage(current)) {
                        url = getOriginalUrl();
                    } else if (useOriginUrl) {
                        url = current.originUrl;
                    } else {
                        url = null;
                    }
                    if (url != null) {
                        boolean unsupported = ImageUtils.isGif(current, url);
                        if (aiController != null && !unsupported) {
                            aiController.onSummaryLoaded(current.id, url);
                        }
                    }
                }
            }
        }

        /**
         * Restores the icon-only look that updateVideoDownloadButton replaces with size or
         * progress text.
         */
        public final void resetSaveButton() {
            saveButton.setPadding(0, 0, 0, 0);
            saveButton.setBackgroundResource(R.drawable.picture_browser_action_bg_v3);
            saveButton.setText(getLocalizedString(R.string.icon_select_download));
            saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenConsts.dp18);
            saveButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        @Override
        public void onPreviewLoadError(Exception e) {
            imageLoading = false;
            updateDownloadButton();
        }

        /**
         * A "save_image_forbid_tips" extension blocks saving and shows that tip. In BIG_COMPLETE
         * or BIG_ERROR with decode=true, a started origin download defers the save;
         * onImageProcessListener reruns it through saveImage(true) once the original finishes. If
         * no origin download starts, BIG_COMPLETE saves the big image.
         */
        public void saveImage(boolean decode) {
            String forbidTips = PhotoObjectUtil.getExtension(this.photo, "save_image_forbid_tips");
            if (!TextUtils.isEmpty(forbidTips)) {
                if (PhotoBrowserFragment.this.isAdded()) {
                    AndTools.showToast(forbidTips);
                }
                return;
            }
            if (status == STATUS_ORIGIN_COMPLETE) {
                String originUrl = getOriginalUrl();
                if (originUrl != null) {
                    PhotoMagician.getMessageShower().showPopup(originUrl, null, photo.filename, saveCallback);
                }
            } else if (status == STATUS_BIG_COMPLETE) {
                if (decode && startOriginDownload()) {
                    pendingOriginSave = true;
                    pendingSaveCallback = null;
                    return;
                }
                String bigUrl = getBigUrl();
                if (bigUrl != null) {
                    PhotoMagician.getMessageShower().showPopup(bigUrl, null, photo.filename, saveCallback);
                }
            } else if (status == STATUS_BIG_ERROR) {
                if (decode && startOriginDownload()) {
                    pendingOriginSave = true;
                    pendingSave = true;
                    pendingSaveCallback = null;
                    return;
                }
                if (PhotoBrowserFragment.this.isAdded()) {
                    AndTools.showToast(R.string.pic_save_no_download_fail);
                }
            } else {
                if (PhotoBrowserFragment.this.isAdded()) {
                    AndTools.showToast(R.string.pic_save_no_download_fail);
                }
            }
        }

        /**
         * Setting the same holder again is a no-op. decideLoadStatus must run before tryShowImage,
         * because the status it picks decides what is drawn.
         */
        public void setHolder(PageHolder holder) {
            if (this.holder == holder) {
                return;
            }
            this.holder = holder;
            setSwipeDismiss();
            updateBackground();
            bindHolder();
            decideLoadStatus();
            tryShowImage();
            requestAiSummary();
            updateDownloadButton();
            playOpenAnimation(photo == null ? 0 : photo.id);
            bindWidget();
        }

        /**
         * Like saveImage, but it passes getSavePath and the caller's callback, and keeps that
         * callback for a deferred save. Failures are reported as onProgress("", 0), not
         * onException.
         */
        public void saveImageWithCallback(boolean decode, ResultCallback15<String> callback) {
            if (status == STATUS_ORIGIN_COMPLETE) {
                String originUrl = getOriginalUrl();
                if (originUrl != null) {
                    String savePath = getSavePath();
                    PhotoMagician.getMessageShower().showPopup(originUrl, savePath, photo.filename, callback);
                }
            } else if (status == STATUS_BIG_COMPLETE) {
                if (decode && startOriginDownload()) {
                    pendingOriginSave = true;
                    pendingSaveCallback = callback;
                    return;
                }
                String bigUrl = getBigUrl();
                if (bigUrl != null) {
                    String savePath = getSavePath();
                    PhotoMagician.getMessageShower().showPopup(bigUrl, savePath, photo.filename, callback);
                }
            } else if (status == STATUS_BIG_ERROR) {
                if (decode && startOriginDownload()) {
                    pendingOriginSave = true;
                    pendingSave = true;
                    pendingSaveCallback = callback;
                    return;
                }
                if (PhotoBrowserFragment.this.isAdded() && callback != null) {
                    callback.onProgress("", 0);
                }
            } else {
                if (PhotoBrowserFragment.this.isAdded() && callback != null) {
                    callback.onProgress("", 0);
                }
            }
        }

        /**
         * Sets the tile background of the image view to the common foreground color.
         */
        public void updateBackground() {
            if (holder != null) {
                int backgroundColor = PhotoBrowserFragment.this.getResources().getColor(R.color.ui_common_fg_color);
                if (ThemeHelper.isDarkTheme()) {
                    InstanceGuard.ensureInitialized();
                }
                InstanceGuard.ensureInitialized();
                holder.getImageView().setTileBackgroundColor(backgroundColor);
            }
        }

        /**
         * If the message already records a small-cache path whose stream opens, nothing is done.
         * Otherwise a background thread compresses the original to 1280, saves it as a JPEG and
         * stores the URI path in the message's local extras.
         */
        public void saveSmallCacheToPhone(final Message message) {
            if (message.localExtras() != null) {
                String path = message.localExtras().get("local_k_small_cache_for_huge_space_photo_path");
                if (!TextUtils.isEmpty(path)) {
                    InputStream cached = getImageStream(path);
                    if (cached != null) {
                        IOUtils.close(cached);
                        return;
                    }
                }
            }
            final String url = getOriginalUrl();
            AndTools.newThread(LOG_TAG).start(new Runnable() {
                @Override
                public void run() {
                    InputStream is = getImageStream(url);
                    if (is != null) {
                        try {
                            boolean longImage = ImageUtils.isSuperLongImagePath(url);
                            byte[] data = Compressor.getCompressor().compressStreamDefault(is,
                                    1280, longImage, true);
                            if (data != null && data.length > 0) {
                                Uri uri = Utils.saveBytesToJpegUri(getContext(), data);
                                if (uri != null) {
                                    HashMap<String, String> extras = new HashMap<>();
                                    extras.put("local_k_small_cache_for_huge_space_photo_path", uri.getPath());
                                    message.updateLocalExtrasByKeys(extras, false);
                                }
                            }
                        } catch (Throwable throwable) {
                            PKLog.info(LOG_TAG, StringUtils.concat(
                                    "saveSmallCacheToPhone: err=", CommonUtils.getStackMsg(throwable)
                            ));
                        } finally {
                            IOUtils.close(is);
                        }
                    }
                }
            });
        }

        /**
         * When the full decode fails, the big URL is drawn through ImageMagician instead.
         */
        @Override
        public void onImageLoadError(Exception e) {
            imageLoading = false;
            updateDownloadButton();
            if (holder != null) {
                setImage(getBigUrl(), false, getBigUrlParams(), getBigUrlHeader());
            }
        }

        /**
         * Sets the content description from the OCR text. The accessibility focus event is sent
         * only when the text changed, so repeated binds do not re-announce it.
         */
        public void bindImageHolderInfo(PageHolder mHolder, PhotoObject info) {
            if (!AndTools.isActivityAlive(PhotoBrowserFragment.this.getActivity())) {
                return;
            }
            if (!PhotoBrowserFragment.this.isAdded()) {
                return;
            }
            View view = mHolder == null ? null : mHolder.getImageView();
            if (null != view) {
                String desc = String.format(PhotoBrowserFragment.this.getString(R.string.dt_accessibility_photokit_photo_position_des), info.ocrText);
                if (!TextUtils.equals(view.getContentDescription(), desc)) {
                    AlbumTraceUtils.traceLog(LOG_TAG, true, "tryDetectText.onSuccess:setContentDescription ");
                    view.setContentDescription(desc);
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                }
            }
        }

        /**
         * Same fallback as onImageLoadError, for a failed tile.
         */
        @Override
        public void onTileLoadError(Exception e) {
            imageLoading = false;
            updateDownloadButton();
            if (holder != null) {
                setImage(getBigUrl(), false, getBigUrlParams(), getBigUrlHeader());
            }
        }

        /**
         * A null URL clears the view. GIFs and static images pass different mode values, and for
         * static images the mode and the last flag also differ between origin and big loads.
         */
        public final void setImage(String url, boolean isOrigin, HashMap<String, String> params, HashMap<String, String> headers) {
            if ((holder != null) && (getImageMagician(PhotoBrowserFragment.this) != null)) {
                GestureImageView view = holder.getImageView();
                if (url == null) {
                    imageMagician.setImageDrawable(view, url, null);
                    return;
                }
                if (".gif".equals(ImageFormatUtil.getExtensionFromPath(url))) {
                    imageMagician.setImageDrawable(view, url, null, 2, false, false, params, headers);
                } else {
                    imageMagician.setImageDrawable(view, url, null, isOrigin ? 8 : 6, false, isOrigin, params, headers);
                }
                StringUtils.concat("setImageDrawable=", PKLog.maskUrl(url), ", isOrigin=", String.valueOf(isOrigin));
            }
        }

        /**
         * One TouchGestureHandler is created lazily and reused across every holder this item is
         * bound to.
         */
        public void setSwipeDismiss() {
            if (swipeToDismiss && holder != null) {
                if (swipeDismissListener == null) {
                    swipeDismissListener = new TouchGestureHandler(getActivity(), this);
                }
                holder.getImageView().setSwipeToDismissTouchListener(swipeDismissListener);
            }
        }

        /**
         * Draws the fetcher's drawable for this photo directly, without any URL loading.
         */
        public final void resetDrawableFetcher() {
            if (getDrawableFetcher(PhotoBrowserFragment.this) != null && holder != null) {
                ImageView imageView = holder.getImageView();
                if (imageView != null) {
                    imageView.setImageDrawable(drawableFetcher.fetchDrawable(photo));
                }
            }
        }

        public boolean hasOriginalSource() {
            return hasOrigin();
        }

        /**
         * Registers this item for the fragment's URL events; lists never hold duplicates, and
         * nothing removes entries.
         */
        public final void trackUrl(String originUrl) {
            if (originUrl != null) {
                ArrayList<PhotoPageItem> pages = pageByUrl.get(originUrl);
                if (pages == null) {
                    pages = new ArrayList<PhotoPageItem>();
                    pageByUrl.put(originUrl, pages);
                }
                if (!pages.contains(this)) {
                    pages.add(this);
                }
            }
        }

        /**
         * Cancels pending pre-downloads of both the big and origin URLs.
         */
        public void cancelPreload() {
            getImageMagician(PhotoBrowserFragment.this).cancelPreDownloadImage(getBigUrl(), true);
            PhotoBrowserFragment.this.imageMagician.cancelPreDownloadImage(getOriginalUrl(), true);
        }

        /**
         * Runs only on a real change. Becoming the main page binds listeners, settles the status,
         * updates the origin button, may animate and starts OCR, then tells the holder.
         */
        public void setMainPager(boolean mainPager) {
            if (this.isMainPager == mainPager) {
                return;
            }
            this.isMainPager = mainPager;
            bindHolder();
            decideLoadStatus();
            updateOriginButton();
            playOpenAnimation(photo == null ? 0 : photo.id);
            tryDetectText();
            if (holder != null) {
                holder.onVisibilityChanged(mainPager);
            }
        }

        /**
         * When opened from satellite on a satellite network, the params are copied before the
         * force flag is added, so the photo's own map is unchanged. clearWhenEmpty clears the view
         * if there is no small URL.
         */
        public final void loadSmallImage(boolean clearWhenEmpty) {
            String smallUrl = getSmallUrl();
            isCached(smallUrl);
            if (!TextUtils.isEmpty(smallUrl)) {
                HashMap<String, String> params = getSmallUrlParams();
                HashMap<String, String> header = getSmallUrlHeader();
                if (isOpenFromSatellite(PhotoBrowserFragment.this) && SatelliteNetworkHelper.isSatelliteNetwork()) {
                    params = new HashMap<String, String>(params);
                    params.put("force_satellite_down", String.valueOf(true));
                }
                if (".gif".equals(ImageFormatUtil.getExtensionFromPath(smallUrl))) {
                    imageMagician.setImageDrawable(holder.getImageView(), smallUrl, null, 2, false, false, params, header);
                    return;
                }
                imageMagician.setImageDrawable(holder.getImageView(), smallUrl, null, 0, false, false, params, header);
                return;
            }
            if (clearWhenEmpty) {
                setImage(null, false, null, null);
            }
        }

        /**
         * The origin text starts the download, and from BIG_ERROR also sets pendingSave. The
         * downloading text cancels back to BIG_COMPLETE, and the error text resets to
         * BIG_COMPLETE. An image tap closes the activity when the interceptor returns false; with
         * no interceptor, or one returning true, it plays the exit animation.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.photo_page_download_origin) {
                boolean isOriginPhoto = status == STATUS_BIG_ERROR;
                boolean start = startOriginDownload();
                if (isOriginPhoto && start) {
                    pendingSave = true;
                }
                DoraemonTools.getStatistics().uploadClickPropsWithSpmD("image_view_original");
            } else if (v.getId() == R.id.photo_page_downloading_origin) {
                pendingOriginSave = false;
                status = STATUS_BIG_COMPLETE;
                getImageMagician(PhotoBrowserFragment.this).cancelPreDownloadImage(getOriginalUrl(), true);
                updateDownloadButton();
                updateOriginButton();
                updateToolsVisibility();
            } else if (v.getId() == R.id.photo_page_error) {
                status = STATUS_BIG_COMPLETE;
                updateDownloadButton();
                updateOriginButton();
            } else if (v.getId() == R.id.photo_page_view && !clickDisabled) {
                InstanceGuard.ensureInitialized();
                if (backInterceptor != null && !backInterceptor.intercept()) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    onDismiss();
                }
            }
        }

        @Override
        public void onDismiss() {
            onPhotoClickDismiss(photo != null ? photo.id : 0);
        }

        /**
         * Only the origin download drives the percent text; progress for other URLs is ignored.
         */
        @Override
        public void onDownloadProgressListener(View arg0, int percent, String url) {
            if (url != null && url.equals(getOriginalUrl())) {
                downloadPercent = percent;
                updateOriginButton();
            }
        }

        @Override
        public void onError(int errorCode, String description, String url,
                            View view) {
            PKLog.warn("img", StringUtils.concat("onError, errCode=", String.valueOf(errorCode), ", errDes=", description, ", url=", url));
            // A failure counts only after retryLoad gives up: the first two errors re-issue the
            // download and the third changes the status. An error of -10 with the BMP option
            // counts at once, even while a retry is in flight.
            if (url != null && (!getRetryManager(PhotoBrowserFragment.this).retryLoad(url)
                    || errorCode == -10 && DoraemonSwitch.isBmpImageOpt())) {
                if (status == STATUS_SMALL && url.equals(getBigUrl())) {
                    status = STATUS_BIG_ERROR;
                    updateDownloadButton();
                    updateOriginButton();
                } else if (status == STATUS_ORIGIN_LOADING && url.equals(getOriginalUrl())) {
                    pendingOriginSave = false;
                    status = STATUS_ORIGIN_ERROR;
                    updateDownloadButton();
                    updateOriginButton();
                }

                if (toastOnExpired && errorCode == -8) {
                    AndTools.showToast(R.string.dt_img_browser_expired_toast);
                }
            }
        }

        @Override
        public void onImageProcessListener(int imageStat, View view, final String url,
                                           long time) {
            // Stat 3 is handled as a finished download, and the URL's retry state is cleared. The
            // original counts only when the event has no view attached.
            if (url != null && imageStat == 3) {
                getRetryManager(PhotoBrowserFragment.this).removeRetryState(url);
                runTraceCheckFalse();
                if (status == STATUS_SMALL && url.equals(getBigUrl())) {
                    status = STATUS_BIG_COMPLETE;
                    tryShowImage();
                    updateDownloadButton();
                    updateOriginButton();
                    return;
                }
                if (status == STATUS_ORIGIN_LOADING
                        && url.equals(getOriginalUrl()) && view == null) {
                    status = STATUS_ORIGIN_COMPLETE;
                    tryShowImage();
                    updateDownloadButton();
                    updateOriginButton();
                    // A deferred save runs now, with the caller's callback if one was kept,
                    // otherwise through saveImage(true).
                    if (pendingOriginSave) {
                        pendingOriginSave = false;
                        if (pendingSaveCallback != null) {
                            ResultCallback15<String> callback = pendingSaveCallback;
                            pendingSaveCallback = null;
                            saveImageWithCallback(true, callback);
                        } else {
                            saveImage(true);
                        }
                    }
                    // Compresses the finished original to 1280 on a background thread and stores
                    // it under the small URL, so the thumbnail comes from the original.
                    if (pendingSave) {
                        pendingSave = false;
                        AndTools.newThread(LOG_TAG).start(new Runnable() {
                            @Override
                            public void run() {
                                InputStream is = getImageStream(url);
                                if (is != null) {
                                    try {
                                        boolean longImage = ImageUtils.isSuperLongImagePath(url);
                                        byte[] data = Compressor.getCompressor().compressStreamDefault(is,
                                                1280, longImage, true);
                                        if (data != null && data.length > 0) {
                                            getImageMagician(PhotoBrowserFragment.this).fillImage2Cache(null, data,
                                                    getSmallUrl());
                                        }
                                    } catch (Throwable throwable) {
                                        PKLog.info(LOG_TAG, StringUtils.concat(
                                                "fillSmallCache: err=", CommonUtils.getStackMsg(throwable)
                                        ));
                                    } finally {
                                        IOUtils.close(is);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }

        /**
         * Long-click reaches the listener only for a main page with a big or original image
         * loaded; the event is always consumed.
         */
        @Override
        public boolean onLongClick(View v) {
            if (isMainPager && actionListener != null) {
                if (status == STATUS_ORIGIN_COMPLETE || status == STATUS_BIG_COMPLETE) {
                    actionListener.onPhotoLongClick(photo);
                } else {
                    checkTraceForObject(photo);
                }
            }
            return true;
        }

        @Override
        public void onMemoryOverflow(long memoryFree, long memoryThreshold,
                                     String[] memoryLevel) {
        }

        @Override
        public void onPreviewReleased() {
            imageLoading = false;
            updateDownloadButton();
        }

        /**
         * A delay of 0 still hides nothing when every tool button is already hidden.
         */
        public void hideToolsNow() {
            scheduleHideToolsDelayed(0L);
        }

        public void refreshTools() {
            updateToolsVisibility();
            scheduleHideTools();
        }

        /**
         * Returns false without an origin URL. The status is set before the pre-download so any
         * callback already sees ORIGIN_LOADING. The retry parameters are registered as origin.
         */
        public final boolean startOriginDownload() {
            String origin = getOriginalUrl();
            if (TextUtils.isEmpty(origin)) {
                return false;
            }
            status = STATUS_ORIGIN_LOADING;

            trackUrl(origin);

            String url = getOriginalUrl();
            HashMap<String, String> header = getOriginUrlHeader();
            HashMap<String, String> params = getOriginUrlParams();

            getImageMagician(PhotoBrowserFragment.this).preDownloadImage(url,
                    ORIGIN_CACHE_TAG, true, params, header);
            retryManager.registerRetryParams(url, true, params, header);
            updateDownloadButton();
            updateOriginButton();
            runTraceCheckFalse();
            return true;
        }

        /**
         * Big URLs get the satellite flag when it applies, and origin URLs never do. The URL is
         * tracked and its retry parameters stored before the download starts, so the first event
         * can be routed and retried.
         */
        public final void preloadImage(String url, boolean isOriginUrl) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            String tag;
            HashMap<String, String> header;
            HashMap<String, String> params;
            if (isOriginUrl) {
                header = getOriginUrlHeader();
                params = getOriginUrlParams();
                runTraceCheckFalse();
                tag = ORIGIN_CACHE_TAG;
            } else {
                header = getBigUrlHeader();
                params = getBigUrlParams();
                if (isOpenFromSatellite(PhotoBrowserFragment.this) && SatelliteNetworkHelper.isSatelliteNetwork()) {
                    params = new HashMap<String, String>(params);
                    params.put("force_satellite_down", String.valueOf(true));
                }
                runTraceCheckFalse();
                tag = BIG_CACHE_TAG;
            }
            trackUrl(url);

            getRetryManager(PhotoBrowserFragment.this).registerRetryParams(url, isOriginUrl, params, header);
            imageMagician.preDownloadImage(url, tag, true, params, header);
        }

        /**
         * The loader is created lazily on the fragment and shared by all items.
         */
        public final AvifAlternateKeyCacheSupport getImageStreamLoaderOf() {
            if (getImageStreamLoader(PhotoBrowserFragment.this) == null) {
                imageStreamLoader = new AvifAlternateKeyCacheSupport(imageMagician);
            }
            return imageStreamLoader;
        }

        /**
         * Uses the plugin container as the "tools shown" indicator: if visible, hide now;
         * otherwise recompute and schedule the hide.
         */
        public void toggleTools() {
            if (getPluginContainer(PhotoBrowserFragment.this).getVisibility() == View.VISIBLE) {
                scheduleHideToolsDelayed(0L);
                return;
            }
            updateToolsVisibility();
            scheduleHideTools();
        }

        /**
         * photo.bigUrl wins and is cached. Otherwise, without the optimisation switches, the URL
         * is always adapted to 790 by 4096, or to the long-image target. With a switch on and no
         * origin, e.g. browsePicOpt with hasOrigin false, getDisplayUrl decides.
         */
        public String getBigUrl() {
            if (TextUtils.isEmpty(bigUrlCache)) {
                if (photo.bigUrl != null) {
                    bigUrlCache = photo.bigUrl;
                } else if (photo.url != null) {
                    boolean cutTooLong = isOriginNotNeeded();
                    // With browse-opt or the big-url switch on, adapted sizing is used only when
                    // an origin source exists. Without one, the size choice is left to
                    // PhotoObjectUtil.getDisplayUrl.
                    if (browsePicOpt || GaeaSwitchUtils.isBigUrlOptEnabled()) {
                        if (hasOriginalSource() || (GaeaSwitchUtils.isBigUrlOptEnabled() && hasOrigin() && !cutTooLong)) {
                            ChatMsgImageCalculator.Size expectImageSize = TFSImageStrategy.getInstance().createSize(790, 4096);
                            if (ImageUtils.isSuperLongImagePath(this.photo.url)) {
                                expectImageSize = ImageUtils.calculateTargetHeightSize(this.photo.url, 450, 10000);
                            }
                            bigUrlCache = TFSImageStrategy.getInstance().adaptUrl(photo.url, expectImageSize.getWidth(), expectImageSize.getHeight(), !".gif".equals(ImageFormatUtil.getExtensionFromPath(photo.url)));
                        } else {
                            bigUrlCache = PhotoObjectUtil.getDisplayUrl(photo);
                        }
                    } else {
                        ChatMsgImageCalculator.Size expectImageSize = TFSImageStrategy.getInstance().createSize(790, 4096);
                        if (ImageUtils.isSuperLongImagePath(this.photo.url)) {
                            expectImageSize = ImageUtils.calculateTargetHeightSize(this.photo.url, 450, 10000);
                        }
                        bigUrlCache = TFSImageStrategy.getInstance().adaptUrl(photo.url, expectImageSize.getWidth(), expectImageSize.getHeight(), !".gif".equals(ImageFormatUtil.getExtensionFromPath(photo.url)));
                    }
                }
            }
            return bigUrlCache;
        }

        /**
         * Needs a main page with an image view, OCR on and a proxy. Known OCR text is applied
         * directly. Otherwise it detects only from a cached big or original URL, applies the
         * result only if the holder is unchanged and the text is new, and writes it back through
         * reportOcrResult.
         */
        public void tryDetectText() {
            if (holder == null || holder.getImageView() == null) {
                return;
            }
            if (!isMainPager) {
                return;
            }
            if (!PhotoGrayUtils.isPicBrowserOcrEnabled()) {
                return;
            }
            if (ocrProxy == null) {
                return;
            }

            String detectUrl;
            if (status == STATUS_BIG_COMPLETE) {
                detectUrl = getBigUrl();
            } else if (status == STATUS_ORIGIN_COMPLETE) {
                detectUrl = getOriginalUrl();
            } else {
                detectUrl = "";
            }
            AlbumTraceUtils.traceLog(LOG_TAG, true, String.format("tryDetectText:url=%s,mIsMainPager=%s,text=%s", detectUrl, Boolean.valueOf(isMainPager), photo.ocrText));
            if (!TextUtils.isEmpty(photo.ocrText)) {
                bindImageHolderInfo(holder, photo);
                return;
            }
            if (TextUtils.isEmpty(detectUrl) || !isCached(detectUrl)) {
                return;
            }

            final PhotoObject photoObj = photo;
            final PageHolder mHolder = holder;
            final String url = detectUrl;
            ZeroUsability.reportStart("General", "pic_browser_ocr_talkback");
            ocrProxy.detectText(detectUrl, new ImageOcrSDKProxy.ImageCacheProvider() {
                @Override
                public InputStream getImageCache(String imgUrl) {
                    return getImageStream(imgUrl);
                }
            }, new ResultCallback<Text>() {
                @Override
                public void onSuccess(Text o) {
                    if (!AndTools.isActivityAlive(getActivity())) {
                        return;
                    }
                    if (!PhotoBrowserFragment.this.isAdded()) {
                        return;
                    }
                    ZeroUsability.reportSuccess("General", "pic_browser_ocr_talkback");
                    String text = ConvertUtil.extractText(o);
                    AlbumTraceUtils.traceLog(LOG_TAG, true, String.format("tryDetectText.onSuccess:url=%s,text=%s ", url, text));
                    if (!TextUtils.equals(text, photoObj.ocrText)
                            && !TextUtils.isEmpty(text)) {
                        photoObj.ocrText = text;
                        if (holder == mHolder) {
                            bindImageHolderInfo(mHolder, photoObj);
                            reportOcrResult(photoObj);
                        }
                    }
                }

                @Override
                public void onException(String errCode, String errMsg) {
                    ZeroUsability.reportFail("General", "pic_browser_ocr_talkback", errCode, errMsg);
                    AlbumTraceUtils.traceLog(LOG_TAG, true, StringUtils.concat("tryDetectText.onException:%s,%s ", errCode, errMsg));
                }
            });
        }

        public final HashMap<String, String> getBigUrlHeader() {
            return photo.bigUrlHeader != null ? photo.bigUrlHeader : photo.urlHeader;
        }

        /**
         * Runs only from INIT, so rebinding keeps the state. With an origin source: a cached
         * origin gives ORIGIN_COMPLETE. A non-space photo of 50000 bytes gives ORIGIN_LOADING. A
         * cached big URL gives BIG_COMPLETE, and anything else gives SMALL while the big URL
         * preloads.
         */
        public final void decideLoadStatus() {
            if (status == STATUS_INIT) {
                String origin = getOriginalUrl();
                if (usesDrawableFetcher()) {
                    status = STATUS_ORIGIN_COMPLETE;
                    return;
                }
                if (origin != null && hasOriginalSource()) {
                    if (isCached(origin)) {
                        runTraceCheckFalse();
                        status = STATUS_ORIGIN_COMPLETE;
                        return;
                    }
                    String big = getBigUrl();
                    PhotoGrayUtils.isOriginUrlLoadableEnabled();
                    if (!ImageUtils.isCSpaceImage(photo)) {
                        long picSize = photo.picSize;
                        // small origin or big url equal to origin: load origin directly
                        if (picSize > 0 && picSize <= ORIGIN_SIZE_LIMIT
                                || big != null && big.equals(origin)) {
                            status = STATUS_ORIGIN_LOADING;
                            preloadImage(origin, true);
                            return;
                        }
                    }
                    if (isCached(big)) {
                        status = STATUS_BIG_COMPLETE;
                        runTraceCheckFalse();
                        return;
                    }
                    status = STATUS_SMALL;
                    preloadImage(big, false);
                    return;
                }
                // Without an origin source, a cached big URL is preferred. A cached origin alone
                // gives ORIGIN_COMPLETE with fallbackBig, and nothing cached gives SMALL while the
                // big URL preloads.
                String big = getBigUrl();
                if (isCached(big)) {
                    runTraceCheckFalse();
                    status = STATUS_BIG_COMPLETE;
                } else if (isCached(origin)) {
                    runTraceCheckFalse();
                    status = STATUS_ORIGIN_COMPLETE;
                    fallbackBig = true;
                } else {
                    status = STATUS_SMALL;
                    preloadImage(big, false);
                }
            }
        }

        public final HashMap<String, String> getBigUrlParams() {
            return photo.bigUrlParams != null ? photo.bigUrlParams : photo.urlParams;
        }

        /**
         * Draws according to status. SMALL and BIG_ERROR show the thumbnail. ORIGIN_LOADING and
         * ORIGIN_ERROR show the big image only if cached, otherwise clear the view. BIG_COMPLETE
         * and ORIGIN_COMPLETE take the delayed setImagePath path, with the thumbnail as
         * placeholder, when isUnsupportedFormat and the origin conditions select it; otherwise the
         * big URL goes through ImageMagician.
         */
        public final void tryShowImage() {
            PKLog.info(LOG_TAG, StringUtils.concat("tryShowImage: ",
                    photo.url, " Status:",
                    String.valueOf(status)
            ));
            if (holder != null) {
                if (usesDrawableFetcher()) {
                    PKLog.info(LOG_TAG, StringUtils.concat("show image from drawable fetcher"));
                    resetDrawableFetcher();
                } else if (status == STATUS_SMALL) {
                    loadSmallImage(true);
                } else if (status == STATUS_BIG_COMPLETE) {
                    tryDetectText();
                    PKLog.info(LOG_TAG, StringUtils.concat("tryShowImage->STATUS_BIG_COMPLETE: ",
                            getBigUrl()
                    ));
                    if (!hasOriginalSource() && isUnsupportedFormat(getBigUrl())) {
                        loadSmallImage(false);
                        loadImageDelayed(getBigUrl(), 0);
                    } else {
                        setImage(getBigUrl(), false, getBigUrlParams(), getBigUrlHeader());
                        holder.getImageView().setOriginalMode(false);
                    }
                } else if (status == STATUS_BIG_ERROR) {
                    loadSmallImage(true);
                    PKLog.info(LOG_TAG, StringUtils.concat("tryShowImage->STATUS_BIG_ERROR: ",
                            getSmallUrl()
                    ));
                } else if (status == STATUS_ORIGIN_LOADING) {
                    if (isCached(getBigUrl())) {
                        setImage(getBigUrl(), false, getBigUrlParams(), getBigUrlHeader());
                    } else {
                        setImage(null, false, null, null);
                    }
                } else if (status == STATUS_ORIGIN_COMPLETE) {
                    tryDetectText();
                    if (isUnsupportedFormat(getOriginalUrl()) && (hasOriginalSource() || pendingSave)
                            || fallbackBig) {
                        fallbackBig = false;
                        loadSmallImage(false);
                        loadImageDelayed(getOriginalUrl(), photo.orientation);
                    } else {
                        setImage(getBigUrl(), false, getBigUrlParams(), getBigUrlHeader());
                    }
                } else if (status == STATUS_ORIGIN_ERROR) {
                    if (isCached(getBigUrl())) {
                        setImage(getBigUrl(), false, getBigUrlParams(), getBigUrlHeader());
                    } else {
                        setImage(null, false, null, null);
                    }
                    PKLog.info(LOG_TAG, StringUtils.concat("tryShowImage->STATUS_ORIGIN_LOADING: ",
                            getBigUrl()
                    ));
                }
            }
        }

        public Object getTag() {
            return tag;
        }

        /**
         * Ignores a holder that is not the current one, so a late unbind cannot tear down the next
         * binding. It cancels the pending load, detaches the listeners, recycles the image and
         * clears the drawable before dropping the reference.
         */
        public void unbindHolder(PageHolder mHolder) {
            if (mHolder != holder) {
                return;
            }
            if (holder != null) {
                if (pendingRunnable != null) {
                    handler.removeCallbacks(pendingRunnable);
                    pendingRunnable = null;
                }

                holder.getImageView().setOriginalMode(false);
                clearSwipeListener();

                holder.getWaitingView().setVisibility(View.GONE);

                holder.getImageView().setOnImageEventListener(null);
                holder.getImageView().recycle();

                if (holder.getTangleView() != null) {
                    holder.getTangleView();
                    holder.getTangleView();
                }

                unbindWidget();

                setImage(null, false, null, null);
                imageLoading = false;
            }
            holder = null;
        }

        /**
         * With AVIF support, streams come from the alternate-key loader; otherwise from
         * ImageMagician's cache. A miss is returned as null.
         */
        public InputStream getImageStream(String resourceUrl) {
            if (DoraemonSwitch.isSupportAvif()) {
                return getImageStreamLoaderOf().openStream(resourceUrl);
            } else {
                return getImageMagician(PhotoBrowserFragment.this).getImageCache(resourceUrl);
            }
        }

        public void clearSwipeListener() {
            if (holder != null) {
                holder.getImageView().setSwipeToDismissTouchListener(null);
            }
        }

        public ChatMsgImageCalculator.Size getImageSize(String url, PhotoObject photo) {
            return ImageUtils.decodeSizeFromPath(url);
        }

        /**
         * Writes the OCR text back under "photo_content_ocr", but only when the list fetcher in
         * the arguments supports content updates.
         */
        public void reportOcrResult(PhotoObject photoObject) {
            Bundle arguments = getArguments();
            if (arguments == null || photoObject == null) {
                return;
            }
            Serializable serializable = arguments.getSerializable(PHOTO_LIST_FETCHER_KEY);
            if (serializable instanceof ContentUpdatablePhotoObjectsFetcher) {
                ContentUpdatablePhotoObjectsFetcher fetcher = (ContentUpdatablePhotoObjectsFetcher) serializable;
                fetcher.update(photoObject, "photo_content_ocr", photoObject.ocrText);
            }
        }

        /**
         * Resolves the photo's chat message through saveVideoToPhone, so it needs a
         * "conversation_id" extension.
         */
        public void fetchMessage(ApiEventListener<Message> apiCallback) {
            saveVideoFor(PhotoBrowserFragment.this, photo, apiCallback);
        }

        /** The page's video controls ask the browser to hide its tools after the usual delay. */
        public void scheduleHideTools() {
            PhotoBrowserFragment.this.scheduleHideTools();
        }

        public void cancelHideTools() {
            PhotoBrowserFragment.this.cancelHideTools();
        }

        public void refreshToolsAndSchedule() {
            updateToolsVisibility();
            scheduleHideTools();
        }
    }

    public interface PhotoActionListener {
        void onPhotoLongClick(PhotoObject photo);

        void onPhotoClick(PhotoObject photo);

        void onPhotoAction(View view, int position, PhotoObject photo);
    }

    /**
     * The view must contain photo_page_view and photo_waiting. An item and its holder point at
     * each other, and bind and unbind keep both links in step.
     */
    public static class PageHolder {
        public ITangleCanvasView tangleView;
        public PhotoPageItem pageItem;
        public GestureImageView imageView;
        public View waitingView;

        public PageHolder(View view) {
            imageView = (GestureImageView) view.findViewById(R.id.photo_page_view);
            waitingView = view.findViewById(R.id.photo_waiting);
        }

        /**
         * Unbinds any previous item first, so an item is never shown by two holders; a null item
         * just clears the holder.
         */
        public void bind(PhotoPageItem item) {
            unbind();
            if (item != null) {
                pageItem = item;
                item.setHolder(this);
            }
        }

        public GestureImageView getImageView() {
            return imageView;
        }

        public View getWaitingView() {
            return waitingView;
        }

        public ITangleCanvasView getTangleView() {
            return tangleView;
        }

        public View getTargetView() {
            return getImageView();
        }

        /**
         * Base holders report that they cannot be reused.
         */
        public boolean isReusable() {
            return false;
        }

        public void onFocusChanged(boolean focused) {
        }

        public void onVisibilityChanged(boolean visible) {
        }

        public void setTangleView(ITangleCanvasView tangleView) {
            this.tangleView = tangleView;
        }

        /**
         * Clears both sides of the link; unbindHolder checks the holder, so a stale pairing is not
         * torn down.
         */
        public void unbind() {
            PhotoPageItem item = pageItem;
            if (item != null) {
                item.unbindHolder(this);
                pageItem = null;
            }
        }
    }

    /**
     * Per-URL retry state: the count, plus the params, headers and origin flag the last preload
     * used, so a retry re-issues the same request.
     */
    public static class ImageRetryManager {
        public static final int MAX_RETRY_COUNT = 2;
        public final Map<String, Integer> retryCounts = new HashMap<>();
        public final Map<String, HashMap<String, String>> paramsMap = new HashMap<>();
        public final Map<String, HashMap<String, String>> headersMap = new HashMap<>();
        public final Map<String, Boolean> originFlags = new HashMap<>();
        public final ImageMagician imageMagician;

        public ImageRetryManager(ImageMagician imageMagician) {
            this.imageMagician = imageMagician;
        }

        /**
         * Called on success, so the next failure of the same URL again gets the full retry budget.
         */
        public void removeRetryState(@Nullable String url) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            clearParams(url);
            retryCounts.remove(url);
        }

        public final void clearParams(@NonNull String url) {
            headersMap.remove(url);
            paramsMap.remove(url);
            originFlags.remove(url);
        }

        // returns false once the url has been retried MAX_RETRY_COUNT times
        public boolean retryLoad(@Nullable String url) {
            // First failure stores 1 and retries; second stores 2 and retries; third finds 2 at or
            // above MAX_RETRY_COUNT, drops the parameters and returns false. The count stays at 2
            // until removeRetryState clears it.
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if (!retryCounts.containsKey(url)) {
                retryCounts.put(url, 1);
            } else {
                int count = retryCounts.get(url).intValue();
                if (count >= MAX_RETRY_COUNT) {
                    PKLog.warn("img", StringUtils.concat("RetryManager retry, url = ", url, ", exceed ", String.valueOf(MAX_RETRY_COUNT), " times"));
                    clearParams(url);
                    return false;
                }
                retryCounts.put(url, count + 1);
            }
            boolean isOrigin = false;
            if (originFlags.containsKey(url)) {
                isOrigin = originFlags.get(url).booleanValue();
            }
            PKLog.info("img", StringUtils.concat("RetryManager retry, url = ", url));
            if (!isOrigin && !TextUtils.isEmpty(url)) {
                runTraceCheckFalse();
            }
            // URLs never registered retry with null params and headers under the big tag.
            imageMagician.preDownloadImage(url, isOrigin ? "BrowserFragment_Orgin" : "BrowserFragment_BIG", true, paramsMap.get(url), headersMap.get(url));
            return true;
        }

        /**
         * Overwrites any earlier parameters for the URL but keeps its retry count.
         */
        public void registerRetryParams(@Nullable String url, boolean isOrigin, @Nullable HashMap<String, String> params, @Nullable HashMap<String, String> headers) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            headersMap.put(url, headers);
            paramsMap.put(url, params);
            originFlags.put(url, isOrigin);
        }
    }
}
