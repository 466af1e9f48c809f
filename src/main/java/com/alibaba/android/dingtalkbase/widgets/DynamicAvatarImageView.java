/*
 * Shows an avatar that may be an animated GIF. When the animated-avatar switch is on and the media
 * id resolves to an http URL ending in ".gif", loadRoundAvatarFixed sets defaultShown and loads
 * through the four-argument loadAvatar. Otherwise it falls back to the plain superclass load. Each
 * non-null drawable set while defaultShown logs a one-time, process-wide exposure and plays the
 * GIF for loopCount loops. GifAnimationCallback watches the loops and, once the target loop ends,
 * loads the static avatar from sourceUrl. Corners are rounded either through the view's own corner
 * radius when grayEnabled is set, or by CLipRadiusHandler inside dispatchDraw.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.performance.preload.BaseLifecycleObserverWrapper;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.CLipRadiusHandler;
import com.alibaba.android.dingtalkbase.utils.MediaIdUtils;
import com.alibaba.doraemon.impl.MediaIdManagerWrapper;
import com.alibaba.doraemon.impl.image.MagicianDrawable;
import com.selrovel.protocol.media.MediaIdEncodingException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

import unnamed.GifDrawableWrapper;
import android.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import android.annotation.Nullable;

/**
 * view to show dynamic avatar
 */
public class DynamicAvatarImageView extends AvatarImageView {

    /**
     * Each of these switches is read from BaseGrayUtil once, when the instance is created.
     */
    private final int defaultLoopCount = BaseGrayUtil.getDynamicAvatarLoopCount();
    private String sourceUrl;
    private CLipRadiusHandler clipRadiusHandler;
    private int loopCount;
    /**
     * 动画头像开关
     */
    private final boolean animatedAvatarEnabled = BaseGrayUtil.isDynamicAvatarGrayOn2();
    /**
     * 动画头像生命周期灰度开关
     */
    private final boolean lifecycleAware = BaseGrayUtil.isDynamicAvatarResetFixEnabled();

    private final GifAnimationCallback gifListener = new GifAnimationCallback();

    //
    // 动态头像曝光日志
    //
    private static final String EXPOSURE_EVENT_KEY = "dt_im_live_avatar_play_on_show";
    /**
     * 全局只记录一次曝光
     */
    private static boolean avatarExposed = false;
    /**
     * Together with the static avatarExposed flag, this allows at most one exposure log per
     * process.
     */
    private final boolean exposureEnabled = BaseGrayUtil.isDynamicAvatarExposeStatisticsEnabled();

    public DynamicAvatarImageView(Context context) {
        this(context, null);
    }

    public DynamicAvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicAvatarImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        // With grayEnabled, -1 means no radius unless the attribute supplies one (the later check
        // needs radius >= 0); otherwise the default is 8 dp.
        int radius = grayEnabled ? -1 : AndTools.dp2px(context, 8);

        TypedArray array = null;
        try {
            array = context.obtainStyledAttributes(
                    attrs, R.styleable.DynamicAvatarImageView, defStyle, 0);
            radius = array.getDimensionPixelSize(R.styleable.DynamicAvatarImageView_corner_radius, radius);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (array != null) {
                array.recycle();
            }
        }

        if (grayEnabled) {
            if (radius >= 0) {
                setViewCornerRadius(radius);
            }
        } else {
            clipRadiusHandler = new CLipRadiusHandler();
            clipRadiusHandler.setRadii(this, radius, radius, radius, radius);
        }

        // setLoopCount can later replace this gray default for subsequent plays.
        this.loopCount = defaultLoopCount;
        // Only a LifecycleOwner context gets the destroy hook. It detaches the GIF listener so the drawable
        // stops referencing this view.
        if (lifecycleAware && context instanceof LifecycleOwner) {
            LifecycleOwner owner = (LifecycleOwner) context;
            owner.getLifecycle().addObserver(new BaseLifecycleObserverWrapper() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    gifListener.detach();
                }
            });
        }
    }

    /**
     * Media ids are converted to an http URL. Inputs that are not media ids, and ids that fail to
     * encode, are returned unchanged.
     */
    private String toHttpUrl(String url) {
        if (MediaIdUtils.isMediaIdOrUrl(url)) {
            try {
                return MediaIdManagerWrapper.transferToHttpUrl(url);
            } catch (MediaIdEncodingException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    /**
     * An empty id is never a GIF; any other id is judged only by the case-sensitive ".gif" suffix
     * of its resolved URL.
     */
    private boolean isGifMediaId(String mediaId) {
        if (TextUtils.isEmpty(mediaId)) {
            return false;
        }
        return isGifUrl(toHttpUrl(mediaId));
    }

    private boolean isGifUrl(String url) {
        return !TextUtils.isEmpty(url) && url.endsWith(".gif");
    }

    /**
     * 按当前循环次数重新播放
     */
    public void replayGif() {
        playGif(loopCount);
    }

    /**
     * 按指定循环次数播放 GIF 头像
     */
    public void playGif(int count) {
        // Does nothing unless the current drawable, after unwrapping a MagicianDrawable, is a
        // GifDrawableWrapper.
        GifDrawable gifDrawable = getGifAvatar();
        if (gifDrawable == null) {
            return;
        }

        // Without lifecycleAware no listener is attached, so the GIF is never swapped for the
        // static avatar after its loops.
        if (lifecycleAware) {
            gifListener.attach(gifDrawable);
            gifListener.targetLoopCount = count;
        }
        gifDrawable.setLoopCount(count);
        gifDrawable.start();
    }


    private void reportExposure() {
        if (!exposureEnabled) {
            return;
        }

        // The first check skips the lock once the exposure has been logged; the second check,
        // inside the lock, lets only one caller log it.
        if (!avatarExposed) {
            synchronized (DynamicAvatarImageView.class) {
                if (!avatarExposed) {
                    avatarExposed = true;
                    DoraemonTools.getStatistics().exposureManual("Avatar", EXPOSURE_EVENT_KEY, null);
                }
            }
        }
    }

    /**
     * 子类可以针对重置按需定制
     */
    public void reset() {
        // Clearing defaultShown first stops setImageDrawable and any late onAnimationCompleted
        // from replaying the GIF or loading the static avatar.
        defaultShown = false;
        gifListener.detach();
        setImageDrawable(null);
        resetDefaultRes();
        setBurnChat(false);
    }

    /**
     * 不改变真实资源的变更图片
     */
    private void loadStaticAvatar() {
        // Calling the superclass version bypasses the GIF branch of the override, so the static
        // source replaces the animation.
        super.loadRoundAvatarFixed(nick, sourceUrl, null);
    }

    public void loadAvatar(
            final String nick,
            final String loadTag,
            final String sourceUrl,
            final AbsListView absListView) {

        // sourceUrl is kept for the swap after the loops end, while loadTag is the id that may be
        // a GIF.
        this.sourceUrl = sourceUrl;
        loadRoundAvatarFixed(nick, loadTag, absListView);
    }

    public void loadAvatarFlagged(final String nick, final String flag, boolean dynamic) {
        // The dynamic flag chooses between the GIF-aware override and the plain superclass load.
        if (dynamic) {
            loadRoundAvatarFixed(nick, flag, null);
        } else {
            super.loadRoundAvatarFixed(nick, flag, null);
        }
    }

    public void stopGif() {
        Animatable animatable = getAnimatableAvatar();
        if (animatable != null) {
            animatable.stop();
        }
    }

    /**
     * Unwraps a MagicianDrawable to its current drawable before testing for the GIF wrapper;
     * getAnimatableAvatar below does the same for any Animatable.
     */
    private GifDrawable getGifAvatar() {
        Drawable current = getDrawable();
        if (current instanceof MagicianDrawable) {
            current = ((MagicianDrawable) current).getCurrent();
        }
        if (current instanceof GifDrawableWrapper) {
            return ((GifDrawableWrapper) current).getGifDrawable();
        } else {
            return null;
        }
    }

    private Animatable getAnimatableAvatar() {
        Drawable current = getDrawable();
        if (current instanceof MagicianDrawable) {
            current = ((MagicianDrawable) current).getCurrent();
        }
        if (current instanceof Animatable) {
            return (Animatable) current;
        } else {
            return null;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // A clipping layer is used only with a clip handler, the animated switch on, a GIF shown
        // and no outline clipping already in place. Any Throwable falls back to a plain draw.
        if (grayEnabled || clipRadiusHandler == null) {
            super.dispatchDraw(canvas);
        } else {
            try {
                if (animatedAvatarEnabled && defaultShown) {
                    if (clipRadiusHandler.isOutlineClipped()) {
                        super.dispatchDraw(canvas);
                    } else {
                        clipRadiusHandler.beginLayer(this, canvas);
                        super.dispatchDraw(canvas);
                        clipRadiusHandler.drawCorners(this, canvas);
                    }
                } else {
                    super.dispatchDraw(canvas);
                }
            } catch (Throwable t) {
                super.dispatchDraw(canvas);
            }
        }
    }

    public void setCornerRadius(int radius) {
        // With the clip handler the radius goes to it; otherwise it goes to the view's own corner
        // radius.
        if (!grayEnabled && clipRadiusHandler != null) {
            clipRadiusHandler.setRadius(this, radius);
        } else {
            setViewCornerRadius(radius);
        }
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Every non-null drawable set while a GIF id is shown restarts playback with the current
        // loopCount.
        if (animatedAvatarEnabled && drawable != null && defaultShown) {
            reportExposure();
            playGif(loopCount);
        }
    }

    public void setLoopCount(int loop) {
        this.loopCount = loop;
    }

    @Override
    public void loadRoundAvatarFixed(String nick, String mediaId, AbsListView absListView) {
        if (!animatedAvatarEnabled) {
            super.loadRoundAvatarFixed(nick, mediaId, absListView);
            return;
        }

        if (!isGifMediaId(mediaId)) {
            super.loadRoundAvatarFixed(nick, mediaId, absListView);
            return;
        }

        defaultShown = true;
        if (grayEnabled) {
            setRoundRect(true);
            setRect(false);
        }
        loadAvatar(nick, mediaId, absListView, 2);
    }

    public class GifAnimationCallback implements AnimationListener {
        @Nullable
        GifDrawable gifDrawable;
        int targetLoopCount;

        void attach(@NonNull GifDrawable drawable) {
            // Detaching first keeps at most one drawable holding this listener.
            detach();
            this.gifDrawable = drawable;
            this.gifDrawable.addAnimationListener(this);
        }

        @Override
        public void onAnimationCompleted(int loopNumber) {
            // 只有显示的情况才触发
            if (defaultShown && loopNumber >= targetLoopCount - 1) {
                loadStaticAvatar();
                detach();
            }
        }

        void detach() {
            if (this.gifDrawable != null) {
                this.gifDrawable.removeAnimationListener(this);
                this.gifDrawable = null;
            }
        }
    }
}
