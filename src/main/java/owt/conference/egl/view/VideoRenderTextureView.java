/*
 * Shows video drawn by a VideoRenderManager on a TextureView. Each SurfaceTexture the view
 * provides is wrapped in a SafeTextureSurface and handed to the manager, and size changes and
 * destruction are passed on to it. Most RenderView calls go straight to the manager, and init must
 * come first because it sets renderManager, which nearly every other method uses. Background,
 * foreground, mirroring and several lifecycle hooks do nothing here. Opacity decides the EGL
 * config, so applyAutoFitViewport must run before initGl for the alpha config to be picked.
 */
package owt.conference.egl.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.RendererCommon;

import owt.base.api.IStream;
import owt.conference.egl.texture.SafeTextureSurface;

import unnamed.FrameController;
import unnamed.RenderSizeCalcStrategy;
import unnamed.RenderTarget;

public class VideoRenderTextureView extends TextureView implements TextureView.SurfaceTextureListener, VideoRenderManager.RenderView {
    public static final String TAG = "VideoRenderTextureView";
    /**
     * Wrapper for the current texture. It is null from destruction until the next texture becomes
     * available.
     */
    public Surface surface;

    public VideoRenderManager renderManager;
    public FrameController frameController;

    public VideoRenderTextureView(Context context) {
        this(context, null);
    }

    public VideoRenderTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRenderTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    @Override
    public void init(VideoRenderManager renderManager) {
        this.renderManager = renderManager;
        // Without frameCheckEnabled, frameController stays null and hasFrame always returns false.
        if (renderManager.getRenderOptions().frameCheckEnabled) {
            frameController = new FrameController(this);
        }
    }

    @Override
    public void initGl(EglBase.Context context, RendererCommon.RendererEvents events) {

        // A non-opaque view gets the RGBA config and an opaque view gets the plain config, read at
        // the moment this runs.
        renderManager.initGl(context, isOpaque() ? EglBase.CONFIG_PLAIN : EglBase.CONFIG_RGBA, events);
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
        // Affects the EGL config only through a later initGl, which reads isOpaque.
        setOpaque(false);
    }

    @Override
    public void resume() {

    }

    @Override
    public void draw() {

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

    }

    @Override
    public void setReuseEnabled(boolean enabled) {
        renderManager.setReuseEnabled(enabled);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        renderManager.onMeasure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // An existing wrapper is reused. Destruction resets surface to null, so a new texture gets
        // a new wrapper.
        if (surface == null) {
            surface = new SafeTextureSurface(surfaceTexture);
        }
        renderManager.onSurfaceCreated(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        renderManager.onSurfaceChanged(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The manager is told first, then the wrapper and the texture are released, and the field
        // is cleared so the next texture is wrapped afresh.
        renderManager.onSurfaceDestroyed();
        if (surface != null) {
            surface.release();
        }
        surfaceTexture.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void setForeground(Drawable foreground) {

    }

    @Override
    public void setBackgroundDrawable(Drawable backgroundDrawable) {

    }

    @Override
    public void release() {
        renderManager.release();
        if (frameController != null) {
            frameController.release();
        }
    }

    @Override
    public void setRenderBackgroundDrawable(Drawable drawable) {

    }

    @Override
    public void setRenderBackground(Drawable background) {
        // Goes through the overridden setBackgroundDrawable, which does nothing, so the background
        // is not applied.
        setBackgroundDrawable(background);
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
}
