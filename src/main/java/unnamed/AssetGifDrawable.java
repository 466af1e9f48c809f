/*
 * Animated GIF drawable that forwards its invalidations to several Drawable.Callback listeners at
 * once. Listeners are kept in a WeakHashMap with a per-listener registration count: addCallback
 * increments it, removeCallback decrements it and drops the entry when it would reach zero, and
 * weak keys let a listener be collected without being removed. When this object receives
 * invalidateDrawable as a callback, or invalidateAll is called, each listener still in the map is
 * invalidated.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.util.WeakHashMap;

import pl.droidsonroids.gif.GifDrawable;

public class AssetGifDrawable extends GifDrawable implements CallbackHolder, Drawable.Callback {

    /**
     * Fallback frame interval returned by getInterval when the frame count or the duration is not
     * positive.
     */
    public static long defaultInterval = 100;

    /**
     * Created by the first addCallback; null until then, which each helper checks before use.
     */
    public WeakHashMap<Drawable.Callback, Integer> callbacks;

    public AssetGifDrawable(@NonNull AssetManager assets, @NonNull String assetName) throws IOException {
        super(assets.openFd(assetName));
    }

    public AssetGifDrawable(@NonNull String assetName) throws IOException {
        super(assetName);
    }

    private boolean hasCallback(Drawable.Callback callback) {
        return null != callbacks && callbacks.containsKey(callback);
    }

    private void notifyCallbacks(@NonNull Drawable drawable) {
        if (null != callbacks) {
            for (Drawable.Callback callback : callbacks.keySet()) {
                if (null != callback) callback.invalidateDrawable(drawable);
            }
        }
    }

    @Override
    public void removeCallback(Drawable.Callback callback) {
        if (null != callback && null != callbacks && hasCallback(callback)) {
            // Unboxes the stored count; the hasCallback check above ensures the key is present.
            int count = callbacks.get(callback);
            if (count > 1) callbacks.put(callback, count - 1);
            else callbacks.remove(callback);
        }
    }

    @Override
    public void addCallback(Drawable.Callback callback) {
        if (null == callback) return;

        if (null == callbacks) callbacks = new WeakHashMap<>();
        boolean b = hasCallback(callback);
        if (!b) {
            callbacks.put(callback, 1);
        } else {
            int count = callbacks.get(callback);
            callbacks.put(callback, count + 1);
        }
    }

    public void invalidateAll() {
        notifyCallbacks(this);
    }

    @Override
    public long getInterval() {
        int numberOfFrames = getNumberOfFrames();
        int duration = getDuration();
        if (numberOfFrames > 0 && duration > 0) {
            // Integer division: a duration of 1000 over 10 frames gives 100, while 5 over 10 gives
            // 0.
            return duration / numberOfFrames;
        } else {
            return defaultInterval;
        }
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        notifyCallbacks(drawable);
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
    }

}
