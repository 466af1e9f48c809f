package org.webrtc.mozi;

import android.graphics.Matrix;
import android.graphics.Point;
import android.view.View;

/**
 * Stand-in for the renderer helpers of the native WebRTC (mozi) media engine, which no registry
 * serves: the renderer callbacks and drawer interface the app's renderers implement, the scaling
 * types, the layout measure, and the 3x3 (android.graphics) / 4x4 (GL) matrix conversions.
 */
public class RendererCommon {

    /** Callbacks from a renderer. */
    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }

    /** Draws a texture (OES, RGB) or YUV planes into a viewport; the *2 forms take a left/right pair of matrices. */
    public interface GlDrawer {
        void drawOes(int oesTextureId, float[] texMatrix, int frameWidth, int frameHeight, int viewportX,
                int viewportY, int viewportWidth, int viewportHeight);

        void drawOes(int oesTextureId, float[] texMatrix, int frameWidth, int frameHeight, int viewportX,
                int viewportY, int viewportWidth, int viewportHeight, int color);

        void drawOes2(int oesTextureId, float[] leftTransformMatrix, float[] rightTransformMatrix, int frameWidth,
                int frameHeight, int viewportX, int viewportY, int viewportWidth, int viewportHeight);

        void drawRgb(int textureId, float[] texMatrix, int frameWidth, int frameHeight, int viewportX,
                int viewportY, int viewportWidth, int viewportHeight);

        void drawRgb2(int textureId, float[] leftTransformMatrix, float[] rightTransformMatrix, int frameWidth,
                int frameHeight, int viewportX, int viewportY, int viewportWidth, int viewportHeight);

        void drawYuv(int[] yuvTextures, float[] texMatrix, int frameWidth, int frameHeight, int viewportX,
                int viewportY, int viewportWidth, int viewportHeight);

        void drawYuv(int[] yuvTextures, float[] texMatrix, int frameWidth, int frameHeight, int viewportX,
                int viewportY, int viewportWidth, int viewportHeight, int color);

        void drawYuv2(int[] yuvTextures, float[] leftTransformMatrix, float[] rightTransformMatrix, int frameWidth,
                int frameHeight, int viewportX, int viewportY, int viewportWidth, int viewportHeight, int color);

        void release();
    }

    /**
     * How a frame is fitted into a layout: FIT shows the whole frame, FILL covers the whole layout
     * (cropping the frame), BALANCED sits between the two.
     */
    public enum ScalingType {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_ASPECT_BALANCED
    }

    /** Share of the frame that stays visible with BALANCED scaling. */
    private static final float BALANCED_VISIBLE_FRACTION = 0.5625f;

    /**
     * Measures a view for a frame: the scaling type is picked by whether frame and layout have the
     * same orientation, and by whether the frame is landscape (H) or portrait (V).
     */
    public static class VideoLayoutMeasure {
        public ScalingType scalingTypeMatchOrientationH = ScalingType.SCALE_ASPECT_BALANCED;
        public ScalingType scalingTypeMismatchOrientationH = ScalingType.SCALE_ASPECT_BALANCED;
        public ScalingType scalingTypeMatchOrientationV = ScalingType.SCALE_ASPECT_BALANCED;
        public ScalingType scalingTypeMismatchOrientationV = ScalingType.SCALE_ASPECT_BALANCED;

        public void setScalingType(ScalingType matchOrientationH, ScalingType mismatchOrientationH,
                ScalingType matchOrientationV, ScalingType mismatchOrientationV) {
            this.scalingTypeMatchOrientationH = matchOrientationH;
            this.scalingTypeMismatchOrientationH = mismatchOrientationH;
            this.scalingTypeMatchOrientationV = matchOrientationV;
            this.scalingTypeMismatchOrientationV = mismatchOrientationV;
        }

        public Point measure(int widthSpec, int heightSpec, int frameWidth, int frameHeight) {
            final int maxWidth = View.getDefaultSize(Integer.MAX_VALUE, widthSpec);
            final int maxHeight = View.getDefaultSize(Integer.MAX_VALUE, heightSpec);
            if (frameWidth == 0 || frameHeight == 0 || maxWidth == 0 || maxHeight == 0) {
                return new Point(maxWidth, maxHeight);
            }
            final float frameAspect = frameWidth / (float) frameHeight;
            final float displayAspect = maxWidth / (float) maxHeight;
            final ScalingType scalingType;
            if (frameAspect > 1.0f == displayAspect > 1.0f) {
                scalingType = frameWidth > frameHeight ? scalingTypeMatchOrientationH : scalingTypeMatchOrientationV;
            } else {
                scalingType = frameWidth > frameHeight ? scalingTypeMismatchOrientationH : scalingTypeMismatchOrientationV;
            }
            final Point layoutSize = getDisplaySize(scalingType, frameAspect, maxWidth, maxHeight);
            if (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.EXACTLY) {
                layoutSize.x = maxWidth;
            }
            if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
                layoutSize.y = maxHeight;
            }
            return layoutSize;
        }
    }

    private static float visibleFraction(ScalingType scalingType) {
        switch (scalingType) {
            case SCALE_ASPECT_FIT:
                return 1.0f;
            case SCALE_ASPECT_FILL:
                return 0.0f;
            case SCALE_ASPECT_BALANCED:
                return BALANCED_VISIBLE_FRACTION;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * The display size for a frame of the given aspect ratio within maxWidth x maxHeight, keeping
     * at least the scaling type's visible fraction of the frame on screen.
     */
    public static Point getDisplaySize(ScalingType scalingType, float videoAspectRatio, int maxDisplayWidth,
            int maxDisplayHeight) {
        final float minVisibleFraction = visibleFraction(scalingType);
        if (minVisibleFraction == 0 || videoAspectRatio == 0) {
            return new Point(maxDisplayWidth, maxDisplayHeight);
        }
        final int width = Math.min(maxDisplayWidth,
                Math.round(maxDisplayHeight / minVisibleFraction * videoAspectRatio));
        final int height = Math.min(maxDisplayHeight,
                Math.round(maxDisplayWidth / minVisibleFraction / videoAspectRatio));
        return new Point(width, height);
    }

    /** The 4x4 column-major GL matrix of a 3x3 android.graphics.Matrix (z left unchanged). */
    public static float[] convertMatrixFromAndroidGraphicsMatrix(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return new float[] {
            values[0 * 3 + 0], values[1 * 3 + 0], 0, values[2 * 3 + 0],
            values[0 * 3 + 1], values[1 * 3 + 1], 0, values[2 * 3 + 1],
            0, 0, 1, 0,
            values[0 * 3 + 2], values[1 * 3 + 2], 0, values[2 * 3 + 2],
        };
    }

    /** The 3x3 android.graphics.Matrix of a 4x4 column-major GL matrix (z row and column dropped). */
    public static Matrix convertMatrixToAndroidGraphicsMatrix(float[] matrix4x4) {
        float[] values = {
            matrix4x4[0 * 4 + 0], matrix4x4[1 * 4 + 0], matrix4x4[3 * 4 + 0],
            matrix4x4[0 * 4 + 1], matrix4x4[1 * 4 + 1], matrix4x4[3 * 4 + 1],
            matrix4x4[0 * 4 + 3], matrix4x4[1 * 4 + 3], matrix4x4[3 * 4 + 3],
        };
        Matrix matrix = new Matrix();
        matrix.setValues(values);
        return matrix;
    }
}
