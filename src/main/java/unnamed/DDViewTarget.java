/*
 * A Glide view target that puts a loaded Drawable into a View, either as its background or, for an
 * ImageView, as the image, depending on useBackground. Glide's load callbacks flow into
 * showDrawable or setDrawable. Any Animatable drawable is kept in the animatable field so onStart
 * and onStop can start and stop it. autoPlay and loopCount, set before the resource arrives,
 * decide whether an Animatable starts at once and how often a GifDrawable loops. An
 * ImageStateModel lives in a view tag, and an optional listener is notified with processTag once a
 * resource is ready.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.dingtalk.magicmedia.image.glide.target.DDViewTargetFactory;
import com.alibaba.dingtalk.magicmedia.track.model.ImageStateModel;
import com.alibaba.dingtalk.magicmedia.utils.MagicMediaLog;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class DDViewTarget extends ViewTarget<View, Drawable> implements ImageStateHolder, Transition.ViewAdapter {
    public static final String TAG = "DDViewTarget";

    /**
     * 图片默认无限循环播放
     */
    public static final int LOOP_DEFAULT = -1;

    /**
     * 图片不循环播放
     */
    public static final int LOOP_NONE = 0;

    /**
     * When true, the drawable goes to View.setBackground and is read back from getBackground. When
     * false, it goes only to an ImageView, and other views are left unchanged.
     */
    public boolean useBackground;

    /**
     * Read only in applyAnimatable; when false, a new Animatable is kept but stays stopped until
     * startAnimation or onStart runs.
     */
    public boolean autoPlay;

    /**
     * 循环次数
     */
    public int loopCount = LOOP_DEFAULT;

    public Object processTag;

    /**
     * When non-null, onResourceReady posts state 8 together with processTag to it on the UI
     * thread.
     */
    public ImageEventListener2 processListener;

    /**
     * Set by applyAnimatable from the last drawable shown; a null or non-animatable drawable
     * resets it to null.
     */
    @Nullable
    public Animatable animatable;

    public DDViewTarget(View view) {
        super(view);
    }

    public DDViewTarget(View view, boolean useBackground) {
        this(view);
        this.useBackground = useBackground;
    }

    @Override
    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
        // When a transition returns true it sets the drawable itself through this ViewAdapter, so
        // only the animation setup runs here. Otherwise the drawable is placed directly.
        if (transition == null || !transition.transition(drawable, this)) {
            showDrawable(drawable);
        } else {
            applyAnimatable(drawable);
        }
        // The listener is looked up when the Runnable runs, not when it is posted, so a listener
        // changed through setProcessCallback in between is the one used.
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getProcessListener(DDViewTarget.this) != null) {
                    DDViewTarget.this.processListener.onProcessState(DDViewTarget.this.processTag, 8);
                }
            }
        });
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Negative input, e.g. -5, becomes LOOP_DEFAULT (-1); 0 becomes LOOP_NONE; positive counts are
     * kept, e.g. 3 stays 3.
     */
    public void setLoopCount(int loopCount) {
        if (loopCount < 0) {
            this.loopCount = LOOP_DEFAULT;
        } else if (loopCount == 0) {
            this.loopCount = LOOP_NONE;
        } else {
            this.loopCount = loopCount;
        }
    }

    public void setProcessCallback(Object processTag, ImageEventListener2 processListener) {
        this.processTag = processTag;
        this.processListener = processListener;
    }

    /**
     * Does nothing when view is null. With useBackground false and a view that is not an
     * ImageView, the drawable is not applied.
     */
    public void applyDrawable(Drawable drawable, boolean useBackground) {
        final View view = this.view;
        if (view != null) {
            if (useBackground) {
                this.view.setBackground(drawable);
            } else {
                if (this.view instanceof ImageView) {
                    ImageView viewNew = (ImageView) view;
                    viewNew.setImageDrawable(drawable);
                }
            }
        }
    }

    /**
     * 展示图片，并通过 Animatable 处理动画
     */
    public final void showDrawable(Drawable drawable) {
        applyDrawable(drawable, useBackground);
        applyAnimatable(drawable);
    }

    /**
     * 应用是否使用 Animatable 进行播放动画
     */
    public final void applyAnimatable(Drawable drawable) {
        // A null or non-animatable drawable replaces the field with null without calling stop on
        // the previous Animatable.
        if (drawable instanceof Animatable) {
            this.animatable = (Animatable) drawable;
            if (this.autoPlay) {
                // 设置 loop 相关属性
                if (drawable instanceof GifDrawable) {
                    GifDrawable wrapper = (GifDrawable) drawable;
                    // -1 stays -1, 0 becomes 1 (play once), n stays n.
                    int loopPlay = loopCount != LOOP_DEFAULT ? (loopCount == LOOP_NONE ? 1 : loopCount) : -1;
                    wrapper.setLoopCount(loopPlay);
                }
                this.animatable.start();
            }
        } else {
            this.animatable = null;
        }
    }

    public final void startAnimation() {
        if (null != animatable) {
            animatable.start();
        }
    }

    public final void stopAnimation() {
        if (null != animatable) {
            animatable.stop();
        }
    }

    @Override
    @Nullable
    public Drawable getCurrentDrawable() {
        // Glide transitions use this to read what is currently shown. It returns null for a
        // non-ImageView when useBackground is false.
        return useBackground ? view.getBackground() : (view instanceof ImageView ? ((ImageView) view).getDrawable() : null);
    }

    public void setImageStateModel(ImageStateModel state) {
        if (null != view) {
            // The state is kept on the view under the image_state tag, not in this target, so
            // getImageStateModel reads it back through the view.
            view.setTag(com.alibaba.android.magicmedia.R.id.image_state, state);
        }
    }

    @Override
    public void setDrawable(Drawable drawable) {
        applyDrawable(drawable, useBackground);
    }

    @Override
    public ImageStateModel getImageStateModel() {
        if (null != view) {
            Object tag = view.getTag(com.alibaba.android.magicmedia.R.id.image_state);
            if (tag instanceof ImageStateModel) {
                return (ImageStateModel) tag;
            }
        }
        return null;
    }

    @Override
    public int hashCode() {
        // Combines useBackground (1 or 0) with seed 17 through HashUtils4.combine, then mixes in
        // the view id. Targets on views with the same id and the same mode get the same hash.
        int hash = HashUtils4.combine(useBackground ? 1 : 0, 17);
        if (null != view) {
            hash = HashUtils4.combine(view.getId(), hash);
        }
        return hash;
    }

    @Override
    public void onStop() {
        this.stopAnimation();
        this.setImageStateModel(null);
        DDViewTargetFactory.removeTarget(view, useBackground);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        MagicMediaLog.logError(TAG, "load image fail");
        // showDrawable(null) first clears the view and the animatable field. The error drawable
        // then goes through applyDrawable only, so an animated error drawable is neither started
        // nor tracked.
        this.showDrawable(null);
        this.setDrawable(errorDrawable);
    }

    @Override
    public void onStart() {
        this.startAnimation();
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Unlike onLoadStarted, animation is stopped before the slot is cleared.
        this.stopAnimation();
        this.showDrawable(null);
        this.setDrawable(placeholder);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        // Same two steps as onLoadFailed, using the placeholder. Here the previous animatable is
        // dropped without stop being called, unlike onLoadCleared.
        this.showDrawable(null);
        this.setDrawable(placeholder);
    }

    /**
     * Static accessor read by the Runnable posted in onResourceReady.
     */
    public static ImageEventListener2 getProcessListener(DDViewTarget viewTarget) {
        return viewTarget.processListener;
    }

    public static Object getProcessTag(DDViewTarget viewTarget) {
        return viewTarget.processTag;
    }
}
