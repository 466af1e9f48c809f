/*
 * Hosts a single render view, centered and sized to its content, and stands in for it as a
 * RoundedFrameView and RenderRegion. Calls are forwarded to the render view when it implements the
 * matching type. Settings made before a view is attached are kept in the fields and replayed by
 * attachRenderView, so callers may style the layout before or after attaching. The layout always
 * measures itself to exactly the size its parent offers.
 */
package com.alibaba.android.mozisdk.mozi.client.render;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import owt.conference.egl.view.VideoRenderManager;

import android.annotation.NonNull;
import unnamed.RenderRegion;
import unnamed.RoundedFrameView;

public class McsRenderWrapLayout extends FrameLayout implements RoundedFrameView, RenderRegion {

    public View renderView;
    public Float frameRoundRadius = null;
    public Drawable frameBackground = null;
    public Rect renderMarginRect = null;

    public McsRenderWrapLayout(@NonNull Context context) {
        super(context);
    }

    public void attachRenderView(@NonNull View renderView) {
        // Only the first attach takes effect and later calls are ignored, so a render view cannot
        // be swapped without recreating this layout.
        if (this.renderView == null) {
            this.renderView = renderView;
            FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            addView(this.renderView, params);
            // Replays cached styling. A RoundedFrameView gets the radius and background only if
            // they were set. A VideoRenderManager.RenderView always gets the background, null
            // included, plus the margin rect if one was set. Other view types receive nothing.
            if (this.renderView instanceof RoundedFrameView) {
                RoundedFrameView roundedFrameView = (RoundedFrameView) this.renderView;
                if (frameRoundRadius != null) {
                    roundedFrameView.setFrameRoundRadius(frameRoundRadius);
                }
                if (frameBackground != null) {
                    roundedFrameView.setFrameBackground(frameBackground);
                }
            } else if (this.renderView instanceof VideoRenderManager.RenderView) {
                ((VideoRenderManager.RenderView) this.renderView).setRenderBackgroundDrawable(frameBackground);
                if (this.renderMarginRect != null) {
                    ((VideoRenderManager.RenderView) this.renderView).setRenderMarginRect(renderMarginRect);
                }
            }
        }
    }

    @Override
    public void applyMatrixToRect(RectF rectF, Matrix matrix) {
        if (renderView instanceof RenderRegion) {
            ((RenderRegion) renderView).applyMatrixToRect(rectF, matrix);
        }
    }

    @Override
    public void applyFrame(long sequenceNumber, boolean isMaskFrame) {
        if (renderView instanceof RoundedFrameView) {
            ((RoundedFrameView) renderView).applyFrame(sequenceNumber, isMaskFrame);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions are forced to EXACTLY whatever mode the parent used, e.g. an AT_MOST
        // 400x300 spec measures this layout as 400x300, so the centered child is placed within the
        // full offered area.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
    }

    @Override
    public void setFrameBackground(Drawable frameBackground) {
        // A RoundedFrameView takes the background directly, so the value is not cached; in every
        // other case it is cached for a later attach.
        if (renderView instanceof RoundedFrameView) {
            ((RoundedFrameView) renderView).setFrameBackground(frameBackground);
            return;
        } else if (renderView instanceof VideoRenderManager.RenderView){
            ((VideoRenderManager.RenderView) renderView).setRenderBackgroundDrawable(frameBackground);
        }
        this.frameBackground = frameBackground;

    }

    @Override
    public void setFrameRoundRadius(float frameRoundRadius) {
        // The radius is cached only when no rounded view can take it now, and it is replayed on
        // attach.
        if (renderView instanceof RoundedFrameView) {
            ((RoundedFrameView) renderView).setFrameRoundRadius(frameRoundRadius);
        } else {
            this.frameRoundRadius = frameRoundRadius;
        }
    }

    @Override
    public void setRenderMarginRect(Rect renderMarginRect) {
        if (renderView instanceof RenderRegion) {
            ((RenderRegion) renderView).setRenderMarginRect(renderMarginRect);
        }
        // Cached whether or not it was forwarded, so attachRenderView can replay it to a
        // VideoRenderManager.RenderView attached later.
        this.renderMarginRect = renderMarginRect;
    }
}
