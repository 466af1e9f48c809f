/*
 * Wraps a GifDrawable so that one decoded GIF can be shown by several holders. It passes drawing,
 * sizing, state, tint and playback calls to the wrapped drawable and registers itself as that
 * drawable's Callback. Invalidations are fanned out to every callback in callbackCounts, a weak
 * map that counts how often each callback was added. Each callback therefore stays registered
 * until it has been removed that many times, or until it is no longer referenced elsewhere.
 * Scheduling requests, by contrast, go only to this drawable's own callback from getCallback().
 */
package unnamed;

import android.annotation.NonNull;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.MediaController;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.RecycleBitmapDrawable;
import com.alibaba.laiwang.photokit.utils.PKLog;

import java.util.WeakHashMap;

import pl.droidsonroids.gif.GifDrawable;

public class ReusableGifDrawable extends RecycleBitmapDrawable implements
    Drawable.Callback,
    Animatable,
    MediaController.MediaPlayerControl,
    CallbackHolder {

    public static final String TAG = "DDReusableGifDrawable";
    /**
     * The fallback per-frame interval, in the same unit as getDuration(), used when the frame
     * count or duration is not positive.
     */
    public static long DEFAULT_INTERVAL = 100l;
    public WeakHashMap<Callback, Integer> callbackCounts;
    public GifDrawable gifDrawable;

    public ReusableGifDrawable(@NonNull GifDrawable gifDrawable) {
        super(gifDrawable.mBuffer);
        this.gifDrawable = gifDrawable;

        // Registering as the wrapped drawable's callback routes its invalidate and schedule
        // requests through invalidateDrawable, scheduleDrawable and unscheduleDrawable below.
        gifDrawable.setCallback(this);
    }

    /**
     * The map is created on the first add, and a null callback is ignored. Adding an existing
     * callback raises its count. For example, after two adds and one remove, the callback still
     * receives invalidations; a second remove drops it.
     */
    @Override
    public void addCallback(Callback cb) {
        if (cb == null) {
            return;
        }

        if (callbackCounts == null) {
            callbackCounts = new WeakHashMap<Callback, Integer>();
        }

        if (!hasCallback(cb)) {
            callbackCounts.put(cb, 1);
        } else {
            Integer previousCount = callbackCounts.get(cb);
            if (previousCount != null) {
                callbackCounts.put(cb, previousCount + 1);
            }
        }
    }

    @Override
    public boolean canPause() {
        return gifDrawable.canPause();
    }

    @Override
    public boolean canSeekBackward() {
        return gifDrawable.canSeekBackward();
    }

    @Override
    public boolean canSeekForward() {
        return gifDrawable.canSeekForward();
    }

    /**
     * An exception while drawing is printed and traced instead of propagating, so the frame is
     * skipped but the caller's draw pass continues.
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            gifDrawable.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            PKLog.traceError("gif", e.getMessage());
        }
    }

    @Override
    public int getAlpha() {
        return gifDrawable.getAlpha();
    }

    @Override
    public int getAudioSessionId() {
        return gifDrawable.getAudioSessionId();
    }

    @Override
    public int getBufferPercentage() {
        return gifDrawable.getBufferPercentage();
    }

    @Override
    public ColorFilter getColorFilter() {
        return gifDrawable.getColorFilter();
    }

    @Override
    public int getCurrentPosition() {
        return gifDrawable.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return gifDrawable.getDuration();
    }

    @Override
    public int getIntrinsicHeight() {
        return gifDrawable.getIntrinsicHeight();
    }

    /**
     * The average frame time uses integer division, e.g. 1000 over 3 frames gives 333. If either
     * the frame count or the duration is zero or negative, the method returns DEFAULT_INTERVAL.
     */
    @Override
    public long getInterval() {
        int numberOfFrames = gifDrawable.getNumberOfFrames();
        int duration = getDuration();

        if (numberOfFrames > 0 && duration > 0) {
            return duration / numberOfFrames;
        }

        return DEFAULT_INTERVAL;
    }

    @Override
    public int getIntrinsicWidth() {
        return gifDrawable.getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        return gifDrawable.getOpacity();
    }

    public final boolean hasCallback(Callback cb) {
        return callbackCounts != null && callbackCounts.containsKey(cb);
    }

    /**
     * Each registered callback is told once per call, whatever its count.
     */
    public final void invalidateCallbacks(@NonNull Drawable who) {
        if (callbackCounts != null) {
            for (Callback cb : callbackCounts.keySet()) {
                cb.invalidateDrawable(who);
            }
        }
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        invalidateCallbacks(who);
    }

    /**
     * Overridden so that this wrapper's own invalidations also reach every counted callback,
     * instead of taking the superclass path.
     */
    @Override
    public void invalidateSelf() {
        invalidateCallbacks(this);
    }

    @Override
    public boolean isPlaying() {
        return gifDrawable.isPlaying();
    }

    @Override
    public boolean isRunning() {
        return gifDrawable.isRunning();
    }

    @Override
    public boolean isStateful() {
        return gifDrawable.isStateful();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        gifDrawable.onBoundsChange(bounds);
    }

    @Override
    public boolean onStateChange(int[] state) {
        return gifDrawable.onStateChange(state);
    }

    @Override
    public void pause() {
        gifDrawable.pause();
    }

    /**
     * When the switch forbids bitmap recycling, playback is halted by hand. The method clears the
     * running flag, removes the invalidation handler's messages with what -1, and recycles only
     * the native handle rather than calling the wrapped drawable's recycle().
     */
    @Override
    public void recycle() {
        if (DoraemonSwitch.isBitmapRecycleForbidden()) {
            gifDrawable.mIsRunning = false;
            gifDrawable.mInvalidationHandler.removeMessages(-1);
            gifDrawable.mNativeInfoHandle.recycle();
        } else {
            gifDrawable.recycle();
        }
    }

    /**
     * Lowers the callback's count and removes the entry once the count is 1 or less. Null or
     * unknown callbacks are ignored.
     */
    @Override
    public void removeCallback(Callback cb) {
        if (cb != null && callbackCounts != null && hasCallback(cb)) {
            Integer previousCount = callbackCounts.get(cb);
            if (previousCount != null) {
                if (previousCount <= 1) {
                    callbackCounts.remove(cb);
                } else {
                    callbackCounts.put(cb, previousCount - 1);
                }
            }
        }
    }

    /**
     * Sent to this wrapper's own callback, not to the counted ones; nothing happens if no callback
     * is set.
     */
    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        Callback callback = getCallback();
        if (callback != null) {
            callback.scheduleDrawable(who, what, when);
        }
    }

    @Override
    public void seekTo(int pos) {
        gifDrawable.seekTo(pos);
    }

    @Override
    public void setAlpha(int alpha) {
        gifDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        gifDrawable.setColorFilter(colorFilter);
    }

    @Override
    public void setDither(boolean dither) {
        gifDrawable.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        gifDrawable.setFilterBitmap(filter);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        gifDrawable.setTintList(tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        gifDrawable.setTintMode(tintMode);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // Hiding is not passed on: setVisible(false, ...) leaves the wrapped drawable's visibility
        // as it is and reports true.
        if (visible) {
            return gifDrawable.setVisible(visible, restart);
        }
        return true;
    }

    @Override
    public void start() {
        // A GIF that has finished its run is reset to the start first, so start() plays it again
        // from frame one.
        if (gifDrawable.isAnimationCompleted()) {
            gifDrawable.reset();
        }
        gifDrawable.start();
    }

    @Override
    public void stop() {
        gifDrawable.stop();
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        Callback callback = getCallback();
        if (callback != null) {
            callback.unscheduleDrawable(who, what);
        }
    }

}
