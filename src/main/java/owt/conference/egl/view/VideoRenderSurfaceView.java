/*
 * Shows video drawn by a VideoRenderManager on a SurfaceView. The holder callbacks pass surface
 * creation, size changes and destruction to the manager, and most RenderView calls go straight to
 * it. init must run before any other call that uses renderManager, because it is the only place
 * that field is set. The view also limits its buffer with setFixedSize to a crop of the frame that
 * matches the layout's aspect ratio, and never makes it larger than the layout. Below API 29,
 * release hides the view, and a later initGl restores the visibility it had unless a caller set
 * visibility in between or a background drawable is in use.
 */
package owt.conference.egl.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.RendererCommon;
import org.webrtc.mozi.ThreadUtils;

import owt.base.api.IStream;

import unnamed.DebugLog;
import unnamed.FrameController;
import android.annotation.NonNull;
import unnamed.RenderSizeCalcStrategy;
import unnamed.RenderTarget;
import unnamed.StringAppendHelper;
import unnamed.SurfaceBackgroundDrawable;
import unnamed.SurfaceProvider;

public class VideoRenderSurfaceView extends SurfaceView implements SurfaceHolder.Callback, VideoRenderManager.RenderView {
    public static final String TAG = "VideoRenderSurfaceView";
    /**
     * -1 means nothing is saved. Below API 29, release stores the visibility here, and the
     * setVisibility override clears it again.
     */
    public int savedVisibility = -1;

    public int frameWidth;
    public int frameHeight;
    public int surfaceWidth;
    /**
     * Size last passed to setFixedSize, where 0x0 means the buffer follows the layout.
     * updateSurfaceSize compares its new result against this pair to skip repeated requests.
     */
    public int surfaceHeight;

    /**
     * Set only for non-color drawables while frame control is on. While it is non-null, release
     * leaves the view visible and draw paints it.
     */
    public SurfaceBackgroundDrawable backgroundDrawable;

    public VideoRenderManager renderManager;
    public FrameController frameController;

    public VideoRenderSurfaceView(Context context) {
        this(context, null);
    }

    public VideoRenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        getHolder().addCallback(this);
    }

    @Override
    public void init(VideoRenderManager renderManager) {
        this.renderManager = renderManager;
        // Without frameCheckEnabled, frameController stays null, so hasFrame always returns false
        // and the surface-destroyed and release hooks skip it.
        if (renderManager.getRenderOptions().frameCheckEnabled) {
            frameController = new FrameController(this);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void initGl(EglBase.Context context, RendererCommon.RendererEvents events) {
        // The SurfaceView path always asks for the plain config, whatever the view's opacity.
        renderManager.initGl(context, EglBase.CONFIG_PLAIN, events);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Only undoes the hide done by release. If a caller set visibility since then,
            // savedVisibility is back to -1 and the caller's choice stands.
            if (savedVisibility != -1 && backgroundDrawable == null) {
                // Restore visibility.
                setVisibility(savedVisibility);
            }
        }
    }

    @Override
    public void setRenderSizeCalcStrategy(RenderSizeCalcStrategy calcStrategy) {
        renderManager.setRenderSizeCalcStrategy(calcStrategy);
    }

    @Override
    public void setScalingType(RendererCommon.ScalingType scalingType, RendererCommon.ScalingType scalingTypeMatchOrientation, RendererCommon.ScalingType scalingTypeMatchRotation, RendererCommon.ScalingType scalingTypeMatchRotationOrientation) {
        renderManager.setScalingType(scalingType, scalingTypeMatchOrientation, scalingTypeMatchRotation, scalingTypeMatchRotationOrientation);
    }

    @Override
    public void setMirror(boolean mirror) {

    }

    @Override
    public void setRenderMarginRect(Rect rect) {
        renderManager.setRenderMarginRect(rect);
    }

    @Override
    public void applyAutoFitViewport() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void draw() {
        if (backgroundDrawable != null) {
            // The drawable is brought to the view's current size before each draw.
            backgroundDrawable.updateSize(getWidth(), getHeight());
            backgroundDrawable.draw(null);
        }
    }

    @Override
    public void applyTransform(RectF frameRectF, Matrix transformMatrix) {
        renderManager.applyTransform(frameRectF, transformMatrix);
    }

    @Override
    public void reset() {

    }

    @Override
    public void releaseBackground() {
        if (backgroundDrawable != null) {
            backgroundDrawable.release();
        }
    }

    @Override
    public void setReuseEnabled(boolean enabled) {
        renderManager.setReuseEnabled(enabled);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The manager sees the measure specs before the view's own measurement runs.
        renderManager.onMeasure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a real size change recomputes the fixed surface size.
        if (w != oldw || h != oldh) {
            updateSurfaceSize();
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Below API 26 with frame control on, this view copies its parent's visibility. It goes
        // through the override, so any saved visibility is also cleared.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && renderManager.isFrameControlEnabled() && changedView == getParent()) {
            setVisibility(visibility);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        // i1 and i2 are the new surface width and height, and the background bounds follow the
        // surface size.
        renderManager.onSurfaceChanged(i1, i2);
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(0, 0, i1, i2);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        renderManager.onSurfaceCreated(surfaceHolder.getSurface());
        // Zeroing the cached size stops updateSurfaceSize from returning early, so setFixedSize is
        // issued again for the new surface even when the computed size is the same.
        surfaceHeight = 0;
        surfaceWidth = 0;
        updateSurfaceSize();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The manager is told before the frame controller.
        renderManager.onSurfaceDestroyed();
        if (frameController != null) {
            frameController.onSurfaceDestroyed();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void release() {
        // Calls super.setVisibility so the override does not wipe the value just saved for initGl
        // to restore.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && backgroundDrawable == null) {
            savedVisibility = getVisibility();
            super.setVisibility(INVISIBLE);
        }
        renderManager.release();
        if (frameController != null) {
            frameController.release();
        }
    }

    @Override
    public void setRenderBackgroundDrawable(Drawable drawable) {
        // A ColorDrawable becomes a plain background color. Any other drawable needs frame
        // control, and null, or a non-color drawable without frame control, is ignored.
        if (drawable instanceof ColorDrawable) {
            renderManager.setBackgroundColor(((ColorDrawable) drawable).getColor());
        } else if (drawable != null && renderManager.isFrameControlEnabled()) {
            // The same provider is given to the background drawable and to the manager.
            SurfaceProvider surfaceProvider = new SurfaceProvider("SurfaceFrameCtl", 1);
            backgroundDrawable = new SurfaceBackgroundDrawable(drawable, surfaceProvider);
            backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            renderManager.setSurfaceProvider(surfaceProvider);
        }
    }

    @Override
    public void setRenderBackground(Drawable background) {
        setRenderBackgroundDrawable(background);
    }

    public void updateSurfaceSize() {
        // Fails fast when called off the main thread.
        ThreadUtils.checkIsOnMainThread();

        // Without a known frame size or a laid-out view, the buffer goes back to following the
        // layout and the cached size is reset.
        if (frameWidth == 0 || frameHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            surfaceWidth = surfaceHeight = 0;
            getHolder().setSizeFromLayout();
            return;
        }

        float layoutAspectRatio = getWidth() / (float) getHeight();

        // Crop the frame to the aspect ratio of the layout.
        float frameAspectRatio = frameWidth / (float) frameHeight;
        int drawnFrameWidth;
        int drawnFrameHeight;
        // Crops whichever side is relatively too long. A 1280x720 frame in a 1080x1920 layout
        // (ratio 0.5625) gives (int)(720*0.5625)=405 by 720. A 640x480 frame in a 1000x500 layout
        // (ratio 2.0) takes the else branch and gives 640 by 320.
        if (frameAspectRatio > layoutAspectRatio) {
            drawnFrameWidth = (int) (frameHeight * layoutAspectRatio);
            drawnFrameHeight = frameHeight;
        } else {
            drawnFrameWidth = frameWidth;
            drawnFrameHeight = (int) (frameWidth / layoutAspectRatio);
        }

        // Never request a surface larger than the layout.
        drawnFrameWidth = Math.min(getWidth(), drawnFrameWidth);
        drawnFrameHeight = Math.min(getHeight(), drawnFrameHeight);

        StringBuilder builder = new StringBuilder("updateSurfaceSize. Layout size: ");
        builder.append(getWidth());
        builder.append("x");
        builder.append(getHeight());
        builder.append(", frame size: ");
        builder.append(frameWidth);
        builder.append("x");
        StringAppendHelper.append(builder, frameHeight, ", requested surface size: ", drawnFrameWidth, "x");
        DebugLog.appendAndLog(builder.append(drawnFrameHeight).append(", old surface size: ").append(surfaceWidth).append("x"), String.valueOf(surfaceHeight),
                TAG);
        // An unchanged size skips setFixedSize, so the holder is not asked to resize again.
        if (drawnFrameWidth == surfaceWidth && drawnFrameHeight == surfaceHeight) {
            return;
        }
        surfaceWidth = drawnFrameWidth;
        surfaceHeight = drawnFrameHeight;
        getHolder().setFixedSize(surfaceWidth, surfaceHeight);
    }

    @Override
    public RenderTarget getRenderTarget() {
        return renderManager.getRenderTarget();
    }

    @Override
    public String toString() {
        return TAG + "@" + Integer.toHexString(hashCode());
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setRenderFrom(IStream stream, boolean highOrLow) {
        renderManager.setRenderFrom(stream, highOrLow);
    }

    @Override
    public void removeRenderFrom(IStream stream) {
        renderManager.removeRenderFrom(stream);
    }

    @Override
    public boolean hasFrame() {
        return frameController == null ? false : frameController.hasFrame();
    }

    @Override
    public void setVisibility(int visibility) {
        // Any explicit visibility change cancels the pending restore in initGl.
        super.setVisibility(visibility);
        savedVisibility = -1;
    }
}
