/*
 * Creates a Compositor for a mode constant through ConfiguredCompositors and falls back to a
 * DefaultEngine when that throws. It also keeps a weak reference to the last resolved compositor,
 * so getLastCompositor can hand it back while something else still holds it.
 */
package com.taobao.tixel.api.stage.compat;

import android.content.Context;

import com.taobao.android.alimedia.processor.DefaultEngine;
import com.taobao.tixel.stage.compat.ConfiguredCompositors;

import java.lang.ref.WeakReference;

import unnamed.Compositor;
import android.annotation.Nullable;

public class Compositors {
	public static final int COMPOSITOR_MODE_DEFAULT = 0;
	public static final int COMPOSITOR_MODE_ALTERNATE = 1;
	public static final int COMPOSITOR_MODE_THIRD = 2;

    public static Compositor createCompositor(Context ctx, int type) {
        try {
            final Compositor compositor = (Compositor) ConfiguredCompositors.resolveCompositor(ctx, type);
            // Only compositors that resolved through ConfiguredCompositors are recorded; the
            // fallback path below leaves any earlier reference in place.
            lastCompositor = new WeakReference<>(compositor);
            return compositor;
        } catch (Throwable e) {
            // Catching Throwable also covers a failed cast of the resolved object, so callers
            // always get a non-null compositor.
            return new DefaultEngine(ctx);
        }
    }

    public static WeakReference<Compositor> lastCompositor;

    @Deprecated
    @Nullable
    public static Compositor getLastCompositor() {
        // Null before the first successful create; afterwards null again once the compositor has
        // been garbage-collected.
        if (null != lastCompositor) {
            return lastCompositor.get();
        }
        return null;
    }
}
