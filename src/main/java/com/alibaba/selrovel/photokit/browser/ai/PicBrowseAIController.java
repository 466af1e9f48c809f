/*
 * Drives an AI summary card for the image currently shown in a photo pager. One shared SummaryTask
 * follows the selected image through its states: idle, loading, ready, shown and hidden. Page
 * callbacks (onImageSelected, onPageScrolled) and load callbacks (onSummaryLoaded, onImageUpdated)
 * move that task along. A summary URL delivered for an image is cached, sent to the card service,
 * and on success rendered into the PicAISummaryView. The featureEnabled flag gates most steps; it
 * is read from and saved to a module config key. The constructor registers this object as
 * lifecycle observer, view listener and card-event listener, and onResume re-reads the flag.
 */
package com.alibaba.selrovel.photokit.browser.ai;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalk.wave.durbo.IDurboCardEventListener;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.selrovel.photokit.browser.PhotoViewPager;

import androidx.lifecycle.DefaultLifecycleObserver;
import unnamed.LifecycleHost;
import android.annotation.NonNull;
import unnamed.ResultCallback;

public class PicBrowseAIController implements PhotoViewPager.PageChangeListener, PicAISummaryView.PicAISummaryViewListener, DefaultLifecycleObserver, IDurboCardEventListener {
    /**
     * Boolean config key under the IM module holding whether automatic summary requests are on;
     * loadFeatureFlag reads it and saveFeatureEnabled writes it.
     */
    public static final String AUTO_REQ_KEY = "dt_im_enable_photo_browser_auto_req_summary_card";
    public static final String TAG = "PicBrowseAIController";

    public final Context context;
    public final PicAISummaryView summaryView;
    /**
     * Maps an image id to the URL passed to onSummaryLoaded, holding at most 32 entries with
     * least-recently-used eviction. onImageSelected uses it so that coming back to an image whose
     * URL already arrived can start a request at once.
     */
    public final LruCache<Long, String> summaryCache;
    /**
     * A single task reused for every image; resetTask overwrites it when the selected id changes.
     * The request callback compares taskId to drop results for an image no longer selected.
     */
    public final SummaryTask task;
    public final PicAiSummaryCardService cardService;
    /**
     * Set to true by onHidden and never set back in this class; while true, canRequestSummary
     * returns false, so no request, automatic or manual, goes out.
     */
    public boolean userDismissed = false;
    /**
     * Overwritten from config by loadFeatureFlag, which passes the current value as fallback, so
     * true is the default when the key is absent.
     */
    public boolean featureEnabled = true;

    /**
     * Mutable state for the selected image's summary. resetTask sets IDLE, requestSummary sets
     * LOADING, renderCard sets READY, showSummaryHint sets SHOWN and hideSummary sets HIDDEN.
     */
    public static class SummaryTask {
        public static final int STATE_IDLE = 0;
        public static final int STATE_LOADING = 1;
        public static final int STATE_READY = 2;
        public static final int STATE_SHOWN = 3;
        public static final int STATE_HIDDEN = 4;

        public String url;
        public long taskId;
        public int status;
        // when set, a hidden summary is not shown again automatically
        public boolean stayHidden;
        /**
         * Card id from the request's success callback, passed to the card service on every render,
         * including re-renders from onLayoutChanging.
         */
        public long cardId;

        @Override
        @NonNull
        public String toString() {
            return "Task{" +
                    "url='" + url + '\'' +
                    ", id=" + taskId +
                    ", status=" + status +
                    '}';
        }
    }

    /**
     * The flag is loaded before showForState so the view starts in the stored mode. The card
     * service is built after the view is set, because it takes the view's card container. A null
     * lifecycle only skips observer registration.
     */
    public PicBrowseAIController(Context context, Lifecycle lifecycle, PicAISummaryView summaryView) {
        this.task = new SummaryTask();
        this.summaryCache = new LruCache<>(32);
        this.context = context;
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
        this.summaryView = summaryView;
        this.summaryView.setPicAISummaryViewListener(this);
        loadFeatureFlag();
        summaryView.showForState(isEnabled());
        this.cardService = new PicAiSummaryCardService(context, lifecycle, summaryView.getCardContainer());
        this.cardService.setEventListener(this);
    }

    @Override
    public void onClose() {
        // Closing the card opens the settings page; it does not change the task state.
        openSettings();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(@NonNull LifecycleHost owner) {
        // Re-reads the stored flag each time the screen resumes, so the view's mode follows the
        // current config value.
        loadFeatureFlag();
        summaryView.showForState(featureEnabled);
    }

    public final boolean canRequestSummary() {
        return isEnabled() && !isUserDismissed();
    }

    public boolean isUserDismissed() {
        return userDismissed;
    }

    public final void openSettings() {
        // Fetches the navigator artifact and opens the settings page from the controller's
        // context.
        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
        navigator.from(context).to("https://qr.example/auto_speed_reading_settings.html");
    }

    /**
     * Hides with stayHidden true, so isHiddenForNow is false afterwards and onImageSelected or
     * onSummaryLoaded for the same image will not bring it back.
     */
    public void maybeHideSummary(boolean isDragging) {
        if (summaryView.isCollapsedOrCompact() || isDragging) {
            hideSummary(false, true);
        }
    }

    public void showSummaryHint(boolean autoRequest) {
        // With the feature off, only the view's visibility changes; the task status is left
        // untouched.
        if (!isEnabled()) {
            summaryView.setVisibility(View.VISIBLE);
            return;
        }
        if (task.status == SummaryTask.STATE_SHOWN) {
            return;
        }
        // A hide that asked to stay hidden blocks this call; only resetTask, on a new image id,
        // clears it.
        if (isKeptHidden()) {
            return;
        }
        task.status = SummaryTask.STATE_SHOWN;
        summaryView.show(autoRequest);
    }

    public void hideSummary(boolean state, boolean stayHidden) {
        // With the feature off, only visibility changes and stayHidden is not recorded.
        if (!isEnabled()) {
            summaryView.setVisibility(View.GONE);
            return;
        }
        // An already hidden task keeps its first stayHidden value. For example, a scroll hide
        // (false) after a drag hide (true) leaves stayHidden true.
        if (task.status == SummaryTask.STATE_HIDDEN) {
            return;
        }
        task.status = SummaryTask.STATE_HIDDEN;
        task.stayHidden = stayHidden;
        summaryView.hideSummary(state);
    }

    public boolean isEnabled() {
        return featureEnabled;
    }

    public final boolean isKeptHidden() {
        return task.status == SummaryTask.STATE_HIDDEN && task.stayHidden;
    }

    public final boolean isHiddenForNow() {
        return task.status == SummaryTask.STATE_HIDDEN && !task.stayHidden;
    }

    public void showHintIfDisabled() {
        if (!isEnabled()) {
            // Reached only with the feature off, so showSummaryHint just makes the view visible.
            showSummaryHint(false);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    public void onImageSelected(long id) {
        // A different id resets the task to IDLE with no URL and no stay-hidden mark.
        if (task.taskId != id) {
            resetTask(id);
        }
        // Idle with a cached URL and the feature on starts an automatic request. For example,
        // returning to image 7 whose URL arrived earlier: reset, cache hit, status becomes
        // LOADING. A task left hidden only by a scroll is shown again instead.
        if (task.status == SummaryTask.STATE_IDLE) {
            String url = summaryCache.get(id);
            if (!TextUtils.isEmpty(url)) {
                task.url = url;
                if (isEnabled()) {
                    requestSummary(task, false);
                }
            }
        } else if (isHiddenForNow()) {
            showSummaryHint(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Hides only in the middle of a swipe, with the offset strictly between 0.15 and 0.85. At
        // 0.5 it hides with stayHidden false; at 0.1 or 0.9 it does nothing. Repeat calls stop at
        // the HIDDEN check.
        if (positionOffset > 0.15 && positionOffset < 0.85) {
            if (isEnabled()) {
                hideSummary(true, false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onHidden() {
        // Marks the dismissal first, so canRequestSummary turns false, then hides the card so it
        // stays hidden for this image.
        userDismissed = true;
        hideSummary(false, true);
    }

    @Override
    public void onManualSummaryClick() {
        // The flag is saved as true first, because requestSummary checks isEnabled through
        // canRequestSummary. The request still needs a task URL and no user dismissal.
        saveFeatureEnabled(true);
        requestSummary(task, true);
        summaryView.showForState(true);
    }

    public final void saveFeatureEnabled(boolean enabled) {
        GaeaConfigInterface gaea = GaeaConfigInterface.Companion.getInstance();
        String module = Module.IM.getValue();
        gaea.putBooleanValue(module, AUTO_REQ_KEY,
                enabled, null);
        featureEnabled = enabled;
    }

    public void onSummaryLoaded(long requestId, String url) {
        // Empty URLs are dropped. Any other URL is cached even for an image that is not selected,
        // so a later onImageSelected can use it.
        if (TextUtils.isEmpty(url)) return;
        summaryCache.put(requestId, url);
        // Only the selected image goes on to the same idle/hidden-for-now branching as
        // onImageSelected.
        if (task.taskId != requestId) {
            return;
        }
        if (task.status == SummaryTask.STATE_IDLE) {
            task.url = url;
            if (isEnabled()) {
                requestSummary(task, false);
            }
        } else if (isHiddenForNow()) {
            showSummaryHint(true);
        }
    }

    public final void loadFeatureFlag() {
        GaeaConfigInterface gaea = GaeaConfigInterface.Companion.getInstance();
        String module = Module.IM.getValue();
        // The current field value is the fallback when the key is unset.
        featureEnabled = gaea.getBooleanValue(module, AUTO_REQ_KEY, featureEnabled);
    }

    @Override
    public void onLayoutChanging() {
        // Re-renders with the new screen size; an idle or loading task has nothing to re-render,
        // and the status is kept as it was.
        if (task.status == SummaryTask.STATE_IDLE || task.status == SummaryTask.STATE_LOADING) {
            return;
        }
        int status = task.status;
        // renderCard forces STATE_READY, hence the save and restore around it.
        renderCard(task);
        task.status = status;
    }

    public final void renderCard(@NonNull SummaryTask task) {
        task.status = SummaryTask.STATE_READY;
        // Text width is the shorter screen side minus 76 dp, so it is the same in portrait and
        // landscape. For example, a 1080×2340 px screen where 76 dp is 228 px gives 852 px.
        int logoHeight = AndTools.dp2px(context, 70.0F);
        int textWidth = Math.min(AndTools.getScreenWidth(context),
                AndTools.getScreenHeight(context)) - AndTools.dp2px(context, 76.0F);
        cardService.renderCard(task.url, task.cardId, textWidth, logoHeight);
    }

    public final void requestSummary(@NonNull SummaryTask task, boolean isManualRequest) {
        // Returns without touching status when disabled, dismissed or without a URL, so an IDLE
        // task stays IDLE and can be retried.
        if (!canRequestSummary()) {
            return;
        }
        if (TextUtils.isEmpty(task.url)) {
            return;
        }
        task.status = SummaryTask.STATE_LOADING;
        // Captured so a success arriving after the selection moved to another image is ignored.
        final long requestTaskId = task.taskId;
        ResultCallback<Long> callback = new ResultCallback<Long>() {

            @Override
            public void onSuccess(Long result) {
                if (PicBrowseAIController.this.task.taskId != requestTaskId) {
                    return;
                }
                PicBrowseAIController.this.task.cardId = ConvertVoUtil.convertLong(result);
                renderCard(PicBrowseAIController.this.task);
            }

            @Override
            public void onException(String errorCode, String message) {
                // Any failure hides the card with stayHidden false, whichever image is selected at
                // that time.
                hideSummary(false, false);
            }

            @Override
            public void onProgress(Long progressData, int progress) {
            }
        };
        Context context = this.context;
        ResultCallback<Long> wrappedCallback = context instanceof Activity
                ? DoraemonTools.wrapCallback(callback, ResultCallback.class, (Activity) context) : callback;
        cardService.requestImageSummary(task.url, isManualRequest, wrappedCallback);
    }

    public final void resetTask(long id) {
        // Clears the URL and the stay-hidden mark so the previous image's state does not carry
        // over to the new id.
        task.taskId = id;
        task.url = null;
        task.status = SummaryTask.STATE_IDLE;
        task.stayHidden = false;
    }

    public void onImageUpdated(String imageURL, long imageID, int imageWidth, int imageHeight) {
        // Either positive dimension passes. The match is on the task URL, not on imageID, and a
        // match shows the card unless it is already shown or kept hidden.
        if (imageWidth > 0 || imageHeight > 0) {
            if (TextUtils.equals(task.url, imageURL)) {
                showSummaryHint(true);
            }
        }
    }

    public void onCardAction(String action, long cardId, int channel, String extraMap) {
    }
}
