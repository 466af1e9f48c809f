/*
 * Each feature that implements LayoutCallback gets onLayout before the ImageView lays out, and
 * onLayoutDone after it. In drawing, draw wraps everything in beforeDraw and afterDraw. onDraw
 * calls drawBackground before the image, then drawContent and drawForeground after it.
 * onDrawForeground adds drawOverlay after the platform's foreground. Features run in the order
 * they were added.
 */
package com.taobao.uikit.extend.feature.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.uikit.feature.callback.CanvasCallback;
import com.taobao.uikit.feature.callback.LayoutCallback;
import com.taobao.uikit.feature.features.AbsFeature;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's UI kit (outside code, not served): an ImageView that runs the features
 * added to it (their layout and drawing hooks around its own). Loading by URL is not part of it.
 */
public class TUrlImageView extends ImageView {
    public final List<AbsFeature<? super ImageView>> features = new ArrayList<>();

    public TUrlImageView(Context context) {
        this(context, null);
    }

    public TUrlImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("unchecked")
    public void addFeature(AbsFeature<?> feature) {
        AbsFeature<? super ImageView> f = (AbsFeature<? super ImageView>) feature;
        ((AbsFeature<ImageView>) f).setHost(this);
        features.add(f);
        requestLayout();
        invalidate();
    }

    public void clearFeatures() {
        features.clear();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (AbsFeature<?> f : features) {
            if (f instanceof LayoutCallback) {
                ((LayoutCallback) f).onLayout(changed, left, top, right, bottom);
            }
        }
        super.onLayout(changed, left, top, right, bottom);
        for (AbsFeature<?> f : features) {
            if (f instanceof LayoutCallback) {
                ((LayoutCallback) f).onLayoutDone(changed, left, top, right, bottom);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        for (AbsFeature<?> f : features) {
            if (f instanceof CanvasCallback) {
                ((CanvasCallback) f).beforeDraw(canvas);
            }
        }
        super.draw(canvas);
        for (AbsFeature<?> f : features) {
            if (f instanceof CanvasCallback) {
                ((CanvasCallback) f).afterDraw(canvas);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (AbsFeature<?> f : features) {
            if (f instanceof CanvasCallback) {
                ((CanvasCallback) f).drawBackground(canvas);
            }
        }
        super.onDraw(canvas);
        for (AbsFeature<?> f : features) {
            if (f instanceof CanvasCallback) {
                ((CanvasCallback) f).drawContent(canvas);
                ((CanvasCallback) f).drawForeground(canvas);
            }
        }
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        for (AbsFeature<?> f : features) {
            if (f instanceof CanvasCallback) {
                ((CanvasCallback) f).drawOverlay(canvas);
            }
        }
    }
}
