/*
 * Holds one video page in the photo browser and connects its views to a VideoKitV2 player, whose
 * playback events come back through the listener methods here. When PhotoGrayUtils enables speed
 * and zoom, touches on the player container go first to a MediaGestureController, then to a
 * VideoSpeedUpController, and only then to the page's swipe-dismiss handler. The gesture and
 * speed-up callbacks set gestureActive and speedingUp, which block long-press and click handling
 * while they are true. bind takes the page item, starts the player and auto-plays only on the
 * item's first bind. Visibility changes unbind and rebind the player, and the cover imageView is
 * shown until the first frame arrives.
 */
package com.alibaba.selrovel.photokit.browser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.laiwang.photokit.browser.VideoKitV2;
import com.alibaba.laiwang.photokit.browser.VideoPlayMode;
import com.alibaba.wukong.photokit.R;

import unnamed.MediaGestureController;
import android.annotation.NonNull;
import unnamed.PhotoMediaInfo;
import unnamed.TouchGestureHandler;
import unnamed.VideoSpeedUpController;

/**
 * 视频播放区域的Holder
 */
public class VideoPageHolder extends PhotoBrowserFragment.PageHolder implements VideoKitV2.PlaybackListener {

    public final View rootView;

    public final VideoKitV2 videoKit;

    /**
     * Clicks that come less than this many milliseconds after the last ACTION_DOWN are dropped.
     */
    public final long clickGuardMs = 300L;

    // 记录上次手指按下的时间戳
    public long lastTouchDownTime;

    /**
     * Mirrors the player's mode; it changes only in onModeChanged, never in the resolution click
     * handler.
     */
    public VideoPlayMode playMode = VideoPlayMode.MODE_NORMAL;

    public TextView resolutionText;
    public PhotoObject currentPhoto;

    public boolean gestureActive;

    /**
     * True between onSpeedUpStarted and onSpeedUpStopped; it also suppresses the long-press menu.
     */
    public boolean speedingUp;

    /**
     * Taken from the page item's swipeDismissListener in bind; it stays null until the first bind.
     */
    public TouchGestureHandler touchHandler;

    public Handler handler = new Handler(Looper.getMainLooper());
    public java.lang.Runnable toastRunnable;
    public TextView toastView;

    public MediaGestureController.GestureListener gestureListener;
    public VideoSpeedUpController.SpeedUpListener speedUpListener;

    @SuppressLint("ClickableViewAccessibility")
    public VideoPageHolder(@NonNull final FragmentActivity activity, View itemView) {
        super(itemView);

        rootView = itemView;
        final FrameLayout videoContainer = itemView.findViewById(R.id.video_player_container);
        resolutionText = itemView.findViewById(R.id.tv_resolution);
        // Toggles between HD and FHD. The label changes at once, while playMode changes later,
        // when the player reports the switch through onModeChanged. In local or origin mode the
        // label is disabled in onModeChanged, and any other mode only shows the waiting view.
        resolutionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(videoKit == null){
                    return;
                }
                if(pageItem != null) {
                    pageItem.refreshToolsAndSchedule();
                }
                waitingView.setVisibility(View.VISIBLE);

                if (playMode == VideoPlayMode.MODE_RESOLUTION_HD) {
                    resolutionText.setVisibility(View.VISIBLE);
                    resolutionText.setText(ContextUtils.getStringLegacy(R.string.dt_im_video_resolution_fhd));
                    DoraemonTools.getInstance().ctrlClicked("dt_im_video_resolution_fhd_clicked");
                    videoKit.switchMode(VideoPlayMode.MODE_RESOLUTION_FHD);
                } else if (playMode == VideoPlayMode.MODE_RESOLUTION_FHD) {
                    resolutionText.setVisibility(View.VISIBLE);
                    resolutionText.setText(ContextUtils.getStringLegacy(R.string.dt_im_video_resolution_hd));
                    DoraemonTools.getInstance().ctrlClicked("dt_im_video_resolution_hd_clicked");
                    videoKit.switchMode(VideoPlayMode.MODE_RESOLUTION_HD);
                }
            }
        });
        videoContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With the feature on, the speed-up and zoom controllers get the event first; if
                // neither consumes it, dragging is blocked so the swipe handler does not dismiss
                // the page. With the feature off, every event goes straight to the swipe handler.
                if (PhotoGrayUtils.isVideoPlayerSetSpeedAndZoomEnabled()) {
                    // 隐藏上次的倍速提示
                    if (videoKit != null && videoKit.getEffectHelper() != null) {
                        videoKit.getEffectHelper().hideSpeedAreas();
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // 记录手指按下的时间戳
                        lastTouchDownTime = System.currentTimeMillis();
                    }
                    if (videoKit != null && videoKit.getGestureController() != null && videoKit.getGestureController().onTouchEvent(event)) {
                        return true;
                    }
                    if (videoKit != null && videoKit.getEffectHelper() != null && videoKit.getEffectHelper().onTouch(event)) {
                        return true;
                    }
                    if (touchHandler != null) {
                        touchHandler.setDragBlocked(true);
                    }
                }

                if (touchHandler != null && touchHandler.onTouch(v, event)) {
                    return true;
                }

                return false;
            }
        });
        videoContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long-press menu is suppressed while a speed-up or a zoom/pan gesture is in
                // progress.
                if (pageItem != null && !speedingUp && !gestureActive) {
                    return pageItem.onLongClick(v);
                }
                return false;
            }
        });
        videoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lastTouchDownTime is recorded only when the speed/zoom feature is on; otherwise
                // it stays 0 and every click passes. For example, a down at 1000 ms and a click at
                // 1200 ms gives 200 < 300, so the click is ignored.
                final long duration = System.currentTimeMillis() - lastTouchDownTime;
                if(duration >= clickGuardMs){
                    if (videoKit != null) {
                        videoKit.onClick(v);
                    }
                    if(pageItem != null) {
                        pageItem.scheduleHideTools();
                    }
                }
            }
        });

        // The listeners registered above read videoKit, which is only assigned here, so each of
        // them checks it for null.
        videoKit = new VideoKitV2(activity, itemView, videoContainer);
        videoKit.setListener(this);

        if (PhotoGrayUtils.isVideoPlayerSetSpeedAndZoomEnabled()) {
            // The controllers are created only under the feature flag; without it the effect
            // helper is absent, and the rate getters fall back to 1.
            videoKit.gestureController = new MediaGestureController(activity, videoContainer);
            videoKit.effectHelper = new VideoSpeedUpController(activity, itemView, videoContainer);

            gestureListener = new MediaGestureController.GestureListener() {
                @Override
                public void onGestureStart() {
                    gestureActive = true;

                    if (imageView != null) {
                        // While a zoom gesture runs, the parent is told not to intercept touches,
                        // so the pager does not take the gesture over.
                        imageView.getParent().requestDisallowInterceptTouchEvent(true);
                    }

                    if (touchHandler != null) {
                        touchHandler.setLongPressBlocked(true);
                    }

                    if (pageItem != null) {
                        pageItem.refreshToolsAndSchedule();
                    }
                }

                @Override
                public void onSingleTap() {
                    // A single tap from the gesture controller is turned into a container click,
                    // which still goes through the clickGuardMs check.
                    videoContainer.performClick();
                }

                @Override
                public void onTranslated() {
                    gestureActive = true;

                    if (imageView != null) {
                        // Once the content is translated, the parent may intercept touches again,
                        // but long press stays blocked until the gesture ends.
                        imageView.getParent().requestDisallowInterceptTouchEvent(false);
                    }

                    if (touchHandler != null) {
                        touchHandler.setLongPressBlocked(true);
                    }
                }

                @Override
                public void onGestureEnd() {
                    // 缩放控制器手势结束
                    gestureActive = false;

                    if (imageView != null) {
                        imageView.getParent().requestDisallowInterceptTouchEvent(false);
                    }

                    if (touchHandler != null) {
                        touchHandler.setLongPressBlocked(false);
                    }

                    // Ending a zoom gesture also stops any speed-up in progress, so the flags
                    // reset together.
                    if (videoKit != null && videoKit.getEffectHelper() != null) {
                        videoKit.getEffectHelper().stopSpeedUp();
                    }

                    if (pageItem != null) {
                        pageItem.refreshToolsAndSchedule();
                    }
                }
            };

            speedUpListener = new VideoSpeedUpController.SpeedUpListener() {
                @Override
                public void onPlayResumed() {
                    if (videoKit != null) {
                        videoKit.togglePlayback();
                    }
                }

                @Override
                public void onSpeedUpStopped() {
                    // 倍速结束
                    speedingUp = false;

                    if (videoKit != null) {
                        // The speed panel is hidden and clicks on the swipe handler are unblocked,
                        // reversing onSpeedUpStarted.
                        videoKit.setPanelShown(false);
                    }

                    if (touchHandler != null) {
                        touchHandler.setClickBlocked(false);
                    }
                }

                @Override
                public void onSpeedUpStarted() {
                    // 倍速开始
                    speedingUp = true;

                    if (videoKit != null) {
                        videoKit.setPanelShown(true);
                    }

                    if (touchHandler != null) {
                        // Clicks are blocked while speeding up, so releasing the long press does
                        // not also toggle playback.
                        touchHandler.setClickBlocked(true);
                    }
                }
            };

            videoKit.gestureController.setListener(gestureListener);
            videoKit.effectHelper.setListener(speedUpListener);
        }

        // The cover image is shown until the first frame and again after unbinding, and on this
        // page it cannot be zoomed or panned.
        imageView.setZoomEnabled(false);
        imageView.setQuickScaleEnabled(false);
        imageView.setPanEnabled(false);
    }

    /**
     * The photo is turned into a PhotoMediaInfo and handed to the player; autoPlay decides whether
     * playback starts at once.
     */
    public final void bindPhoto(@NonNull PhotoObject photo, boolean autoPlay) {
        if (videoKit != null) {
            PhotoMediaInfo info = PhotoMediaInfo.fromPhotoObject(photo);
            videoKit.bindVideo(info, autoPlay);
        }

    }

    /** The video's playback rate (its speed-up controller keeps it; 1 without a player). */
    public float getPlaybackRate() {
        VideoSpeedUpController helper = videoKit == null ? null : videoKit.getEffectHelper();
        return helper == null ? 1.0f : helper.getPlayRate();
    }

    /**
     * Ignored when there is no speed-up controller, so the rate then stays 1.
     */
    public void setPlaybackRate(float rate) {
        VideoSpeedUpController helper = videoKit == null ? null : videoKit.getEffectHelper();
        if (helper != null) {
            helper.setPlayRate(rate);
        }
    }

    /**
     * 显示 视频倍速 Toast
     */
    public void showToast(String toast) {
        if (toastView == null) {
            toastView = rootView.findViewById(R.id.tv_toast_speed_up);
            // The toast view is looked up only on the first call; later calls reuse it.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toastView.getLayoutParams();
            // The top margin is one ninth of the screen height. It is set once, when
            // the view is first looked up.
            layoutParams.setMargins(0, AndTools.getScreenHeight(rootView.getContext()) / 9, 0, 0);
            toastView.setLayoutParams(layoutParams);
        }
        // The toast fades from fully opaque to invisible over 3000 ms; it is made visible when the
        // fade starts and gone when it ends.
        final ObjectAnimator alpha = ObjectAnimator.ofFloat(toastView, "alpha", 1, 0);
        alpha.setDuration(3000);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                toastView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                toastView.setVisibility(View.GONE);
            }
        });
        if (toastRunnable == null) {
            // The runnable is built once and keeps the animator from the call that created it;
            // later calls only change the text and post the same runnable again.
            toastRunnable = new Runnable() {
                @Override
                public void run() {
                    // Ending before starting resets a fade already under way, so each post
                    // restarts the fade from full opacity.
                    alpha.end();
                    alpha.start();
                }
            };
        }
        // A pending post is removed first, so several calls before it runs start only one fade.
        handler.removeCallbacks(toastRunnable);
        toastView.setText(toast);
        handler.post(toastRunnable);

    }

    @Override
    public void onFirstFrame() {
        // The first decoded frame replaces the cover image and the loading indicator.
        imageView.setVisibility(View.GONE);
        waitingView.setVisibility(View.GONE);
        if (pageItem != null) {
            pageItem.notifyPhotoClick();
            pageItem.refreshToolsAndSchedule();
        }
    }

    @Override
    public void onModeChanged(VideoPlayMode newMode) {
        playMode = newMode;
        // Local mode shows a grey, disabled original-quality label. FHD and HD show an enabled
        // white label that the click handler can toggle. Origin and any other mode hide the label.
        switch (playMode) {
            case MODE_LOCAL:
                resolutionText.setVisibility(View.VISIBLE);
                resolutionText.setText(ContextUtils.getStringLegacy(R.string.dt_im_video_resolution_original));
                resolutionText.setTextColor(Color.GRAY);
                resolutionText.setEnabled(false);
                break;
            case MODE_RESOLUTION_FHD:
                resolutionText.setVisibility(View.VISIBLE);
                resolutionText.setText(ContextUtils.getStringLegacy(R.string.dt_im_video_resolution_fhd));
                resolutionText.setTextColor(Color.WHITE);
                resolutionText.setEnabled(true);
                break;
            case MODE_RESOLUTION_HD:
                resolutionText.setVisibility(View.VISIBLE);
                resolutionText.setText(ContextUtils.getStringLegacy(R.string.dt_im_video_resolution_hd));
                resolutionText.setTextColor(Color.WHITE);
                resolutionText.setEnabled(true);
                break;
            case MODE_ORIGIN:
            default:
                resolutionText.setText("");
                resolutionText.setEnabled(false);
                resolutionText.setVisibility(View.GONE); // 不显示清晰度
                break;
        }
    }

    @Override
    public void bind(PhotoBrowserFragment.PhotoPageItem item) {
        super.bind(item);
        if (item != null) {
            currentPhoto = item.photo;

            // type 2: 视频
            if (currentPhoto != null && currentPhoto.type == 2) {
                // item.inited is the auto-play flag and is cleared after the first bind, so later
                // binds and visibility rebinds do not auto-play.
                bindPhoto(currentPhoto, item.inited);

                if (item.inited) {
                    item.inited = false;
                }

            }
            // The swipe-dismiss handler is taken from each bound item, so touch routing follows
            // the current page.
            touchHandler = item.swipeDismissListener;

        }
    }

    @Override
    public void onSeekEnd() {
        if (pageItem != null) {
            pageItem.scheduleHideTools();
        }
    }

    @Override
    public void onSeekStart() {
        if (pageItem != null) {
            pageItem.cancelHideTools();
        }
    }

    @Override
    public void onControlAreaClick() {
        if (pageItem != null) {
            pageItem.scheduleHideTools();
        }
    }

    @Override
    public void setSlideRatio(float ratio) {
        if (videoKit != null && videoKit.getEffectHelper() != null) {
            // The slide ratio is the speed-up controller's play rate; without the controller it is
            // ignored on set and read as 1.
            videoKit.getEffectHelper().setPlayRate(ratio);
        }
    }

    @Override
    public float getSlideRatio() {
        if (videoKit != null && videoKit.getEffectHelper() != null) {
            return videoKit.getEffectHelper().getPlayRate();
        } else {
            return 1f;
        }
    }

    @Override
    public View getTargetView() {
        // The player is made invisible before the root view is handed out as the target view.
        onFocusChanged(false);

        return rootView;
    }

    @Override
    public boolean isReusable() {
        // Leaving the page for reuse schedules the tools to hide, and the holder always reports
        // itself as reusable.
        if (pageItem != null) {
            pageItem.scheduleHideTools();
        }
        return true;
    }

    @Override
    public void onFocusChanged(boolean visible) {
        if (videoKit != null) {
            videoKit.setPlayerVisible(visible);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // A hidden page releases its player and shows the cover again; becoming visible rebinds
        // the current photo without auto-play.
        if (!visible) {
            //隐藏自动解绑
            if (videoKit != null) {
                videoKit.unbind();
            }
            imageView.setVisibility(View.VISIBLE);
        } else {
            if (currentPhoto != null) {
                bindPhoto(currentPhoto, false);
            }
        }
    }

    @Override
    public void onClose() {
        if (pageItem != null) {
            pageItem.onDismiss();
        }
    }

    @Override
    public void unbind() {
        // The player is released and the cover image shown again, so the next bind starts from the
        // cover until its first frame.
        super.unbind();
        if (videoKit != null) {
            videoKit.unbind();
        }
        imageView.setVisibility(View.VISIBLE);
    }
}
