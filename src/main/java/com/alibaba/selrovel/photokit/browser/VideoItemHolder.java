/*
 * A pager page that plays one video in the photo browser, wrapping a VideoKit player placed in the
 * page's player container. bind loads the video and stores the entry's swipe-dismiss handler; it
 * autoplays only for an entry marked inited, and that flag is cleared on first use. Visibility
 * changes stop or reload playback, and unbind stops it. Touches on the container go to the swipe
 * handler, clicks toggle the page tools, and long clicks go to the bound page item. The base
 * holder's poster image stays visible until the first frame and returns whenever playback stops.
 */
package com.alibaba.selrovel.photokit.browser;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.wukong.photokit.R;

import android.annotation.NonNull;
import unnamed.TouchGestureHandler;

public class VideoItemHolder extends PhotoBrowserFragment.PageHolder implements VideoKit.PlaybackListener{

    public final View rootView;
    public final VideoKit videoKit;
    /**
     * Replaced on every bind with a non-null entry, and null before the first bind.
     */
    public TouchGestureHandler touchListener;
    public PhotoObject photoObject;

    @SuppressLint("ClickableViewAccessibility")
    public VideoItemHolder(@NonNull FragmentActivity activity, View view) {
        super(view);
        rootView = view;
        FrameLayout container = view.findViewById(R.id.video_player_container);
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With no handler the touch is not consumed, so the container's click and
                // long-click listeners still receive it.
                return touchListener != null && touchListener.onTouch(v, event);
            }
        });
        container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (pageItem != null) {
                    return pageItem.onLongClick(v);
                }
                return false;
            }
        });
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageItem != null) {
                    pageItem.toggleTools();
                }
            }
        });
        videoKit = new VideoKit(activity, view, container);
        videoKit.setListener(this);
        // The poster image cannot zoom, pan or quick-scale on video pages.
        imageView.setZoomEnabled(false);
        imageView.setQuickScaleEnabled(false);
        imageView.setPanEnabled(false);
    }

    private void playVideo(@NonNull PhotoObject photoObject, boolean autoPlay) {
        if (videoKit != null) {
            // Passes the remote URL, an optional local URL, the mute flag and the known duration;
            // either URL is null when the extension lacks it.
            videoKit.load(getVideoUrl(photoObject), getLocalVideoUrl(photoObject), isMuted(photoObject), photoObject.duration, autoPlay);
        }
    }

    @Override
    public void onFirstFrame() {
        // Hides the poster and waiting indicator once video frames are being rendered.
        imageView.setVisibility(View.GONE);
        waitingView.setVisibility(View.GONE);
        if (pageItem != null) {
            pageItem.notifyPhotoClick();
        }
    }

    @Override
    public void bind(PhotoBrowserFragment.PhotoPageItem entry) {
        super.bind(entry);
        if (entry != null) {
            photoObject = entry.photo;
            if (photoObject != null && photoObject.type == 2) {
                // entry.inited is cleared after use, so rebinding the same entry later loads the
                // video without autoplay.
                playVideo(photoObject, entry.inited);
                if (entry.inited) {
                    entry.inited = false;
                }
            }
            touchListener = entry.swipeDismissListener;
        }
    }

    @Override
    public View getTargetView() {
        // Hides the player controls before handing back the root view.
        onFocusChanged(false);
        return rootView;
    }

    @Override
    public boolean isReusable() {
        if (pageItem != null) {
            pageItem.toggleTools();
        }
        return true;
    }

    @Override
    public void onFocusChanged(boolean inFocus) {
        if (videoKit != null) {
            videoKit.setControlsVisible(inFocus);
        }
    }

    @Override
    public void onVisibilityChanged(boolean focused) {
        // Losing focus stops playback and restores the poster; gaining focus reloads the current
        // video without autoplay.
        if (!focused) {
            if (videoKit != null) {
                videoKit.stopPlayback();
            }
            imageView.setVisibility(View.VISIBLE);
            return;
        }
        if (photoObject != null) {
            playVideo(photoObject, false);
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
        super.unbind();
        if (videoKit != null) {
            videoKit.stopPlayback();
        }
        imageView.setVisibility(View.VISIBLE);
    }

    public final String getLocalVideoUrl(@NonNull PhotoObject photoObject) {
        // Returns null when the switch is off, so only the remote URL is passed to the player.
        if (!GaeaSwitchUtils.isVideoPlayLocalUrlEnabled()) {
            return null;
        }

        String localVideoUrl = null;
        if (photoObject.extension != null) {
            localVideoUrl = photoObject.extension.get("video_local_url");
        }
        return localVideoUrl;

    }

    public final String getVideoUrl(@NonNull PhotoObject photoObject) {
        String videoUrl = null;
        if (photoObject.extension != null) {
            videoUrl = photoObject.extension.get("video_url");
        }
        return videoUrl;
    }

    public final boolean isMuted(@NonNull PhotoObject photoObject) {
        boolean muted = false;
        if (photoObject.extension != null) {
            String isMute = photoObject.extension.get("isMute");
            // Only the exact string "1" mutes; a missing or different value leaves sound on.
            if ("1".equals(isMute)) {
                muted = true;
            }
        }

        return muted;
    }

    public static TouchGestureHandler getTouchListener(VideoItemHolder holder) {
        return holder.touchListener;
    }
}
