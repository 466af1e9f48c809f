/*
 * Measures a video view like the base layout measure, but first shrinks the available area by a
 * margin rectangle, so the video is fitted into the space left inside the margins.
 */
package owt.conference.egl.render;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import org.webrtc.mozi.RendererCommon;

public class VideoLayoutWithMarginMeasure extends RendererCommon.VideoLayoutMeasure {
    /**
     * Final and updated by copying in setMargins, so the caller's Rect is not kept.
     */
    public final Rect margins=new Rect();

    public void setMargins(Rect margins) {
        if (null != margins) {
            this.margins.set(margins);
        } else {
            this.margins.setEmpty();
        }
    }

    @Override
    public Point measure(int widthSpec, int heightSpec, int frameWidth, int frameHeight) {
        // Calculate max allowed layout size.
        final int maxWidth = View.getDefaultSize(Integer.MAX_VALUE, widthSpec)-margins.left-margins.right;
        final int maxHeight = View.getDefaultSize(Integer.MAX_VALUE, heightSpec)-margins.top-margins.bottom;

        // With no frame size or no room, the whole margin-reduced area is returned, which also
        // avoids a division by zero below.
        if (frameWidth == 0 || frameHeight == 0 || maxWidth == 0 || maxHeight == 0) {
            return new Point(maxWidth, maxHeight);
        }
        // Calculate desired display size based on scaling type, video aspect ratio,
        // and maximum layout size.
        final float frameAspect = frameWidth / (float) frameHeight;
        final float displayAspect = maxWidth / (float) maxHeight;
        final RendererCommon.ScalingType scalingType;
        // A 1280x720 frame in a 1000x500 area has both aspects above 1, so the match type is used;
        // otherwise the mismatch type, picked by frame orientation.
        if (frameAspect > 1.0f == displayAspect > 1.0f) {
            scalingType = frameWidth > frameHeight?scalingTypeMatchOrientationH:scalingTypeMatchOrientationV;
        } else {
            scalingType = frameWidth > frameHeight?scalingTypeMismatchOrientationH:scalingTypeMismatchOrientationV;
        }
        final Point layoutSize = RendererCommon.getDisplaySize(scalingType, frameAspect, maxWidth, maxHeight);

        // If the measure specification is forcing a specific size - yield.
        if (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.EXACTLY) {
            layoutSize.x = maxWidth;
        }
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            layoutSize.y = maxHeight;
        }
        return layoutSize;
    }
}
