/*
 * Caps the size Glide requests for an ImageView at 1024 pixels per side by wrapping each size
 * callback before handing it to the base target. An identity map ties each caller's callback to
 * its wrapper, so removing or clearing a callback reaches the wrapper the base class actually
 * holds. strategyFor picks the downsample strategy to pair with this bound.
 */
package cn.dalrinia.mobile.android.base.imageloading;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;

import java.util.IdentityHashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 约束目标尺寸。
 */
public final class QWBoundedImageViewTarget extends DrawableImageViewTarget {

    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Maps each caller callback, by identity, to its wrapper; an entry exists only while that
     * wrapper is still pending.
     */
    @NonNull
    public final IdentityHashMap<SizeReadyCallback, SizeReadyCallback> targets;

    public QWBoundedImageViewTarget(@NonNull ImageView imageview) {
        super(imageview);

        targets = new IdentityHashMap<>();
    }

    /**
     * 清理目标尺寸回调
     */
    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
        targets.clear();

        super.onLoadCleared(drawable);
    }

    /**
     * 移除目标尺寸回调
     */
    @Override
    public void removeCallback(
            @NonNull SizeReadyCallback valueChangeListener2
    ) {
        SizeReadyCallback valueChangeListener21 = targets.remove(valueChangeListener2);

        if (valueChangeListener21 != null) {
            super.removeCallback(valueChangeListener21);
        }

    }

    /**
     * 获取目标尺寸回调，宽高均限制在 1024 以内
     */
    @Override
    public void getSize(
            @NonNull SizeReadyCallback valueChangeListener2
    ) {
        // Drops any wrapper still pending for this callback, so a repeated call leaves one
        // registration instead of two.
        removeCallback(valueChangeListener2);

        SizeReadyCallback wrapper = new SizeReadyCallback() {
            @Override
            public final void onSizeReady(
                    int i,
                    int j
            ) {
                // Removing the entry makes the wrapper fire at most once, and a size that arrives
                // after removeCallback or onLoadCleared is ignored.
                if (targets.remove(valueChangeListener2) != null) {
                    // Each side is clamped on its own, so 1440 by 2560 becomes 1024 by 1024 and
                    // the aspect ratio is not kept.
                    int k = i > 1024 ? 1024 : i;

                    int l = j > 1024 ? 1024 : j;

                    valueChangeListener2.onSizeReady(k, l);
                }
            }
        };
        targets.put(valueChangeListener2, wrapper);

        super.getSize(wrapper);
    }

    public final static class Companion {

        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}

        @NonNull
        public final DownsampleStrategy strategyFor(
                boolean exact
        ) {
            DownsampleStrategy downsampleStrategy;

            if (exact) {
                downsampleStrategy = DownsampleStrategy.CENTER_INSIDE;
            } else {
                downsampleStrategy = DownsampleStrategy.AT_MOST;
            }

            return downsampleStrategy;
        }

    }

}
